/*
 * Reads the signed-in account's chat list from the database and prepares each row for display.
 * Group rows get a member count, a saved draft replaces the preview text, and rows with mention
 * data have that preview rewritten through MessageDao. When no user number is set or the account
 * check fails, an empty list is returned without reading any row.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.MessageProperty;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadChatListRequestor extends LoadDbRequestor<List<ChatList>> {

    @Override
    protected List<ChatList> getObservableT() {
        if (TextUtils.isEmpty(UserInfoManager.getNumber())) {
            return new ArrayList<ChatList>();
        }
        boolean exist = SpUtil.isAccountExist$Validate();
        if (exist) {
            ChatListDao chatListDao = DaoFactory.getChatListDao();
            DaoFactory.getContactorDao();
            GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
            List<ChatList> chatLists = chatListDao.getAllChatList();
            for (ChatList chatList : chatLists) {
                // chat_type 1 marks a group row, and its user_name is the group id used for the
                // count.
                if (chatList.chat_type == 1) {
                    String groupId = chatList.user_name;
                    chatList.groupMemberSize = groupMemberDao.getGroupMemberCountByGroupId(groupId);
                }
                // Example: draft "hi" sets msg_content to "草稿:hi". This step runs before the
                // mention step, so mentions are then applied to the draft text.
                String draft = SpUtil.getMessageDraft(chatList.user_name);
                if (!TextUtils.isEmpty(draft)) {
                    chatList.msg_content = "草稿:" + draft;
                }
                if (!TextUtils.isEmpty(chatList.at_contacts)) {
                    // MessageDao.resetGroupDisplayNameAndAtInfo works on a Message, so a temporary
                    // one carries the preview, the name and at_contacts. Its rewritten text is
                    // copied back into the row.
                    Message tempMessage = new Message();
                    tempMessage.msg_content = chatList.msg_content;
                    tempMessage.user_name = chatList.user_name;
                    MessageProperty messageProperty = new MessageProperty();
                    messageProperty.msg_properties_at = chatList.at_contacts;
                    tempMessage.msg_properties = messageProperty;
                    MessageDao.resetGroupDisplayNameAndAtInfo(tempMessage,true);
                    chatList.msg_content = tempMessage.msg_content;

                }
            }
            return chatLists == null ? new ArrayList<>() : chatLists;
        }

        return new ArrayList<>();
    }
}
