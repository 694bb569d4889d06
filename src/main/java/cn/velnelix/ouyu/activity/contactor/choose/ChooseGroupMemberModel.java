/*
 * Sends group-member load requests, one new LoadGroupMembersRequestor per call. The without-self
 * variant passes two extra true flags; the other uses the one-argument constructor.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import cn.velnelix.ouyu.dbrequestor.LoadGroupMembersRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChooseGroupMemberModel {
    public void loadGroupMemberWithoutSelf(String group_idId, HttpCallback callback) {
        LoadGroupMembersRequestor requestor = new LoadGroupMembersRequestor(group_idId, true, true);
        requestor.sendReq(callback);
    }

    public void loadGroupMembers(String group_idId, HttpCallback callback) {
        LoadGroupMembersRequestor requestor = new LoadGroupMembersRequestor(group_idId);
        requestor.sendReq(callback);
    }
}
