/*
 * Loads contactor lists for the choose screens and checks whether one contactor exists, passing
 * results to IContactorsView. Each load variant uses a different model request. A success goes to
 * onLoaded and an error to onError. onLogining is ignored everywhere.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import android.text.TextUtils;

import cn.velnelix.ouyu.activity.contactor.IContactorsView;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class ChooseContactorPresenter {
    private IContactorsView mView;
    private ChooseContactorModel mModel;

    public ChooseContactorPresenter(IContactorsView view) {
        mView = view;
        mModel = new ChooseContactorModel();
    }

    public void loadContactors() {
        // Loads without refresh.
        loadContactors(false);
    }

    public void loadContactors(boolean refresh) {
        // The VIP flag is read from UserInfoManager on each call, not cached.
        mModel.loadContactors(UserInfoManager.isSelfVip(), refresh, new HttpCallback<List<Contactor>>() {
            @Override
            public void onSuccess(List<Contactor> list) {
                mView.onLoaded(list);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * 检查联系人是否存在
     */
    public void checkContactorExist(Contactor c) {
        mModel.checkContactorExist(c, new HttpCallback<Contactor>() {
            @Override
            public void onSuccess(Contactor contactor) {
                // A null result and one with an empty user_name are both reported as not existing.
                if (contactor == null || TextUtils.isEmpty(contactor.user_name)) {
                    mView.onContactorNotExist();
                } else {
                    mView.onContactorExist(contactor);
                }
            }

            @Override
            public void onError(OuYuException e) {
                // A request error is passed to the view, so it can tell a failure from an
                // absent contactor.
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    public void loadContactorsIgnoreTouchphoneAndRedphone() {
        // The user's own number from UserInfoManager is the argument for this request.
        mModel.loadContactorsIgnoreTouchphoneAndRedphone(UserInfoManager.getNumber(), new HttpCallback<List<Contactor>>() {
            @Override
            public void onSuccess(List<Contactor> contactors) {
                mView.onLoaded(contactors);
            }

            // Errors are passed to the view; it receives no onLoaded and keeps its previous list.
            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    public void loadContactorsIgnoreTouchphoneAndRedphoneAndGroupmember(String groupId) {
        mModel.loadContactorsIgnoreTouchphoneAndRedphoneAndGroupmember(groupId, new HttpCallback<List<Contactor>>() {
            @Override
            public void onSuccess(List<Contactor> contactors) {
                mView.onLoaded(contactors);
            }

            // Errors are passed to the view here too, so it is told the load failed.
            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
