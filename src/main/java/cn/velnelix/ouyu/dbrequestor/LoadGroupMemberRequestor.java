/*
 * Builds a member list for a group, or for the participants recorded in a call history, and tags
 * each member with a user_type and a nickname from the contact table. Call-history participants
 * take precedence, the group's stored members are the fallback, and an empty list is the last
 * resort. With ownerFirst set, the group owner is moved to the head of the list.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.OuYuContactorUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoadGroupMemberRequestor extends LoadDbRequestor<List<GroupMember>> {

    private String groupId;
    /**
     * Zero means no call history, so members come from the group table.
     */
    private int mCallHistoryId;

    private boolean ownerFirst = false;

    public LoadGroupMemberRequestor(String groupId,int callHistoryId,boolean ownerFirst){
        this.groupId = groupId;
        mCallHistoryId = callHistoryId;
        this.ownerFirst = ownerFirst;
    }

    public LoadGroupMemberRequestor(String groupId,int callHistoryId){
        this(groupId, callHistoryId,false);
    }

    @Override
    protected List<GroupMember> getObservableT() {
        GroupMemberDao dao = DaoFactory.getGroupMemberDao();
        ContactorDao contactorDao = DaoFactory.getContactorDao();
        List<GroupMember> result = getGroupMembersByCallHistory();
        if(result == null) {
            result = dao.getByGroupId(groupId);
        }
        if(result == null) {
            result = new ArrayList<GroupMember>();
        }
        for(GroupMember member:result){
            Contactor contactor;

            // The current user has no contact lookup here; a Contactor with status 1 and type 2 is
            // created locally from the number without area code.
            if(UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(member.member_num))){
                contactor = new Contactor(UserInfoManager.getNumberWithOutArea(member.member_num),UserInfoManager.getNumberWithOutArea(member.member_num));
                contactor.status=1;
                contactor.type=2;
            }else {
                contactor = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(member.member_num));
            }
            if(contactor != null){
                // A contact that fails isValidate counts as unknown and gives user_type 3.
                if(!contactor.isValidate()){
                    contactor = null;
                }
            }
            if(contactor != null){
                // The user's own nickname is left as stored; for other members, a non-empty
                // display_name replaces it.
                if(!UserInfoManager.getNumberWithArea().equals(member.member_num)){
                    member.nickname = !TextUtils.isEmpty(contactor.display_name) ? contactor.display_name : member.nickname;
                }
                member.user_type = contactor.type;
            }else {
                member.user_type = 3;
            }
        }
        if(ownerFirst &&!Utils.isListEmpty(result)) {
            GroupMember owner = dao.getGroupOwner(groupId);
            // contains and remove rely on GroupMember.equals, so the owner from getGroupOwner is
            // moved only if it compares equal to an entry in the list.
            if (owner!=null&&result.contains(owner)) {
                result.remove(owner);
                result.add(0, owner);
            }
        }
        return result == null ? new ArrayList<GroupMember>() : result;

    }
    private List<GroupMember> getGroupMembersByCallHistory(){
        // A null return tells the caller to fall back to the group table.
        if(mCallHistoryId == 0) return null;
        List<GroupMember> result = null;
        CallHistory callHistory = DaoFactory.getCallHistoryDao().getByIdByEntity(mCallHistoryId);
        if(callHistory != null && !TextUtils.isEmpty(callHistory.initVoiceMeetingPepoles)){
            result = new ArrayList<>();
            // Empty entries are skipped; for example, "a,,b" splits into "a", "" and "b" and
            // yields two members.
            String numbers[] = callHistory.initVoiceMeetingPepoles.split((","));
            int length = numbers == null ? 0 : numbers.length;
            for(int i=0; i<length; i++){
                if(!TextUtils.isEmpty(numbers[i])){
                    GroupMember member = new GroupMember(numbers[i]);
                    member.injectGroupId(groupId);
                    result.add(member);
                }
            }
        }
        // Without ownerFirst, the list goes through
        // OuYuContactorUtil.resetSelfToCollectionFirstForGroupMember, including when it is null.
        return ownerFirst ? result : OuYuContactorUtil.resetSelfToCollectionFirstForGroupMember(result);
    }
}
