/*
 * Copies a message's status onto its stored copy, or saves the whole message when no stored copy
 * has that msg_id; the method always returns true.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;

public class UpdateMessageStatusRequestor extends LoadDbRequestor<Boolean> {
    private Message mMessage = null;

    public UpdateMessageStatusRequestor(Message req) {
        mMessage = req;
    }

    @Override
    protected Boolean getObservableT() {
        MessageDao dao = DaoFactory.getMessageDao(mMessage.user_name);
        Message exist = dao.isExist(mMessage.msg_id);
        if (exist != null) {
            exist.status = mMessage.status;
            // A requested file size of 0 or less keeps the stored size; for example, 0 leaves a
            // stored 2048 unchanged.
            exist.msg_fileSize = mMessage.msg_fileSize > 0 ? mMessage.msg_fileSize : exist.msg_fileSize;
            dao.update(exist);
        } else {
            dao.save(mMessage);
        }
        return true;
    }
}
