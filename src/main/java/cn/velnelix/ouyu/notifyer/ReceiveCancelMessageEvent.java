/*
 * Event named "cancel_message" that carries the given Message as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class ReceiveCancelMessageEvent extends AbstractEvent<Message> {
    public ReceiveCancelMessageEvent(Message message) {
        super("cancel_message", message);
    }
}
