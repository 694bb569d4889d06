/*
 * Marks a stored conversation as read or unread and reports whether the database update succeeded.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.manager.EventManager;

public class UpdateChatListReadRequestor extends LoadDbRequestor<Boolean> {
    private ChatList mReq = null;
    private boolean isReaded = false;


    public UpdateChatListReadRequestor(ChatList req, boolean readed) {
        mReq = req;
        isReaded = readed;
    }

    @Override
    protected Boolean getObservableT() {
        ChatListDao dao = DaoFactory.getChatListDao();
        ChatList exist = dao.isExist(mReq);
        if (exist != null) {
            exist.has_read = isReaded ? true : false;
            // Marking read sets the unread count to 0; marking unread sets it to exactly 1,
            // whatever the previous count was.
            exist.unread_num = Integer.valueOf(isReaded ? 0 : 1);
            // The event fires before the update, so listeners are notified even if update then
            // returns false; a missing conversation sends no event and returns false.
            EventManager.sendMarkConversationReadedEvent(exist);
            return dao.update(exist);
        }
        return false;
    }
}
