/*
 * Mirrors a GroupMember record with times as epoch milliseconds, converting in both directions.
 * Unlike the sibling classes, it rebuilds times with java.sql.Date, a subclass of java.util.Date.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.DateUtil;

import java.sql.Date;

public class BGroupMember {

    public String member_num;        // 成员号
    public String group_id;
    public String group_member_id;
    public String members_join_time;
    public String nickname;
    /**
     * Held as a String here, unlike the int status in the sibling classes, and copied as is in
     * both directions.
     */
    public String status;
    public int type;                // 成员类型
    public long create_time = 0;
    public long update_time = 0;

    public int _id;

    /**
     * A null create_time or update_time on the member is stored as 0.
     */
    public static BGroupMember fromGroupMember(GroupMember groupMember) {
        BGroupMember bGroupMember = new BGroupMember();
        bGroupMember.member_num = groupMember.member_num;
        bGroupMember.status = groupMember.status;
        bGroupMember.nickname = groupMember.nickname;
        bGroupMember.members_join_time = groupMember.members_join_time;
        bGroupMember.type = groupMember.type;
        bGroupMember.group_id = groupMember.group_id;
        bGroupMember.group_member_id = groupMember.group_member_id;
        bGroupMember._id = groupMember._id;
        bGroupMember.create_time = groupMember.create_time == null ? 0 : groupMember.create_time.getTime();
        bGroupMember.update_time = groupMember.update_time == null ? 0 : groupMember.update_time.getTime();
        return bGroupMember;
    }

    /**
     * Returns a GroupMember despite its name. Times of 0 or less are replaced by
     * DateUtil.adjustTime(), and each time is wrapped in java.sql.Date, which takes the same
     * millisecond value as java.util.Date.
     */
    public GroupMember toGroup() {
        GroupMember groupMember = new GroupMember();
        groupMember.member_num = member_num;
        groupMember.status = status;
        groupMember.nickname = nickname;
        groupMember.members_join_time = members_join_time;
        groupMember.type = type;
        groupMember.group_id = group_id;
        groupMember.group_member_id = group_member_id;
        groupMember._id = _id;
        groupMember.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        groupMember.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return groupMember;
    }

}
