/*
 * Event named "web_rtc_call_state" that carries a Linphone call state as its data.
 */
package cn.velnelix.ouyu.notifyer;

import org.linphone.core.LinphoneCall;

public class WebRtcCallEvent extends AbstractEvent<LinphoneCall.State> {
    public WebRtcCallEvent(LinphoneCall.State state) {
        super("web_rtc_call_state", state);
    }
}
