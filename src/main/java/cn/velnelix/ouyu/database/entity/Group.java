/*
 * Chat group row in tb_group, identified by chat_group_id and sorted by pinyin title. Only
 * annotated fields are stored. The member lists, action, event, operator, inviter, message and QR
 * code fields live only in memory. copy merges fresh group data into a stored group without
 * blanking titles, and getTitle uses defaultTitle when no custom title is set.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.ObjectHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "tb_group")
public class Group extends IdEntity implements ISortor {
    @DatabaseField
    public String chat_group_id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String defaultTitle;
    @DatabaseField
    public int group_type;
    @DatabaseField
    public String owner;
    @DatabaseField
    public int status;
    @DatabaseField
    public String title_permissions_state;
    @DatabaseField
    public String invite_permissions_state;
    public String nickName;
    public int memberSize;

    /**
     * result starts true and error_message starts empty, so a group reads as successful unless
     * something changes them.
     */
    public boolean result = true;
    public String pinyTitle;
    public List<GroupMember> add_members;
    public List<GroupMember> members;
    public List<GroupMember> leave_members;
    public String error_message = "";
    public String action;
    public String event;
    public String operator;
    public String inviter;
    public boolean hasKicked = false;
    public String method;
    public Message message;//群员入群消息
    public String qr_code;//群二维码

    public String getTitle() {
        return TextUtils.isEmpty(title) ? defaultTitle : title;
    }

    /**
     * 是否相同
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Group) {
            Group tmp = (Group) o;
            // Groups match on chat_group_id alone, so two rows with the same id but different
            // titles are equal.
            return ObjectHelper.requireNotNullString(chat_group_id).equals(tmp.chat_group_id);
        }
        return super.equals(o);
    }

    public Group copy(Group group) {
        // Empty incoming titles keep the current ones. owner and both permission states are always
        // overwritten, even with null.
        this.title = TextUtils.isEmpty(group.title) ? this.title : group.title;
        this.defaultTitle = TextUtils.isEmpty(group.defaultTitle) ? this.defaultTitle : group.defaultTitle;
        this.owner = group.owner;
        this.title_permissions_state = group.title_permissions_state;
        this.invite_permissions_state = group.invite_permissions_state;
        return this;
    }

    @Override
    public String getCompare() {
        return ObjectHelper.requireNotNullString(pinyTitle);
    }

    @Override
    public String getDefaultCompare() {
        // The fallback sort key is defaultTitle, not the custom title.
        return ObjectHelper.requireNotNullString(defaultTitle);
    }
}
