/*
 * Event named "receive_message" that carries the given Message as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class ReceiveMessageEvent extends AbstractEvent<Message>  {
    public ReceiveMessageEvent(Message message) {
        super("receive_message",message);
    }
}
