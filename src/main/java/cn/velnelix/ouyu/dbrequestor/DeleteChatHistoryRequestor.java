/*
 * Clears one contact's message history and their encrypted files, and resets the chat list row's
 * preview fields. Optionally the row's status is set to -1 as well. The return value is the result
 * of the raw delete on the contact's message table.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.message.MessageDaoUtil;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;

public class DeleteChatHistoryRequestor extends LoadDbRequestor<Boolean> {
    private String mNumber;

    /**
     * Defaults to false, so the one-argument constructor keeps the conversation row and only
     * empties it.
     */
    private boolean mWithDeleteChatList = false;

    public DeleteChatHistoryRequestor(String number) {
        this(number, false);
    }

    public DeleteChatHistoryRequestor(String number, boolean withDeleteChatList) {
        this.mNumber = number;
        this.mWithDeleteChatList = withDeleteChatList;
    }

    @Override
    protected Boolean getObservableT() {
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        //删除消息记录
        ChatList mChat = new ChatList();
        mChat.user_name = mNumber;
        // The lookup uses a probe ChatList carrying only user_name, and a missing row simply skips
        // the preview reset.
        ChatList temp = chatListDao.isExist(mChat);
        if (temp != null) {
            if(mWithDeleteChatList){
                //删除会话
                temp.status = -1;
            }
            // The preview text, burn flag and message type are reset so the row no longer
            // describes deleted messages.
            temp.msg_content = "";
            temp.isBurnMsg = false;
            temp.msg_type = 0;
            chatListDao.update(temp);
        }
        // The table name comes from MessageDaoUtil for this number, and the statement drops every
        // row with no condition.
        boolean mchattem = chatListDao.executeSql("delete from "+ MessageDaoUtil.getTableName(mNumber));

        // The files are removed whatever the SQL result was.
        FileUtil.deleteDir(new File(OuYuResourceUtil.getToContactorEncrypDir(mNumber)));
        return mchattem;
    }

    /**
     * Runs the deletion synchronously on the caller's thread.
     */
    public void run() {
        getObservableT();
    }
}
