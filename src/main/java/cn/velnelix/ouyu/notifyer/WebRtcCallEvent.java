package cn.velnelix.ouyu.notifyer;

import org.linphone.core.WelvaniaCall;

public class WebRtcCallEvent extends AbstractEvent<WelvaniaCall.State> {
    public WebRtcCallEvent(WelvaniaCall.State state) {
        super("web_rtc_call_state", state);
    }
}
