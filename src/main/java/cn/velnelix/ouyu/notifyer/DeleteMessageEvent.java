/*
 * Event named "delete_message" that carries the given Message as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class DeleteMessageEvent extends AbstractEvent<Message> {
    public DeleteMessageEvent(Message message) {
        super("delete_message", message);
    }
}
