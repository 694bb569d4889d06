/*
 * Deletes one message from a contact's message store and refreshes the conversation summary from
 * the latest remaining message. When no message remains, the conversation's chat info is cleared
 * instead. For burn messages the stored copy is read again first, so the delete and comparison use
 * current data.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;

public class DeleteMessageRequestor extends LoadDbRequestor<Boolean> {
    private String mNumber;
    private Message mMessage = null;

    public DeleteMessageRequestor(String number, Message message) {
        this.mNumber = number;
        this.mMessage = message;
    }

    @Override
    protected Boolean getObservableT() {
        MessageDao messageDao = DaoFactory.getMessageDao(mNumber);
        //如果是阅后即焚消息，重新从数据库获取一次最新的数据
        if (mMessage instanceof BurnMessage || mMessage.isInComingBurn()) {
            // isExist returns the stored row, and when none is found the caller's message object
            // is kept.
            Message latest = messageDao.isExist(mMessage);
            if (latest != null) {
                mMessage = latest;
            }
        }
        // A second lookup finds the row to delete, and when it is absent the result stays false.
        Message temp = messageDao.isExist(mMessage);
        boolean msgtemp = false;
        if (temp != null) {
            msgtemp = messageDao.delete(temp);
        }
        // After deletion this is the newest remaining message, or null when the store is empty.
        Message curMessage = messageDao.getCurMessage();
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        if (curMessage != null) {
            //如果删除的消息和现在数据库最后一条数据一样的时候，就不用去更新了
            if (mMessage.msg_id.equals(curMessage.msg_id)) {
                return msgtemp;
            }
            // Direction 0 selects the incoming-message update, and any other value the outgoing
            // one.
            if (curMessage.direction == 0) {
                chatListDao.updateByInMessage(curMessage, false);
            } else {
                chatListDao.updateByOutMessage(curMessage, false);
            }
        } else {
            //清空此人的会话信息
            chatListDao.clearChatInfoByUserName(mNumber);
        }
        return msgtemp;
    }

    public void run() {
        getObservableT();
    }
}
