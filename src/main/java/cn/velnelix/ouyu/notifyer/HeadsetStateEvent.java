/*
 * Event named "headset_state_change" carrying the isIn flag, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class HeadsetStateEvent extends AbstractEvent<Boolean> {

    public HeadsetStateEvent(boolean isIn) {
        super("headset_state_change", isIn);
    }
}
