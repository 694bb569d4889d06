/*
 * Event named "touch_phone_state_change" carrying the isActive flag, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class TouchPhoneStateEvent extends AbstractEvent<Boolean> {

    public TouchPhoneStateEvent(boolean isActive) {
        super("touch_phone_state_change", isActive);
    }
}
