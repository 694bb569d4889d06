/*
 * Event named "webrtc_call_busy" whose data is the number passed in.
 */
package cn.velnelix.ouyu.notifyer;

public class WebRtcCallBusyEvent extends AbstractEvent<String> {
    public WebRtcCallBusyEvent(String number) {
        super("webrtc_call_busy",number);
    }
}
