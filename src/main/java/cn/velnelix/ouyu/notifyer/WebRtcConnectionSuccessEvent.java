/*
 * Event named "webrtc_connection_success" whose data is always true.
 */
package cn.velnelix.ouyu.notifyer;

public class WebRtcConnectionSuccessEvent extends AbstractEvent<Boolean> {
    public WebRtcConnectionSuccessEvent() {
        super("webrtc_connection_success", true);
    }
}
