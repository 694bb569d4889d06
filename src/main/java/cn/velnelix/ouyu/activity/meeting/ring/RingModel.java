/*
 * Loads a group's members by handing the ID and callback to a requestor with both flags false.
 */
package cn.velnelix.ouyu.activity.meeting.ring;

import cn.velnelix.ouyu.dbrequestor.LoadGroupMembersRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class RingModel {

    void loadGroupMembers(String groupId, HttpCallback httpCallback) {
        new LoadGroupMembersRequestor(groupId, false, false).sendReq(httpCallback);
    }
}
