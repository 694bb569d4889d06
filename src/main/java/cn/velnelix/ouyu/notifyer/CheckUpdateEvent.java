/*
 * Event named "check_update_event" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class CheckUpdateEvent extends AbstractEvent<String> {
    public CheckUpdateEvent(String msg) {
        super("check_update_event", msg);
    }
}
