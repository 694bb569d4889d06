package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;

/**
 * 添加联系人请求：已存在则更新状态，不存在则保存为待验证的联系人
 */
public class AddContactorReqRequestor extends LoadDbRequestor<Contactor> {

    private Contactor mContactor = null;

    public AddContactorReqRequestor(Contactor contactor) {
        this.mContactor = contactor;
    }

    /**
     * A null return means the request was stored as pending (status 0). A non-null return is the
     * existing contact, already normal or just set to status 1.
     */
    @Override
    protected Contactor getObservableT() {

        ContactorDao dao = DaoFactory.getContactorDao();
        Contactor contactor = dao.isExist(mContactor);
        if (contactor != null) {
            if (contactor.type == 1) {
                // 已经打开VIP
                if (UserInfoManager.isSelfVip()) {
                    // With self VIP, only status 1 counts as already valid. Without it, a non-VIP
                    // peer is valid unless status is 3, and a VIP peer only at status 1.
                    contactor.isValideBefore =
                            (contactor.status == 1) ? true : false;
                } else {

                    // 未开通VIP 根据对方的 VIP状态
                    if ((!contactor.is_vip && contactor.status != 3)
                            || (contactor.is_vip
                            && (contactor.status == 1))) {
                        contactor.isValideBefore = true;
                    } else {
                        contactor.isValideBefore = false;
                    }
                }
                // Names from the request replace stored ones only if not previously valid, and
                // only when non-empty.
                if (!contactor.isValideBefore) {
                    contactor.display_name =
                            TextUtils.isEmpty(mContactor.display_name) ? contactor.display_name
                                    : mContactor.display_name;
                    contactor.company_name =
                            TextUtils.isEmpty(mContactor.company_name) ? contactor.company_name
                                    : mContactor.company_name;
                }
                // 设置状态是正常
                contactor.status = 1;
                dao.update(contactor);
                return contactor;
            } else if (contactor.status == 1) {
                return contactor;
            }

        }

        // A new contact is saved as type 2, status 0, marked read and with has_delete_verify set.
        if (contactor == null) {
            mContactor.status = 0;
            mContactor.type = 2;

            mContactor.has_delete_verify = true;
            // 设置为已读
            mContactor.has_read = true;

            dao.save(mContactor);

        } else {
            contactor.status = 0;
            // In this branch names are copied even when the request's values are empty.
            contactor.display_name = mContactor.display_name;
            contactor.company_name = mContactor.company_name;
            dao.update(contactor);
        }

        return null;

    }

}
