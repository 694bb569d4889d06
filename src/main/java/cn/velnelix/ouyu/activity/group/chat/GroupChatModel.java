/*
 * Adds group loading to ChatListModel by sending a LoadGroupsRequestor that reports back through
 * the given callback.
 */
package cn.velnelix.ouyu.activity.group.chat;

import cn.velnelix.ouyu.activity.main.chat.ChatListModel;
import cn.velnelix.ouyu.dbrequestor.LoadGroupsRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class GroupChatModel extends ChatListModel{

    public void loadAllGroups(HttpCallback callback) {
        LoadGroupsRequestor requestor = new LoadGroupsRequestor();
        requestor.sendReq(callback);
    }

}
