/*
 * Reacts to the delivery receipt of an AcceptFriendMsg. Only status 2 with method
 * handle_add_contact_request changes anything: the contactor found by remote_number gets status 1
 * and is saved.
 */
package cn.velnelix.ouyu.chat.msg.deliver;

import cn.velnelix.ouyu.chat.msg.send.AcceptFriendMsg;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.interfaces.IMessageDeliverResultProcesser;

public class AcceptFriendDeliverdMessage implements IMessageDeliverResultProcesser {

    /**
     * Set before delivery; when it is null, no status does anything.
     */
    public AcceptFriendMsg message;

    @Override
    public void messageDiliverProcess(int status) {
        if (status == 2 && message != null) {
            if ("handle_add_contact_request".equals(message.method)) {
                ContactorDao contactorDao = DaoFactory.getContactorDao();
                // The probe Contactor takes remote_number for both constructor arguments; when no
                // match is found, the update is skipped.
                Contactor contactor = contactorDao.isExist(new Contactor(message.remote_number, message.remote_number));
                if (contactor != null) {
                    contactor.status = 1;
                    contactorDao.update(contactor);
                }
                return;
            }
        }
        if (message != null) {
            if ("request_get_last_update_time".equals(message.method)){

            }
        }
    }
}
