/*
 * Decides whether the group named by a message's user_name exists locally, making up to three
 * passes under a per-group interned-string lock. A group marked invalid returns false at once.
 * When the group row is missing, the first pass requests group info, and each missing pass sleeps
 * 2 s and refreshes msg_timespan. When the row is found, a chat-list entry is ensured, with one 1
 * s wait for it to appear before it is created from the group. The result is true only if the last
 * pass found the group row.
 */
package cn.velnelix.ouyu.task.checker;

import cn.velnelix.ouyu.chat.msg.send.cmd.GetGroupInfoMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;

public class GroupChecker {

    public boolean isExist(Message message) {
        synchronized (ObjectHelper.requireNotNullString(message.user_name).intern()) {
            GroupDao dao = DaoFactory.getGroupDao();
            Group instance = new Group();
            instance.chat_group_id = message.user_name;
            Group exist = null;
            boolean exist2Sended=false;
            // Trace: the group is missing on pass 0, so the info request is sent and the thread
            // sleeps 2 s. Pass 1 finds the group but no chat list, so it waits 1 s and continues.
            // Pass 2 creates the chat list and returns true. If the group never appears, three 2 s
            // sleeps pass and the result is false.
            for (int i = 0; i < 3; ++i) {
                if (DaoFactory.getInvalideGroupDao().isGroupInvalidate(instance.chat_group_id)) {
                    LogUtil.d("-------group is invalidate");
                    return false;
                }
                exist = dao.isExist(instance);
                if (null == exist) {
                    // The info request is sent only on the first miss; later passes just wait.
                    if (i == 0) {
                        SendMessageTask.sendCMD(new GetGroupInfoMessage(
                                UserInfoManager.getNumberWithArea(), message.user_name));
                    }
                    LogUtil.d("receive message loop......");
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    message.msg_timespan = DateUtil.adjustTime();
                } else {
                    ChatList chatList = new ChatList();
                    chatList.user_name = exist.chat_group_id;
                    chatList = DaoFactory.getChatListDao().isExist(chatList);
                    // At most one chat-list wait happens, and only on passes 0 or 1; on pass 2 the
                    // entry is created without waiting.
                    if (null == chatList && !exist2Sended && i < 2) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        exist2Sended=true;
                        continue;
                    }
                    if (null == chatList) {
                        chatList = ChatList.fromGroup(exist);
                        DaoFactory.getChatListDao().save(chatList);
                    }
                    break;
                }
            }
            return null != exist;
        }
    }
}
