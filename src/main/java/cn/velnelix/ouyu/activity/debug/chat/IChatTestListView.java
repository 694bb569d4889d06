/*
 * Defines the callbacks a view receives when chat list operations succeed, on top of the
 * OuYuBaseView contract typed to a list of ChatList; chat creation reports both the Contactor and
 * the new ChatList.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

public interface IChatTestListView extends OuYuBaseView<List<ChatList>> {
    void onDeleteSuccess();
    void onTopSuccess(ChatList chat);
    void onClearSuccess();
    void onMarkUnReadSuccess();
    void onCreateChatSuccess(Contactor contactor, ChatList chat);
}
