/*
 * Event named "on_get_group_info" that carries the given Group as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Group;

public class GroupInfoEvent extends AbstractEvent<Group> {

    public GroupInfoEvent(Group group) {
        super("on_get_group_info", group);
    }
}
