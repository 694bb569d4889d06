/*
 * Pins or unpins a conversation in the chat list by setting its z_index, either to an explicit
 * state or by toggling, and creates a pinned entry when the conversation is not stored yet.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;

public class TopChatListRequestor extends LoadDbRequestor<ChatList> {
    private ChatList mReq = null;
    private boolean mIsTop;
    /**
     * Set only by the two-argument constructor; while it is false, the new state is found by
     * toggling.
     */
    private boolean mUpdateByParam = false;
    public TopChatListRequestor(ChatList req) {
        mReq = req;
    }

    public TopChatListRequestor(ChatList req, boolean isTop) {
        this.mReq = req;
        this.mIsTop = isTop;
        mUpdateByParam = true;
    }

    @Override
    protected ChatList getObservableT() {
        ChatListDao dao = DaoFactory.getChatListDao();
        ChatList exist = dao.isExist(mReq);
        if (exist != null) {
            // 99 keeps the conversation on top, 0 is the default position
            if (mUpdateByParam) {
                exist.z_index = mIsTop ? 99 : 0;
            } else {
                // Toggling reads the caller's mReq.z_index, not the stored value: 99 becomes 0,
                // and anything else becomes 99.
                exist.z_index = (mReq.z_index == 99 ? 0 : 99);
            }
            boolean isSuccess = dao.update(exist);
            return isSuccess ? exist : null;
        } else {
            // A missing conversation is saved as pinned and read, with no unread messages; this
            // path returns null, just like a failed update.
            ChatList req = new ChatList();
            req.user_name = mReq.user_name;
            req.z_index = 99;
            req.has_read = true;
            req.unread_num = 0;
            dao.save(req);
        }

        return null;
    }
}
