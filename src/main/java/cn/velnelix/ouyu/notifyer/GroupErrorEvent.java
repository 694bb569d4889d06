/*
 * Event named "on_group_error" that carries the given Group as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Group;

public class GroupErrorEvent extends AbstractEvent<Group> {
    public GroupErrorEvent(Group group) {
        super("on_group_error", group);
    }
}
