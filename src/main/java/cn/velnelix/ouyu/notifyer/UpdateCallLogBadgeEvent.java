/*
 * Event named "update_call_log" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class UpdateCallLogBadgeEvent extends AbstractEvent<String> {
    public UpdateCallLogBadgeEvent() {
        super("update_call_log", "");
    }
}
