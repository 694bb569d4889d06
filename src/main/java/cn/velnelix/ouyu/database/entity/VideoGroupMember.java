/*
 * Meeting participant as received in video meeting messages. It converts to a GroupMember with its
 * integer status turned into a string. Equality and hashing both compare member numbers after
 * UserInfoManager.getNumberWithOutArea, without regard to letter case.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.util.Locale;

public class VideoGroupMember {
    /**
     * 成员编号
     */
    public String member_num;

    /**
     * 类型
     */
    public int status;

    /**
     * 成员加入时间
     */
    public String members_join_time;

    /**
     * 成员显示名称
     */
    public String nickname;

    public GroupMember toGroupMember(){
        GroupMember groupMember = new GroupMember();
        groupMember.member_num = this.member_num;
        groupMember.status = String.valueOf(status);
        groupMember.members_join_time = members_join_time;
        groupMember.nickname = nickname;

        return groupMember;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof VideoGroupMember){
            // Both numbers go through requireNotNullString and getNumberWithOutArea, then are
            // compared ignoring case. Two members whose numbers differ only in what that helper
            // removes, or in letter case, are equal.
            String forwardNumWithoutArea = ObjectHelper.requireNotNullString(((VideoGroupMember) o).member_num);
            forwardNumWithoutArea = UserInfoManager.getNumberWithOutArea(forwardNumWithoutArea);
            String currentNumWithoutArea = ObjectHelper.requireNotNullString(member_num);
            currentNumWithoutArea = UserInfoManager.getNumberWithOutArea(currentNumWithoutArea);

            return currentNumWithoutArea.equalsIgnoreCase(forwardNumWithoutArea);
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        String currentNumWithoutArea = ObjectHelper.requireNotNullString(member_num);
        currentNumWithoutArea = UserInfoManager.getNumberWithOutArea(currentNumWithoutArea);
        // Folding upper then lower case with Locale.ROOT makes "a1001" and "A1001" hash alike, in
        // line with equalsIgnoreCase in equals.
        return currentNumWithoutArea.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
    }
}
