/*
 * Event named "message_send" that carries the given Message as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class SendMessageEvent extends AbstractEvent<Message> {
    public SendMessageEvent(Message message) {
        super("message_send", message);
    }
}
