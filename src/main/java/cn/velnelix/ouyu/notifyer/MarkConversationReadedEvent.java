/*
 * Event named "mark_conversation_readed" that carries the given ChatList conversation as its
 * payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.ChatList;

public class MarkConversationReadedEvent extends AbstractEvent<ChatList> {
    public MarkConversationReadedEvent(ChatList conversation) {
        super("mark_conversation_readed", conversation);
    }
}
