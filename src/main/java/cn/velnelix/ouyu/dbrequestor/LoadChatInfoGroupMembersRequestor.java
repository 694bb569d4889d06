/*
 * Loads up to the maximum chat-info count of a group's members with the owner first. A stored
 * entry equal to an owner probe is removed and the probe is inserted at index 0. If that pushes
 * the list over ConstCode.MAX_CHAT_INFO_MEMBER_SIZE, the last member is dropped.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class LoadChatInfoGroupMembersRequestor extends LoadDbRequestor<List<GroupMember>> {
    private String groupId;
    private String ownerId;

    public LoadChatInfoGroupMembersRequestor(String groupId, String ownerId) {
        this.groupId = groupId;
        this.ownerId = ownerId;
    }

    @Override
    protected List<GroupMember> getObservableT() {
        GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
        List<GroupMember> groupMembers = groupMemberDao.get50MaxGroupMemberByGroupId(groupId);
        // The owner entry is a new GroupMember built from ownerId and this group id, not the row
        // loaded from the database.
        GroupMember owner = new GroupMember(ownerId);
        owner.injectGroupId(groupId);
        // An empty or null result is returned as is, without an owner entry.
        if (!Utils.isListEmpty(groupMembers)) {
            // 群主放在首位，总数不超过 50
            if (groupMembers.contains(owner)) {
                // contains and remove rely on GroupMember.equals, so the owner appears only once
                // after the insert.
                groupMembers.remove(owner);
            }
            groupMembers.add(0, owner);
            if (groupMembers.size() > ConstCode.MAX_CHAT_INFO_MEMBER_SIZE) {
                // One removal is enough because the list grew by one at most.
                groupMembers.remove(groupMembers.size() - 1);
            }
        }
        return groupMembers;
    }
}
