/*
 * Deletes a contact's sent burn messages and, only when the newest message was a burn message,
 * rebuilds the chat list row from what remains or removes the row if nothing is left.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;

public class DeleteSendedBurnMessageRequestor extends LoadDbRequestor<Boolean> {
    private String mNumber;

    public DeleteSendedBurnMessageRequestor(String number) {
        this.mNumber = number;
    }

    @Override
    protected Boolean getObservableT() {
        //删除会话阅后即焚消息
        MessageDao messageDao = DaoFactory.getMessageDao(mNumber);
        // The newest message is read before the deletion, since it decides whether the chat list
        // needs updating.
        Message message = messageDao.getCurMessage();
        boolean msgtemp = messageDao.deleteSendedBurnMessage();
        // If the newest message was not a burn message, the summary cannot have changed, so the
        // deletion result is returned straight away.
        if (message == null || !message.isBurn()) {
            return msgtemp;
        }
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        // This is read again after the deletion to get the new newest message.
        Message curMessage = messageDao.getCurMessage();
        if (curMessage != null) {
            chatListDao.updateByOutMessage(curMessage);
        } else {
            // With no messages left, the conversation row is removed rather than updated.
            chatListDao.deleteByUserName(mNumber);
        }
        return msgtemp;
    }
}
