/*
 * Removes friend-verification entries. Contacts already marked with status 1 keep their row and
 * only get has_delete_verify set, while all others are deleted.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class DeleteFriendVerifyRequestor extends LoadDbRequestor<Boolean> {
  private List<Contactor> mContactors;

  public DeleteFriendVerifyRequestor(List<Contactor> contactors) {
    this.mContactors = contactors;
  }

  @Override
  protected Boolean getObservableT() {
    ContactorDao contactorDao = DaoFactory.getContactorDao();
    // A missing DAO or a null or empty list returns false without changes.
    if (contactorDao == null || Utils.isListEmpty(mContactors)) {
      return false;
    }
    for (Contactor contactor : mContactors) {
      // 已是好友的只隐藏验证记录，其余直接删除
      if (contactor.status == 1) {
        contactor.has_delete_verify = true;
        contactorDao.update(contactor);
      } else {
        contactorDao.delete(contactor);
      }
    }
    // The caller's list is cleared after processing, so a list passed in is empty afterwards.
    mContactors.clear();
    return true;
  }
}
