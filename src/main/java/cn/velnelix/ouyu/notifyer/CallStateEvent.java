/*
 * Event named "call_state" carrying the given LinphoneCall.State value as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import org.linphone.core.LinphoneCall;

public class CallStateEvent extends AbstractEvent<LinphoneCall.State> {
    public CallStateEvent(LinphoneCall.State state) {
        super("call_state",state);
    }
}
