/*
 * Refines ContactorLoader's result for group members. When the contact name is empty or equals the
 * number, the member is looked up in the group by the number with the area code added. The group
 * nickname is used if it is present. The number received is the one loadGroupContactor passes,
 * already without its area code.
 */
package cn.velnelix.ouyu.loader;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;

/**
 * 群成员信息加载，无备注名时使用群昵称
 */

public class GroupMemberLoader extends ContactorLoader {
    private String mGroupId;

    public GroupMemberLoader(String groupId, String userName, ImageView ivHead, TextView tvName, Handler handler) {
        super(userName, ivHead, tvName, handler);
        this.mGroupId = groupId;
    }

    @Override
    protected ContactorDisplayLoader.ContactorViewItem getContactorViewItem() {
        ContactorDisplayLoader.ContactorViewItem contactorViewItem = super.getContactorViewItem();
        // A name equal to the number means no contact name was found, as in the type-3 fallback.
        if (TextUtils.isEmpty(contactorViewItem.displayName) ||
                contactorViewItem.displayName.equals(contactorViewItem.contactorNumber)) {
            // The lookup adds the area code back onto userName.
            GroupMember groupMember = DaoFactory.getGroupMemberDao().getByGroup$MemberId(mGroupId, UserInfoManager.getNumberWithArea(userName));
            if (null != groupMember && !TextUtils.isEmpty(groupMember.nickname)) {
                contactorViewItem.displayName = groupMember.nickname;
            }
        }
        return contactorViewItem;
    }
}
