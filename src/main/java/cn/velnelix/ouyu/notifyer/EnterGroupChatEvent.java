/*
 * Event named "enter_group_chat" that carries the given Group as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Group;

public class EnterGroupChatEvent extends AbstractEvent<Group> {
    public EnterGroupChatEvent(Group group) {
        super("enter_group_chat", group);
    }
}
