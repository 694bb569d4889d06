/*
 * Group membership row in tb_group_member, one per group and member number. group_member_id joins
 * the two so the same person in different groups stays distinct. The display name comes from
 * displayName, then nickname, then the member number without the local area code, and that name is
 * the list tag. pinyTitle drives the section index and the sorting.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_group_member")
public class GroupMember extends IdEntity implements IIndextor, ISortor {
    @DatabaseField
    public String group_member_id;//用于去重
    @DatabaseField
    public String group_id;
    @DatabaseField
    public String member_num;//群员号码
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String status;
    @DatabaseField
    public String members_join_time;
    @DatabaseField
    public int type;
    /**
     * displayName, pinyTitle, atAll and user_type are not columns and reset when a row is
     * reloaded.
     */
    public String displayName = "";
    public String pinyTitle = "";
    public String atAll = "";//是show @all

    public int user_type = 2;

    public GroupMember() {
    }

    public GroupMember(String user_name) {
        this.member_num = user_name;
    }

    public String getDisplayName(String areaCode) {
        String name = this.displayName;
        if (TextUtils.isEmpty(name)) name = this.nickname;
        if (TextUtils.isEmpty(name)) {
            // member_num must be non-null here. Example: with areaCode 010 and member_num
            // 0105551234, the name becomes 5551234.
            name = member_num.startsWith(areaCode) ? member_num.substring(areaCode.length()) : member_num;
        }
        return name;
    }

    public void injectGroupId(String group_id) {
        // Call this after member_num is set, since the key is built from it; group g1 and member
        // 1001 give g1_1001.
        this.group_id = group_id;
        this.group_member_id = group_id + "_" + member_num;
    }

    public GroupMember copy(GroupMember groupMember) {
        // Only nickname, status and type are refreshed. The ids and in-memory fields stay as they
        // are.
        this.nickname = groupMember.nickname;
        this.status = groupMember.status;
        this.type = groupMember.type;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GroupMember) {
            GroupMember tmp = (GroupMember) o;

            // When the other member's number is exactly 100009, the members compare by member_num.
            // Otherwise they compare by group_member_id, which stays null until injectGroupId
            // runs.
            return "100009".equals(tmp.member_num) ? tmp.member_num.equals(this.member_num) : ObjectHelper.requireNotNullString(group_member_id).equals(((GroupMember) o).group_member_id);
        }
        return super.equals(o);
    }

    @Override
    public String getIndex() {
        // Upper-cases the first character of pinyTitle, so li gives L. An empty pinyTitle gives #.
        return TextUtils.isEmpty(pinyTitle) ? "#" : pinyTitle.substring(0, 1).toUpperCase();
    }

    @Override
    public String getTag() {
        return getDisplayName(UserInfoManager.getAreaCode());
    }

    @Override
    public String getCompare() {
        return ObjectHelper.requireNotNullString(pinyTitle);
    }

    @Override
    public String getDefaultCompare() {
        // The fallback sort key is the raw member number.
        return ObjectHelper.requireNotNullString(member_num);
    }
}
