/*
 * Removes a conversation completely: the chat list row, that user's messages and encrypted files.
 * A read-state event follows only when the row deletion succeeds. It also implements Runnable, so
 * it can be run directly on the caller's thread.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;

public class DeleteChatRequestor extends LoadDbRequestor<Boolean> implements Runnable {
    private ChatList mChat = null;

    public DeleteChatRequestor(ChatList chatList) {
        this.mChat = chatList;
    }

    @Override
    protected Boolean getObservableT() {
        //删除消息记录
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        // The stored row is looked up first, and when none exists nothing is deleted and the
        // result is false.
        ChatList temp = chatListDao.isExist(mChat);
        if (temp != null) {
            boolean chattem = chatListDao.delete(temp);
            // Messages and files are cleared even when the row deletion reported failure.
            DaoFactory.getMessageDao(temp.user_name).clear(temp.user_name);
            FileUtil.deleteDir(new File(OuYuResourceUtil.getToContactorEncrypDir(temp.user_name)));
            if(chattem){
                // The event carries the caller's ChatList, not the row read from the database.
                EventManager.sendMarkConversationReadedEvent(mChat);
            }
            return chattem;
        }else{
            return false;
        }
    }

    @Override
    public void run() {
        getObservableT();
    }
}
