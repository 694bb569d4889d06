/*
 * Deletes a contact through the contact DAO and then cancels any message notification shown for
 * that user, returning whether the deletion succeeded.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.NotifyManager;

import java.sql.SQLException;

public class DeleteContactorRequestor extends LoadDbRequestor<Boolean> {
    private Contactor mContactor;

    public DeleteContactorRequestor(Contactor contactor) {
        this.mContactor = contactor;
    }

    @Override
    protected Boolean getObservableT() {
        boolean isSuccess = false;
        ContactorDao contactorDao = DaoFactory.getContactorDao();
        try {
            isSuccess = contactorDao.deleteContactor(mContactor, true, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The notification is cancelled even when the deletion failed.
        NotifyManager.HOLDER.cancelMessageNotify(mContactor.user_name);
        return isSuccess;
    }
}
