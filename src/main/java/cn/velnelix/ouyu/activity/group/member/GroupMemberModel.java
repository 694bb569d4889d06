/*
 * Sends a LoadGroupDetailRequestor for the group id and reports the outcome to the caller's
 * callback.
 */
package cn.velnelix.ouyu.activity.group.member;

import cn.velnelix.ouyu.dbrequestor.LoadGroupDetailRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class GroupMemberModel {
    public void loadGroupDetail(String groupID, HttpCallback callBack){
        new LoadGroupDetailRequestor(groupID,true).sendReq(callBack);
    }

}
