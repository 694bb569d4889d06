/*
 * Marks one stored message as read, finding it by msg_id in its conversation's message table.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;

public class UpdateMessageHasReadRequestor extends LoadDbRequestor<Boolean> {
    private Message mMessage = null;

    public UpdateMessageHasReadRequestor(Message req) {
        mMessage = req;
    }

    @Override
    protected Boolean getObservableT() {
        MessageDao dao = DaoFactory.getMessageDao(mMessage.user_name);
        Message exist = dao.isExist(mMessage.msg_id);
        // Always returns true: both a message missing from the table and the outcome of update are
        // ignored.
        if (exist == null) {
            return true;
        }
        exist.has_read = true;
        dao.update(exist);
        return true;
    }
}
