/*
 * Links the login view to its model. It records the login tap, turns registration-state changes
 * into a single load notification, and passes upgrade and settings results on to the view.
 * hasLoaded limits the registration path to one onLoaded call, while login() calls onLoaded every
 * time it is used.
 */
package cn.velnelix.ouyu.activity.login;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.SettingResp;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import org.linphone.core.LinphoneCore;

public class LoginPresenter {

    private ILoginView mView;
    private LoginModel mModel;
    /**
     * Guards only the registration path; login() does not read or set it.
     */
    private boolean hasLoaded = false;

    public LoginPresenter(ILoginView view) {
        mView = view;
        mModel = new LoginModel();
    }

    public void login() {
        // Saved before onLoaded, so the view's main-screen check sees true.
        SpUtil.saveBoolean("has_clicked_login", true);
        mView.onLoaded("");
    }

    public void upgradeDb() {
        mModel.upgradeDb(new HttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer version) {
                // The Integer is unboxed into an int, so a null version would throw.
                mView.onUpgradeSuccess(version);
            }

            @Override
            public void onError(OuYuException error) {
                // The toast is shown before onError, which closes LoginActivity.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.login_data_update_fail));
                mView.onError(error);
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
            public void onError(OuYuException error) {
                mView.onGetSettingError(error);
                error.printStackTrace();
            }

            @Override
            public void onLogining() {

            }
        });
    }


    public void checkLoginState(LinphoneCore.RegistrationState state) {
        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            // Later RegistrationOk events are ignored, and a failed registration does not reset
            // the guard.
            if (!hasLoaded) {
                hasLoaded = true;
                mView.onLoaded("");
            }
        } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
            // 登录失败时不做处理
        }

    }
}
