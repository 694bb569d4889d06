/*
 * Sits between the main screen view and MainModel: each public method starts one request and
 * forwards its outcome to IMainView. Badge results reach the view only on success, while setting
 * results reach it on both success and error. The update check first tests for a network and a
 * service and sends nothing back to the view.
 */
package cn.velnelix.ouyu.activity.main;

import android.app.Activity;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.SettingResp;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.ToastUtil;

public class MainPresenter {
    private IMainView mView;
    private MainModel mModel;

    public MainPresenter(IMainView v) {
        mView = v;
        mModel = new MainModel();
    }

    public void getBadge() {
        mModel.getBadge(new HttpCallback<Badge>() {
            @Override
            public void onSuccess(Badge resp) {
                mView.onGetBadge(resp);
            }

            // Badge errors and the logging-in state are ignored, so the view keeps whatever badge
            // it already shows.
            @Override
            public void onError(OuYuException exception) {
            }

            @Override
            public void onLogining() {
            }
        });
    }

    public void checkUpdate(Activity activity) {
        // With no network the user sees a toast and no request is sent.
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
            ToastUtil.toast(activity.getString(R.string.bad_network));
            return;
        }
        try {
            // A null service stops the check, but if the manager throws InizilaizeException the
            // trace is printed and the request is still made.
            if (SeekerServiceManager.getInstance().getService() == null) {
                LogUtil.d("MainAcitvity service == null");
                return;
            }
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // All three outcomes are left empty, so no result of this check reaches the view.
        mModel.checkUpdate(activity, new HttpCallback() {
            @Override
            public void onSuccess(Object resp) {
            }

            @Override
            public void onError(OuYuException exception) {
            }

            @Override
            public void onLogining() {
            }
        });
    }

    public void getAccountSetting() {
        mModel.getAccountSetting(new HttpCallback<SettingResp>() {
            @Override
            public void onSuccess(SettingResp resp) {
                mView.onGetSetting(resp);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onGetSettingError(exception);
                exception.printStackTrace();
            }

            @Override
            public void onLogining() {
            }
        });
    }
}
