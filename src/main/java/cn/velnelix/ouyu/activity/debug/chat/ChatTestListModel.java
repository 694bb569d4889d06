/*
 * Thin data layer for the chat test screen. Each method builds one database requestor from its
 * arguments and calls sendReq with the caller's callback, so results arrive only through that
 * callback.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dbrequestor.DeleteChatHistoryRequestor;
import cn.velnelix.ouyu.dbrequestor.DeleteChatRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadChatListRequestor;
import cn.velnelix.ouyu.dbrequestor.SaveChatRequestor;
import cn.velnelix.ouyu.dbrequestor.TopChatListRequestor;
import cn.velnelix.ouyu.dbrequestor.UpdateChatListReadRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class ChatTestListModel {

    public void loadAllChatList(HttpCallback httpCallback) {
        new LoadChatListRequestor().sendReq(httpCallback);
    }

    public void markUnReaded(ChatList chatList, HttpCallback httpCallback) {
        // The negation of has_read is passed, so an unread entry becomes read and a read one
        // becomes unread.
        new UpdateChatListReadRequestor(chatList, !chatList.has_read).sendReq(httpCallback);
    }

    public void deleteChat(ChatList chatList, HttpCallback httpCallback) {
        new DeleteChatRequestor(chatList).sendReq(httpCallback);
    }

    public void topChat(ChatList chatList, HttpCallback httpCallback) {
        new TopChatListRequestor(chatList).sendReq(httpCallback);
    }

    public void clearChat(ChatList chatList, HttpCallback httpCallback) {
        // History is cleared by user_name alone, not by the whole entry.
        new DeleteChatHistoryRequestor(chatList.user_name).sendReq(httpCallback);
    }

    public void createChat(Contactor contactor, HttpCallback httpCallback) {
        // Only user_name and display_name are copied from the contact into the new entry before it
        // is saved.
        ChatList chatList = new ChatList();
        chatList.user_name = contactor.user_name;
        chatList.display_name = contactor.display_name;
        new SaveChatRequestor(chatList).sendReq(httpCallback);
    }

}
