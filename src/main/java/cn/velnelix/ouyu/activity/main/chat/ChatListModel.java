/*
 * Sends each chat-list database operation by building the matching requestor and calling sendReq
 * with the caller's HttpCallback, so results reach the caller only through that callback. The
 * class keeps no state between calls.
 */
package cn.velnelix.ouyu.activity.main.chat;

import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.DeleteChatHistoryRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteChatRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadChatListRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveChatRequestor;
import cn.velnelix.ouyu.dbrequestor.TopChatListRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateChatListReadRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChatListModel {

    public void loadAllChatList(HttpCallback httpCallback) {
        new LoadChatListRequestor().sendReq(httpCallback);
    }

    public void markUnReaded(ChatList chat, HttpCallback httpCallback) {
        // Passes true when the chat has unread messages (unread_num 3 gives read false, so !read
        // is true) and false when unread_num is 0.
        boolean read = chat.unread_num == 0;
        new UpdateChatListReadRequestor(chat, !read).sendReq(httpCallback);
    }

    public void deleteChat(ChatList chat, HttpCallback httpCallback) {
        new DeleteChatRequestor(chat).sendReq(httpCallback);
    }

    public void topChat(ChatList chat, HttpCallback httpCallback) {
        new TopChatListRequestor(chat).sendReq(httpCallback);
    }

    public void clearChat(ChatList chat, HttpCallback httpCallback) {
        new DeleteChatHistoryRequestor(chat.user_name).sendReq(httpCallback);
    }

    public void createChat(Contactor contactor, HttpCallback httpCallback) {
        // Only user_name and display_name are copied from the contactor; every other ChatList
        // field keeps its default before saving.
        ChatList chat = new ChatList();
        chat.user_name = contactor.user_name;
        chat.display_name = contactor.display_name;
        new SaveChatRequestor(chat).sendReq(httpCallback);
    }

}
