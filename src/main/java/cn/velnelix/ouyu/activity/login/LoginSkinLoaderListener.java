/*
 * Handles skin-loading results for the login screen. On success it dismisses the activity's
 * dialog, shows a toast, saves the skin id, file path, app version code and display name to
 * preferences, and then tries to move on to the main screen. Start and failure only log, so on
 * failure the dialog stays up and the screen does not change.
 */
package cn.velnelix.ouyu.activity.login;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import skin.support.SkinCompatManager;

class LoginSkinLoaderListener implements SkinCompatManager.SkinLoaderListener {

    final LoginActivity mActivity;
    final String skinFilePath;

    LoginSkinLoaderListener(LoginActivity activity, String skinName) {
        mActivity = activity;
        // The value passed as skinName is kept as the file path and saved under "skin_name".
        skinFilePath = skinName;
    }

    @Override
    public void onStart() {
        LogUtil.d("SkinCompatManager========onStart=");
    }

    @Override
    public void onSuccess() {
        mActivity.onDismiss();
        LogUtil.d("SkinCompatManager========onSuccess=");
        ToastUtil.toast(mActivity.getString(R.string.module_activity_theme_set_success_text));
        // Reads the activity's skinBean, so that must be set before the load succeeds or this
        // throws.
        SpUtil.saveString("skin_id", mActivity.skinBean.getId());
        SpUtil.saveString("skin_name", skinFilePath);
        // Concatenating with "" stores the version code as a string.
        SpUtil.saveString("skin_version", AppUtil.getVersionCode(OuYuBaseApplication.getInstance()) + "");
        SpUtil.saveString("skin_display_name", mActivity.skinBean.getName());
        // This moves on only if has_clicked_login is set.
        mActivity.gotoMainActivity();
    }

    @Override
    public void onFailed(String errMsg) {
        LogUtil.d("SkinCompatManager========onFailed=" + errMsg);
    }

}
