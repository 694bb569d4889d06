/*
 * Marks all call history as read and then broadcasts a badge update, returning the DAO's result.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.manager.EventManager;

public class DeleteCallBagRequestor extends LoadDbRequestor<Boolean> {

    @Override
    protected Boolean getObservableT() {
        CallDao callDao = DaoFactory.getCallHistoryDao();
        boolean result = callDao.markAllReaded();
        // The update event is sent even when marking failed.
        EventManager.sendUpdateBageEvent();
        return result;
    }
}
