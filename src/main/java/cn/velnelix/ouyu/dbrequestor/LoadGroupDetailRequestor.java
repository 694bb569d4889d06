/*
 * Loads one group by chat_group_id and, if it exists, fills in its member count, optionally its
 * member list, and the current user's nickname in that group. An unknown group yields null, which
 * the base class sends to onError.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;

public class LoadGroupDetailRequestor extends LoadDbRequestor<Group>{
    private String mNumber;
    private boolean mWithMembers;
    public LoadGroupDetailRequestor(String groupNumber, boolean withMember){
        mNumber = groupNumber;
        mWithMembers = withMember;
    }
    @Override
    protected Group getObservableT() {
        GroupDao groupDao = DaoFactory.getGroupDao();
        Group group = new Group();
        group.chat_group_id = mNumber;
        Group result = groupDao.isExist(group);
        if (result != null) {
            GroupMemberDao dao = DaoFactory.getGroupMemberDao();
            if (mWithMembers) result.members = dao.getByGroupId(result.chat_group_id);
            // The count is narrowed to int and is set even when mWithMembers is false.
            result.memberSize = (int) dao.getGroupMemberCountByGroupId(result.chat_group_id);
            GroupMember member = dao.getByGroup$MemberId(result.chat_group_id, UserInfoManager.getNumberWithArea());
            // The member is looked up by the user's number with area code. When the user is not
            // found in the group, nickName is the empty string.
            result.nickName = member == null? "" : ObjectHelper.requireNotNullString(member.nickname);
        }
        return result;
    }
}
