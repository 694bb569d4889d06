/*
 * Shared save path for incoming chat messages run as database tasks. process checks the account,
 * skips duplicates, updates the chat list, and fills in read state, direction and resource fields.
 * It then normalizes file names, queues downloads, saves the row and calls sendNotify, which
 * subclasses override. resetFileName and download are static, so they can be called outside a
 * task.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.business.downloader.OFileDownloadManager;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.SpUtil;

public abstract class ReceiveMsgTask<T extends Message> extends InDbTask<T> {

    public ReceiveMsgTask(T t, int type) {
        super(t, type);
    }

    @Override
    protected void process(T t, int type) {
        // Nothing is stored without a valid account and a known own number.
        if (!SpUtil.isAccountExist$Validate() || TextUtils.isEmpty(UserInfoManager.getNumber())) return;

        // && binds tighter than ||, so work goes ahead when t is null, or when the sender is
        // neither 10003 nor this user.
        if (t == null || !t.user_name.equals("10003") && !t.user_name.equals(UserInfoManager.getNumber())) {  //排除自己发自己出现消息未读的情况并且不保存系统10003的消息

            // A positive server time takes precedence, so the duplicate check and the chat list
            // both see it.
            t.msg_timespan = t.msg_timespan_server > 0 ? t.msg_timespan_server :t.msg_timespan;
            MessageDao messageDao = DaoFactory.getMessageDao(t.user_name);
            if (messageDao.isExist(t) != null) {
                LogUtil.d("save msg...return...");
                return;
            }
            t.direction = 0;
            t.status = 2;
            // The chat list is updated before has_read is set and before the save; its row
            // supplies the fallback name in sendNotify.
            ChatList chatList = DaoFactory.getChatListDao().updateByInMessage(t);
            if (t.msg_type == 3) {
                t.has_read = false;
            } else {
                // Burn messages always stay unread; other messages count as read only when their
                // sender is the conversation currently open.
                t.has_read = t.isBurn() ? false : t.user_name.equals(BaseApplication.getInstance().getChatingUser());
            }
            // The second resource id takes precedence when present; new_download_url always
            // receives that second id, even when it is empty.
            t.msg_resourceuuid = TextUtils.isEmpty(t.msg_newresourceuuid2) ? t.msg_newresourceuuid : t.msg_newresourceuuid2;
            t.new_download_url = t.msg_newresourceuuid2;
            resetFileName(t, false);
            download(t, false);
            messageDao.save(t);
            sendNotify(t, chatList);
            OuyuUtil.setBadge(false);
        }
    }

    protected void sendNotify(final T t, ChatList chatList) {
        t.display_name = TextUtils.isEmpty(t.display_name) ? chatList.display_name : t.display_name;
        EventManager.sendReceiveMessageEvent(t);
    }

    /**
     * Only msg_type 10 is changed. The content loses its UUID and encryption suffix and file_name
     * takes the bare name. With isCheckSameName, a count n of stored files with that name makes
     * getDuplicateFileName derive a new name from n.
     */
    public static void resetFileName(Message message, boolean isCheckSameName) {
        if (message.msg_type == 10) {
            message.msg_content = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(message.msg_content);
            String fileName = FileUtil.getFileName(message.msg_content);
            message.file_name = fileName;
            if (isCheckSameName) {
                long size = DaoFactory.getFileDao().countOfSameName(fileName);
                if (size > 0) {
                    message.msg_content = FileUtil.getDuplicateFileName(message.msg_content, size);
                }
            }
        }
    }

    /**
     * 是否下载资源
     */
    public static void download(Message message, boolean isForce) {
        // Types 1, 3, 4 and 7 always download. Type 10 downloads only when isForce is set, so the
        // receive path, which passes false, never queues type 10.
        boolean isDownload = (message.msg_type == 3
                || message.msg_type == 1
                || message.msg_type == 4
                || message.msg_type == 7);

        if (isForce) {
            isDownload |= (message.msg_type == 10);
        }
        if (isDownload) {
            OFileDownloadManager.HOLDER.submit(message);
        }
    }
}
