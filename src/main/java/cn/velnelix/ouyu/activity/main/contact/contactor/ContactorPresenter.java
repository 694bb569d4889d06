/*
 * Connects the contact view to ContactorModel. Each load method starts a request and, on success,
 * passes the returned list to IContactorView.onLoaded. The view receives friends and company
 * members through that same method, so which list it shows depends only on which load method was
 * called.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class ContactorPresenter {

    private IContactorView mView;
    private ContactorModel mModel;

    public ContactorPresenter(IContactorView view) {
        mView = view;
        mModel = new ContactorModel();
    }

    public void loadAllFriends() {
        mModel.loadAllFriends(new HttpCallback<List<Contactor>>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(List<Contactor> contactors) {
                mView.onLoaded(contactors);
            }

            @Override
            public void onError(OuYuException e) {

            }
        });
    }

    public void loadAllCompanyMember() {
        // The VIP flag is read from UserInfoManager at call time, so each reload uses the current
        // account state. A failure is only printed, and the view is not told about it.
        mModel.loadAllCompanyMembers(UserInfoManager.isSelfVip(), new HttpCallback<List<Contactor>>() {

            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(List<Contactor> contactors) {
                mView.onLoaded(contactors);
            }

            @Override
            public void onError(OuYuException e) {
                e.printStackTrace();
            }
        });
    }

}
