/*
 * Event named "toast_event" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ToastEvent extends AbstractEvent<String> {
    public ToastEvent(String msg) {
        super("toast_event",msg);
    }
}
