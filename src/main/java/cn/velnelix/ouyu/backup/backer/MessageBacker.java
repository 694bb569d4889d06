/*
 * Packs groups, group members, the chat list and each chat's messages into one message.zip. Each
 * table is mapped to its backup bean, written as a JSON entry, and the temporary file is then
 * deleted. Messages are read per chat, using the user name of each chat list row to open that
 * chat's message DAO, so only chats present in the chat list are exported. The archive is opened
 * before any read and closed at the end even when every table is empty, so a zip path is always
 * returned.
 */
package cn.velnelix.ouyu.backup.backer;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.back.BChatList;
import cn.velnelix.ouyu.entity.back.BGroup;
import cn.velnelix.ouyu.entity.back.BGroupMember;
import cn.velnelix.ouyu.entity.back.BMessage;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageBacker extends AbstractDataBacker {
    public MessageBacker() {
        // The zip path is given, so no name is derived, and the file path stays empty because
        // every entry below passes its own path.
        super(OuYuResourceUtil.getBackFileUploadDir() + "message.zip", "");
    }

    @Override
    public String back() {
        // Opened before the first read so that each table's entry can be added as soon as it is
        // serialized.
        startBack();
        List<Group> groupList = DaoFactory.getGroupDao().getAll();
        if (!Utils.isListEmpty(groupList)) {
            List<BGroup> list = new ArrayList<>();
            for (Group group : groupList) {
                list.add(BGroup.fromGroup(group));
            }
            backContent(Utils.toJson(list), OuYuResourceUtil.getBackFileUploadDir() + "group.json", true);
            list.clear();
            groupList.clear();
        }
        List<GroupMember> groupMemberList = DaoFactory.getGroupMemberDao().getAll();
        if (!Utils.isListEmpty(groupMemberList)) {
            List<BGroupMember> list = new ArrayList<>();
            for (GroupMember groupMember : groupMemberList) {
                list.add(BGroupMember.fromGroupMember(groupMember));
            }
            backContent(Utils.toJson(list), OuYuResourceUtil.getBackFileUploadDir() + "group_member.json", true);
            list.clear();
            groupMemberList.clear();
        }
        List<ChatList> chatListList = DaoFactory.getChatListDao().getAll();
        // Total number of messages across all chats, used only for the log line at the end.
        int count = 0;
        if (!Utils.isListEmpty(chatListList)) {
            List<BChatList> list = new ArrayList<>();
            for (ChatList chatList : chatListList) {
                list.add(BChatList.fromChatList(chatList));
            }
            backContent(Utils.toJson(list), OuYuResourceUtil.getBackFileUploadDir() + "chatlist.json", true);
            list.clear();
            for (ChatList chatList : chatListList) {
                List<Message> messageList = DaoFactory.getMessageDao(chatList.user_name).getAll();
                count += messageList.size();
                if (!Utils.isListEmpty(messageList)) {
                    List<BMessage> messages = new ArrayList<>();
                    for (Message message : messageList) {
                        messages.add(BMessage.fromMessage(message));
                    }
                    // Named "<user_name>_message.json". MessageRecover takes the text before the
                    // last "_" as the user name and routes on the "message.json" suffix.
                    backContent(Utils.toJson(messages), OuYuResourceUtil.getBackFileUploadDir() + chatList.user_name + "_message.json", true);
                    messages.clear();
                    messageList.clear();
                }
            }
            chatListList.clear();
        }
        LogUtil.d("--------------message count:" + count);
        return endBack();
    }
}
