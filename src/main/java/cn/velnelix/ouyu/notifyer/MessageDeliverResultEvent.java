/*
 * Event named "message_deliver_result" that carries the given Message as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class MessageDeliverResultEvent extends AbstractEvent<Message> {
    public MessageDeliverResultEvent(Message message) {
        super("message_deliver_result", message);
    }
}
