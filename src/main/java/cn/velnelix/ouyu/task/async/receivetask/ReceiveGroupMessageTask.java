/*
 * Handles an incoming group message. A msg_type of 11 with content "cancel" is a recall. The
 * recalled message is looked up or rebuilt from the incoming fields, the sender's shown name is
 * resolved, and the recall is stored. Recall, read-state and group notifications are then sent.
 * Any other message is marked as group type and dropped unless GroupChecker accepts it. Accepted
 * messages are saved through the shared ReceiveMsgTask path, whose notify step is overridden here.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.checker.GroupChecker;

public class ReceiveGroupMessageTask extends ReceiveMsgTask<Message> {

    public ReceiveGroupMessageTask(Message message) {
        super(message, message.msg_type);
    }

    @Override
    protected void process(Message t, int type) {
        // 11 with content "cancel": a group message was recalled
        if (t.msg_type == 11 && "cancel".equals(t.msg_content)) {
            // The message DAO is per conversation and is keyed by the group's user_name.
            MessageDao tempMsgDao = DaoFactory.getMessageDao(t.user_name);
            Message message = tempMsgDao.isExist(t.msg_id);
            // When the original isn't stored locally, a stub with the same msg_id, group and
            // sender is built as an incoming message (direction 0), so the recall can still be
            // recorded.
            if(message == null){
                message = new Message();
                message.user_name = t.user_name;
                message.display_name = t.display_name;
                message.direction = 0;
                message.msg_id = t.msg_id;
            }
            if (message != null) {
                // Names are resolved in this order: the contact's own display name if it differs
                // from its user name, else the group member's nickname, else the sender number
                // without its area part.
                String displayName = UserInfoManager.getNumberWithOutArea(t.display_name);
                Contactor contactor = DaoFactory.getContactorDao().isExist(new Contactor(displayName, displayName));
                if (contactor != null && !TextUtils.isEmpty(contactor.display_name) && !contactor.user_name.equals(contactor.display_name)) {
                    displayName = contactor.display_name;
                } else {
                    GroupMember groupMember = DaoFactory.getGroupMemberDao().getByGroup$MemberId(t.user_name, t.display_name);
                    if (groupMember != null && !TextUtils.isEmpty(groupMember.nickname)) {
                        displayName = groupMember.nickname;
                    }
                }
                message.extra1 = "cancel";
                tempMsgDao.saveCancelMessage(message, t.user_name, displayName);
                // The resolved name replaces t.display_name before it is used as the group
                // operator and on the notified message.
                t.display_name = displayName;

                EventManager.sendCancelMessageEvent(message);
                EventManager.sendMarkConversationReadedEvent(new ChatList());
                Group group = new Group();
                group.chat_group_id = t.user_name;
                group.operator = t.display_name;
                message.display_name = t.display_name;
                group.message = message;
                try {
                    // If the service can't be reached, the error is only logged; the recall is
                    // already saved by then.
                    NotifyManager.HOLDER.notifyGroupMessageReceived(SeekerServiceManager.getInstance().getService(), group);
                } catch (InizilaizeException e) {
                    e.printStackTrace();
                }
            }
        } else {
            t.type = 1;
            GroupChecker checker = new GroupChecker();

            if (!checker.isExist(t)) return;

            // The rich title is copied into extra1 before the shared path saves the message.
            t.extra1 = t.msg_rich_title;
            super.process(t, type);
        }
    }

    @Override
    protected void sendNotify(Message t, ChatList chatList) {
        DaoFactory.getMessageDao(t.user_name);
        // Replaces the base notify, so the chat list name is not used as a fallback; the group
        // display name and @ info are reset on t before the event.
        MessageDao.resetGroupDisplayNameAndAtInfo(t, true);
        EventManager.sendReceiveMessageEvent(t);
    }

}
