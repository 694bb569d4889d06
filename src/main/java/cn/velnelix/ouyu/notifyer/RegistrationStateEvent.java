package cn.velnelix.ouyu.notifyer;

import org.linphone.core.WelvaniaCore;

public class RegistrationStateEvent extends AbstractEvent<WelvaniaCore.RegistrationState> {

    /**
     * Payload is the core registration state, passed through without conversion.
     */
    public RegistrationStateEvent(WelvaniaCore.RegistrationState state) {
        super("RegistrationState", state);
    }
}
