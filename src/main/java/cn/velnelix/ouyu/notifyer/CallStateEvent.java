package cn.velnelix.ouyu.notifyer;

import org.linphone.core.WelvaniaCall;

public class CallStateEvent extends AbstractEvent<WelvaniaCall.State> {
    /**
     * Payload is the core call state, passed through without conversion.
     */
    public CallStateEvent(WelvaniaCall.State state) {
        super("call_state",state);
    }
}
