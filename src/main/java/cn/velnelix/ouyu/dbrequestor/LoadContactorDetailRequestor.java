/*
 * Looks up one contact by user name and withholds type 2 contacts that fail isValidate; contacts
 * of other types are returned whatever their validity.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;

public class LoadContactorDetailRequestor extends LoadDbRequestor<Contactor> {
    private String mPhone;

    public LoadContactorDetailRequestor(String phone){
        mPhone = phone;
    }
    @Override
    protected Contactor getObservableT() {
        ContactorDao dao = DaoFactory.getContactorDao();
        Contactor contactor = new Contactor();
        contactor.user_name = mPhone;
        Contactor result = dao.isExist(contactor);
        if(result != null && !result.isValidate() && result.type==2){
            result = null;
        }

        // A missing or withheld contact returns null, which the base class delivers to onError
        // instead of onSuccess.
        return result;
    }

}
