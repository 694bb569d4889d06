/*
 * Event named "RegistrationState" that carries the given LinphoneCore.RegistrationState as its
 * payload.
 */
package cn.velnelix.ouyu.notifyer;

import org.linphone.core.LinphoneCore;

public class RegistrationStateEvent extends AbstractEvent<LinphoneCore.RegistrationState> {

    public RegistrationStateEvent(LinphoneCore.RegistrationState state) {
        super("RegistrationState", state);
    }
}
