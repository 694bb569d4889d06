/*
 * Returns the stored chat list row for a number, or a new unsaved ChatList carrying only that
 * user_name when none exists, so callers never get null.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;

/**
 * 聊天界面获取聊天详情
 */

public class LoadChatDetailRequestor extends LoadDbRequestor<ChatList> {
    private String mNumber;


    public LoadChatDetailRequestor(String number) {
        this.mNumber = number;
    }

    @Override
    protected ChatList getObservableT() {
        ChatList chat = null;
        ChatList temp = new ChatList();
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        temp.user_name = mNumber;
        chat = chatListDao.isExist(temp);
        if (chat == null) {
            // The fallback is the probe itself, so only user_name is set on it.
            chat = temp;
        }
        return chat;
    }
}
