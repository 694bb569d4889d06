/*
 * Fetches one group member by its composite id and never returns null. When no row matches, the
 * probe object is returned, holding only group_member_id.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.GroupMember;

public class LoadGroupMemberDetailRequestor extends LoadDbRequestor<GroupMember> {

    private String mGroupNumber;
    private String mGroupMemberNumber;

    public LoadGroupMemberDetailRequestor(String groupNumber, String groupMemberNumber) {
        mGroupNumber = groupNumber;
        mGroupMemberNumber = groupMemberNumber;
    }

    @Override
    protected GroupMember getObservableT() {
        GroupMemberDao dao = DaoFactory.getGroupMemberDao();
        GroupMember member = new GroupMember();
        // The key joins the group and member numbers with an underscore; for example, "g1" and
        // "m2" give "g1_m2".
        member.group_member_id = mGroupNumber + "_" + mGroupMemberNumber;
        GroupMember result = dao.isExist(member);
        return result == null ? member : result;
    }
}
