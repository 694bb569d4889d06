/*
 * Event named "touch_phone_click" carrying the position, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class TouchPhoneClickEvent extends AbstractEvent<Integer> {

    public TouchPhoneClickEvent(int position) {
        super("touch_phone_click", position);
    }
}
