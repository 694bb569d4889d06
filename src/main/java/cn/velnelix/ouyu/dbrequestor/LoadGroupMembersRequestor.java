/*
 * Loads a group's members for a selection list. Each member gets a nickname and user_type from the
 * contact table and a pinyin title; the current user can be dropped, and the list is sorted. An
 * optional "全体成员" entry holding the other members' numbers is put at the top. A null member list
 * from the DAO is returned as is.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SortUtil;
import cn.velnelix.ouyu.util.StringUtils;

import java.util.List;

import me.yokeyword.indexablerv.PinyinUtil;

public class LoadGroupMembersRequestor extends LoadDbRequestor<List<GroupMember>> {

    private String mGroupId;
    /**
     * Both flags default to true through the one-argument constructor.
     */
    private boolean mWithRemoveSelf = true;
    private boolean mWithAtAll = true;
    public LoadGroupMembersRequestor(String groupId){
        this(groupId, true, true);
    }
    public LoadGroupMembersRequestor(String groupId, boolean withRemoveSelf,boolean mWithAtAll){
        mGroupId = groupId;
        mWithRemoveSelf = withRemoveSelf;
        this.mWithAtAll = mWithAtAll;
    }
    @Override
    protected List<GroupMember> getObservableT() {
        GroupMemberDao dao = DaoFactory.getGroupMemberDao();
        List<GroupMember> result = dao.getByGroupId(mGroupId);
        String number = UserInfoManager.getNumber();
        // -1: the current user is not among the members
        int index = -1;
        String atAll = "";
        ContactorDao contactorDao = DaoFactory.getContactorDao();
        if(result == null){
            return result;
        }
        int i=0;
        for(GroupMember member:result){
            Contactor contactor;

            if(UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(member.member_num))) {
                contactor = new Contactor(UserInfoManager.getNumberWithOutArea(member.member_num), UserInfoManager.getNumberWithOutArea(member.member_num));
                contactor.status = 1;
                contactor.type=2;
            }else {
                contactor = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(member.member_num));
            }
            if (contactor != null) {
                if (!contactor.isValidate()) {
                    contactor = null;
                }
            }
            if (contactor != null) {
                // Unlike LoadGroupMemberRequestor, a non-empty display_name also replaces the
                // nickname of the current user here.
                member.nickname = !TextUtils.isEmpty(contactor.display_name) ? contactor.display_name :member.nickname;
                member.user_type = contactor.type;
            } else {
                member.user_type = 3;
            }
            // Self is matched by suffix, so index ends at the last member whose number ends with
            // the user's number, and every such member is kept out of atAll. Example: user "200"
            // with members "86100" and "86200" gives index 1 and atAll "86100,".
            if(member.member_num.endsWith(number)){
                index = i;
            }else {
                atAll += member.member_num+",";
            }
            i++;
            member.pinyTitle = TextUtils.isEmpty(member.nickname) ? "" :PinyinUtil.getPingYin(member.nickname);
            // A pinyin title that fails PinyinUtil.matchingLetter is cleared to the empty string.
            member.pinyTitle = PinyinUtil.matchingLetter(member.pinyTitle)?member.pinyTitle:"";
        }


        // Removal by index must come before sorting, because index points into the unsorted list.
        if(mWithRemoveSelf && index > -1){
            result.remove(index);
        }
        SortUtil.sortContactors(result);
        if (mWithAtAll) {
            atAll = StringUtils.removeLastComma(atAll);

            GroupMember allGroupMember = new GroupMember();
            allGroupMember.nickname = "全体成员";
            allGroupMember.member_num = "100009";
            allGroupMember.atAll = atAll;
            // This entry is inserted after sorting so it stays first. Its atAll holds the other
            // members' numbers with the trailing comma passed through StringUtils.removeLastComma.
            result.add(0,allGroupMember);
        }

        return result;
    }

}
