/*
 * Restores message.zip entry by entry, picking the target table from each entry's name suffix.
 * Groups, group members and chat list rows are inserted only when their DAO's isExist returns
 * null. Message entries go into the DAO for the user name taken from the file name. A cancel makes
 * each later entry return at once and stops the current insert loop between rows, keeping what was
 * already saved.
 */
package cn.velnelix.ouyu.backup.recover;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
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

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageRecover extends AbstractRecover {

    private boolean isCanceled;

    public MessageRecover() {
        // The replace finds no "json" in "message.zip", so the path stays the message.zip that
        // MessageBacker writes into the same directory.
        super(OuYuResourceUtil.getBackFileUploadDir() + "message.zip".replace("json", "zip"));
    }

    @Override
    public void onReadFile(String fileName, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Checked per entry, so once cancelled, the remaining entries in the archive are skipped
        // without parsing.
        if (isCanceled) {
            return;
        }
        // Entries are routed by name suffix. "group_member.json" does not end with "group.json",
        // so the branches do not overlap. Entries are read as the backup beans MessageBacker writes
        // (entity.back) and turned back into the database entity types.
        if (fileName.endsWith("group.json")) {
            List<Group> groups = new ArrayList<>();
            // Unlike CallRecover and ContactorRecover, this has no fallback format: the text is
            // only read as BGroup beans.
            for (BGroup b : Utils.<List<BGroup>>parseJson(content, new TypeToken<List<BGroup>>() {
            }.getType())) groups.add(b.toGroup());
            if (!Utils.isListEmpty(groups)) {
                recoveryGroup(groups);
                groups.clear();
            }
        } else if (fileName.endsWith("group_member.json")) {
            List<GroupMember> groupMemberList = new ArrayList<>();
            for (BGroupMember b : Utils.<List<BGroupMember>>parseJson(content, new TypeToken<List<BGroupMember>>() {
            }.getType())) groupMemberList.add(b.toGroup());
            if (!Utils.isListEmpty(groupMemberList)) {
                recoveryGroupMember(groupMemberList);
                groupMemberList.clear();
            }
        } else if (fileName.endsWith("chatlist.json")) {
            List<ChatList> chatLists = new ArrayList<>();
            for (BChatList b : Utils.<List<BChatList>>parseJson(content, new TypeToken<List<BChatList>>() {
            }.getType())) chatLists.add(b.toChatList());
            if (!Utils.isListEmpty(chatLists)) {
                recoveryChatList(chatLists);
                chatLists.clear();
            }
        } else if (fileName.endsWith("message.json")) {
            List<Message> messageList = new ArrayList<>();
            for (BMessage b : Utils.<List<BMessage>>parseJson(content, new TypeToken<List<BMessage>>() {
            }.getType())) messageList.add(b.toMessage());
            if (!Utils.isListEmpty(messageList)) {
                // The user name is the text before the last "_", e.g. "u1_message.json" gives
                // "u1".
                recoveryMessage(fileName.substring(0, fileName.lastIndexOf("_")), messageList);
                messageList.clear();
            }
        }
    }

    /**
     * Each helper below loops the same way: it stops on cancel and otherwise saves only the rows
     * whose isExist lookup returns null.
     */
    private void recoveryGroup(List<Group> dataList) {
        GroupDao dao = DaoFactory.getGroupDao();
        for (Group group : dataList) {
            if (isCanceled) {
                break;
            }
            if (dao.isExist(group) == null) {
                dao.save(group);
            }
        }
    }

    private void recoveryGroupMember(List<GroupMember> dataList) {
        GroupMemberDao dao = DaoFactory.getGroupMemberDao();
        for (GroupMember groupMember : dataList) {
            if (isCanceled) {
                break;
            }
            // injectGroupId runs before isExist, so both the lookup and the saved row see its
            // effect.
            groupMember.injectGroupId(groupMember.group_id);
            if (dao.isExist(groupMember) == null) {
                dao.save(groupMember);
            }
        }
    }

    private void recoveryChatList(List<ChatList> dataList) {
        ChatListDao dao = DaoFactory.getChatListDao();
        for (ChatList chatList : dataList) {
            if (isCanceled) {
                break;
            }
            if (dao.isExist(chatList) == null) {
                dao.save(chatList);
            }
        }
    }

    private void recoveryMessage(String userName, List<Message> messageList) {
        // One DAO per user name, matching how MessageBacker opened a message DAO per chat user
        // name.
        MessageDao dao = DaoFactory.getMessageDao(userName);
        for (Message message : messageList) {
            if (isCanceled) {
                break;
            }
            if (dao.isExist(message) == null) {
                dao.save(message);
            }
            // Logged for every message, including ones skipped as already existing.
            LogUtil.d("recover message...");
        }
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }
}
