/*
 * Loads the contacts from getAllDisplayVerifyFriend. A missing DAO or a null result yields an
 * empty list, so this requestor never delivers null.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.ArrayList;
import java.util.List;

public class LoadFriendVerifyRequestor extends LoadDbRequestor<List<Contactor>>{

    @Override
    protected List<Contactor> getObservableT() {
        ContactorDao dao = DaoFactory.getContactorDao();
        List<Contactor> result = null;
        if(dao == null){
            result = new ArrayList<>();
        }else {
            result = dao.getAllDisplayVerifyFriend();
        }
        return result == null ? new ArrayList<>() : result;
    }
}
