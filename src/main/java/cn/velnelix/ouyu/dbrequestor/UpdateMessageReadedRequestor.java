package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * Clears the read state and unread count of the conversation with mUserName.
 */
public class UpdateMessageReadedRequestor extends LoadDbRequestor<Boolean> {
    private String mUserName = null;


    public UpdateMessageReadedRequestor(String userName) {
        mUserName = userName;
    }

    @Override
    protected Boolean getObservableT() {
        ChatListDao dao = DaoFactory.getChatListDao();
        ChatList req = new ChatList();
        req.user_name = mUserName;
        ChatList exist = dao.isExist(req);
        exist.has_read = true;
        exist.unread_num = 0;
        boolean isSuccess = dao.update(exist);
        // The saved chat-at info for this user is cleared whether or not the update succeeded. The
        // read event is sent only on success.
        SpUtil.saveChatAtInfo(mUserName, "");
        if (isSuccess) {
            EventManager.sendMarkConversationReadedEvent(exist);
        }
        return isSuccess;
    }
}
