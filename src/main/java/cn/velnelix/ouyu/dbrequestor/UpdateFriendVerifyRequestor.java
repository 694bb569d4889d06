/*
 * Writes the given Contactor through the contact DAO's update and returns the result of that
 * update.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Contactor;

public class UpdateFriendVerifyRequestor extends LoadDbRequestor<Boolean> {
    private Contactor mReq = null;

    public UpdateFriendVerifyRequestor(Contactor req) {
        mReq = req;
    }

    @Override
    protected Boolean getObservableT() {
        return DaoFactory.getContactorDao().update(mReq);
    }
}
