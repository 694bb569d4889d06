/*
 * Resets the unread counters on contacts and returns the DAO's success flag.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;

public class DeleteFriendBagRequestor extends LoadDbRequestor<Boolean> {

  @Override
  protected Boolean getObservableT() {
    ContactorDao contactorDao = DaoFactory.getContactorDao();
    return contactorDao.clearUnReadSize();
  }
}
