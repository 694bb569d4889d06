/*
 * Turns each chat-info read or write into a newly built requestor and starts it with sendReq,
 * passing the caller's HttpCallback straight through. No state is kept between calls, so the
 * methods can be called in any order. Results reach the caller only through the callback.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.dbrequestor.DeleteChatHistoryRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadChatDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadChatInfoGroupMembersRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadContactorDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadGroupDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadGroupMemberDetailRequestor;
import cn.velnelix.ouyu.dbrequestor.TopChatListRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChatInfoModel {

    public void clearChatHistory(String user_name, HttpCallback httpCallback) {
        DeleteChatHistoryRequestor deleteContactorRequestor = new DeleteChatHistoryRequestor(user_name);
        deleteContactorRequestor.sendReq(httpCallback);
    }

    /**
     * The owner goes to the requestor together with the group id.
     */
    public void getGroupMembers(String groupId, String owner, HttpCallback callback) {
        LoadChatInfoGroupMembersRequestor requestor = new LoadChatInfoGroupMembersRequestor(groupId, owner);
        requestor.sendReq(callback);
    }

    public void getChat(String number, HttpCallback callback) {
        LoadChatDetailRequestor requestor = new LoadChatDetailRequestor(number);
        requestor.sendReq(callback);
    }

    /**
     * Only user_name is set on the new ChatList. The top flag goes to the requestor alongside it
     * rather than being stored in the entity.
     */
    public void topChat(String user_name, boolean isTop, HttpCallback callback) {
        ChatList chatList = new ChatList();
        chatList.user_name = user_name;
        TopChatListRequestor requestor = new TopChatListRequestor(chatList, isTop);
        requestor.sendReq(callback);
    }

    public void loadGroupDetail(String groupId, HttpCallback callback) {
        LoadGroupDetailRequestor requestor = new LoadGroupDetailRequestor(groupId, true);
        requestor.sendReq(callback);
    }

    /**
     * Looks up one member, named by user_name, within the given group.
     */
    public void loadGroupMemberDetail(String groupId, String user_name, HttpCallback callback) {
        LoadGroupMemberDetailRequestor requestor = new LoadGroupMemberDetailRequestor(groupId, user_name);
        requestor.sendReq(callback);
    }

    public void loadContactDetails(String userName, HttpCallback callback){
        LoadContactorDetailRequestor requestor = new LoadContactorDetailRequestor(userName);
        requestor.sendReq(callback);
    }

}
