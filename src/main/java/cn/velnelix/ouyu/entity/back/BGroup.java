/*
 * Mirrors a Group record with its times as epoch milliseconds. fromGroup and toGroup copy the same
 * nine non-time fields plus both times, and must be changed together.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

public class BGroup {

    public String chat_group_id;
    public String title;
    public String defaultTitle;
    public String title_permissions_state;
    public String invite_permissions_state;
    public String owner;                // 群主
    public int group_type;              // 群聊类型
    public int status;
    public long create_time = 0;
    public long update_time = 0;

    public int _id;

    /**
     * Missing create or update Dates become 0, which toGroup later reads as unset.
     */
    public static BGroup fromGroup(Group group) {
        BGroup bGroup = new BGroup();
        bGroup.chat_group_id = group.chat_group_id;
        bGroup.title = group.title;
        bGroup.defaultTitle = group.defaultTitle;
        bGroup.title_permissions_state = group.title_permissions_state;
        bGroup.invite_permissions_state = group.invite_permissions_state;
        bGroup.owner = group.owner;
        bGroup.group_type = group.group_type;
        bGroup.status = group.status;
        bGroup._id = group._id;
        bGroup.create_time = group.create_time == null ? 0 : group.create_time.getTime();
        bGroup.update_time = group.update_time == null ? 0 : group.update_time.getTime();
        return bGroup;
    }

    /**
     * Builds a new Group. A time of 0 or below is replaced with DateUtil.adjustTime(), while a
     * positive value such as 5000 becomes new Date(5000).
     */
    public Group toGroup() {
        Group group = new Group();
        group.chat_group_id = chat_group_id;
        group.title = title;
        group.defaultTitle = defaultTitle;
        group.title_permissions_state = title_permissions_state;
        group.invite_permissions_state = invite_permissions_state;
        group.owner = owner;
        group.group_type = group_type;
        group.status = status;
        group._id = _id;
        group.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        group.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return group;
    }

}
