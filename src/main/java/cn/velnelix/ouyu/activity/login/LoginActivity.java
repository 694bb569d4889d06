/*
 * Login screen that waits on the voice registration state. Either a login tap or the first
 * RegistrationOk event reaches onLoaded through the presenter. onLoaded then either starts a
 * database upgrade behind a percent dialog, or dismisses the dialog and moves to the main screen
 * if has_clicked_login is set. Bus events are subscribed in onCreate and released in onDestroy.
 * The inherited mDialog holds either the spinner or the percent dialog, and the skin and upgrade
 * progress events drive the latter.
 */
package cn.velnelix.ouyu.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.DialogPercent;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.manager.PercentDialogManager;
import cn.velnelix.ouyu.dialog.manager.ProgressDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.respentity.SettingResp;
import cn.velnelix.ouyu.network.respentity.SkinBean;
import cn.velnelix.ouyu.notifyer.RegistrationStateEvent;
import cn.velnelix.ouyu.notifyer.SkinProgressEvent;
import cn.velnelix.ouyu.notifyer.UpgradePercentEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import org.linphone.core.LinphoneCore;

/**
 * 登录界面 检查偶语登录状态
 */
public class LoginActivity extends OuYuBaseActivity implements ILoginView, ProgressDialogManager, IBusRegister, PercentDialogManager {

    TextView tvHint;
    TextView tvOuYuNumber;
    TextView tvQrcodeHint;
    SkinBean skinBean;
    private LoginPresenter mPresenter;
    private Message skinMessage;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_ouyu);
        tvHint = findViewById(R.id.tvHint);
        tvOuYuNumber = findViewById(R.id.tvOuYuNumber);
        tvQrcodeHint = findViewById(R.id.tvQrcodeHint);
        findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onClick, which only reacts to the login view's id.
                LoginActivity.this.onClick(v);
            }
        });
        // need_patch is set on every creation and again in jump.
        SpUtil.saveBoolean("need_patch", true);
        // Events are delivered on the main thread, and onCreate also runs there, so no event can
        // arrive before mPresenter is assigned just below.
        EventManager.registEvent(this);
        mPresenter = new LoginPresenter(this);
        initViews();
    }

    void initViews() {
        TaskManager.inputEncriyTask(false);
        // The spinner cannot be cancelled; it stays up until onLoaded or a settings error
        // dismisses it.
        showProgressDialog(false);
        tvOuYuNumber.setText(StringUtil.getInstance().getString(R.string.login_number) + UserInfoManager.getNumber());
        // The number line is hidden when no number is stored.
        tvOuYuNumber.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber()) ? View.GONE : View.VISIBLE);
        // A pending database upgrade swaps the hint text and hides the QR hint, keeping the hint's
        // space.
        if (SpUtil.readBoolean("should_upgrade_db", false)) {
            tvHint.setText(StringUtil.getInstance().getString(R.string.login_update_success));
            tvQrcodeHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login_ouyu;
    }

    protected void onClick(View v) {
        if (v.getId() == R.id.tvLogin) {
            // The presenter saves has_clicked_login first and then calls onLoaded synchronously,
            // so the main-screen check passes.
            mPresenter.login();
        }
    }


    @Subscribe(tags = {@Tag("RegistrationState")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveRegistrationStateEvent(RegistrationStateEvent event) {
        LinphoneCore.RegistrationState state = event.getData();
        mPresenter.checkLoginState(state);
    }

    @Subscribe(tags = {@Tag("upgrade_percent")}, thread = EventThread.MAIN_THREAD)
    public void onReceive(UpgradePercentEvent event) {
        // Upgrade progress reaches only a percent dialog that is showing; otherwise it is dropped.
        if (mDialog != null && mDialog.isShowing()) {
            if (mDialog instanceof DialogPercent) {
                ((DialogPercent) mDialog).updateProgress(event.getData());
            }
        }
    }

    @Subscribe(tags = {@Tag("skin_progress")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveSkinProgressEvent(SkinProgressEvent event) {
        // The data must be an Integer. Values of -1 or lower dismiss the dialog, but only exactly
        // -1 toasts and moves on, so -2 just dismisses.
        int progress = (Integer) event.getData();
        if (mDialog != null && mDialog.isShowing()) {
            if (mDialog instanceof DialogPercent) {
                if (progress > -1) {
                    ((DialogPercent) mDialog).updateProgress(progress);
                } else {
                    onDismiss();
                }
            }
        }
        if (progress == -1) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.login_download_fail));
            // This moves on only if has_clicked_login is set; otherwise the screen stays open.
            gotoMainActivity();
        } else if (progress == 100) {
            setTheme();
        }
    }

    @Override
    public void onLoaded(String number) {
        tvOuYuNumber.setText("偶语号： " + UserInfoManager.getNumber());
        tvOuYuNumber.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber()) ? View.GONE : View.VISIBLE);
        if (SpUtil.readBoolean("should_upgrade_db", false)) {
            // The upgrade result returns through onUpgradeSuccess or onError. The percent dialog
            // is titled with an empty string.
            mPresenter.upgradeDb();
            showPercentDialog("");
        } else {
            onDismiss();
            // No shown code resets has_clicked_login, and it is persisted. A later launch can
            // therefore go straight to the main screen on RegistrationOk without a tap. Without
            // the flag, the screen waits for the user to tap login.
            if (SpUtil.readBoolean("has_clicked_login", false)) {
               gotoMainActivity();
            }
        }
    }

    /**
     * Unlike gotoMainActivity, this neither checks the flag nor finishes this activity.
     */
    public void jump() {
        TaskManager.inputEncriyTask(false);
        SpUtil.saveBoolean("need_patch", true);
        SpUtil.saveBoolean("has_clicked_login", true);
        IntentUtil.startActivityIntent(this, OuYuMainActivity.class);
    }

    final void gotoMainActivity() {
        if (SpUtil.readBoolean("has_clicked_login", false)) {
            IntentUtil.startActivityIntent(this, OuYuMainActivity.class);
            // Finishing keeps the login screen out of the back stack.
            finish();
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onGetSetting(SettingResp resp) {

    }

    @Override
    public void onUpgradeSuccess(int version) {

    }

    @Override
    public void onGetSettingError(OuYuException error) {
        onDismiss();
    }

    @Override
    public void onError(OuYuException error) {
       // Reached when the database upgrade fails, after the presenter's toast, and closes the
       // screen.
       finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so no bus events reach a destroyed
        // activity.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(boolean cancleable) {
        // The current dialog, whatever it is, is always replaced by a fresh spinner.
        onDismiss();
        mDialog = new DialogProgress(this, cancleable);
        mDialog.show();

    }


    @Override
    public void showPercentDialog(String title) {
        // An existing percent dialog is reused; any other dialog is dismissed first. The dialog is
        // then reset to a maximum of 100, which matches the completion value of the skin progress.
        if (!(mDialog instanceof DialogPercent)) {
            onDismiss();
        }
        if (mDialog == null)
            mDialog = new DialogPercent(this, false);
        mDialog.setCancelable(false);
        ((DialogPercent) mDialog).initProgress(100);
        ((DialogPercent) mDialog).setTitle(title);
        mDialog.show();
    }

    private void setTheme() {
    }
}
