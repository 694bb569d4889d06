/*
 * Loads a voice group's members by building a LoadGroupMemberRequestor and sending it. Results
 * come back only through the given callback. The shorter overload calls the longer one with
 * isRefresh set to false.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.dbrequestor.LoadGroupMemberRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class RecallModel {


    void loadGroupMembers(String groupId
            , int callId
            , HttpCallback<List<GroupMember>> callback) {
        loadGroupMembers(groupId, callId, false, callback);
    }

    void loadGroupMembers(String groupId
            , int callId
            , boolean isRefresh
            , HttpCallback<List<GroupMember>> callback) {
        LoadGroupMemberRequestor requestor = new LoadGroupMemberRequestor(groupId, callId, isRefresh);
        requestor.sendReq(callback);
    }
}
