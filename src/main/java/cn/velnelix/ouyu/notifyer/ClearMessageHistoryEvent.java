/*
 * Event named "clear_message_history" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ClearMessageHistoryEvent extends AbstractEvent<String> {
    public ClearMessageHistoryEvent(String msg) {
        super("clear_message_history", msg);
    }
}
