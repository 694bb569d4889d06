/*
 * The app's entry screen. onCreate runs a fixed chain of checks, and any one of them can end the
 * activity early: the password conversion, event-bus registration, an active call, network
 * availability, a pending restart, and the upgrade reset. It then either opens the main screen
 * after a delay, refreshes the core, or starts an upgrade. After that, navigation is driven from
 * outside: registration-state events go through the presenter to onIntentJump or onLoginError, and
 * a QR scan comes back through onActivityResult to the presenter and on to onGetReqCode. Flags
 * shared between the callbacks keep the event-bus unregistration to a single call and let a
 * permission grant resume a jump that was held back.
 */
package cn.velnelix.ouyu.ui.splash.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.login.LoginActivity;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.regist.RegistActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.activity.zbar.CaptureActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.dialog.DialogPercent;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.KeepLiveManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.notifyer.AccountEvent;
import cn.velnelix.ouyu.notifyer.GoHomeEvent;
import cn.velnelix.ouyu.notifyer.NetworkPossibleErrorEvent;
import cn.velnelix.ouyu.notifyer.NetworkUnReachableEvent;
import cn.velnelix.ouyu.notifyer.RegistrationStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.ui.splash.ISplashView;
import cn.velnelix.ouyu.ui.splash.SplashPresenter;
import cn.velnelix.ouyu.util.AppFrontBackHelper;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.ouyu.view.ConnectionStatusView;
import cn.jpush.android.api.JPluginPlatformInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.linphone.core.LinphoneCore;

public class SplashActivity extends OuYuBaseActivity implements ISplashView, IBusRegister, IPermissionRequestResult {
    @BindView(R.id.ilConnectionStatus)
    @Nullable
    ConnectionStatusView ilConnectionStatus;
    @BindView(R.id.tvVersionCode)
    @Nullable
    TextView tvVersionCode;
    @BindView(R.id.tvRegist)
    @Nullable
    TextView tvRegist;
    /**
     * Created first in onCreate, so later callbacks can use it.
     */
    SplashPresenter mPresenter;
    /**
     * The restart dialog's interval subscription; onDestroy disposes it, which is the only thing
     * that stops the ticking.
     */
    private Disposable mSubscribe;
    private JPluginPlatformInterface pHuaweiPushInterface;
    /**
     * Starts true so that finishing before registration never unregisters; onCreate sets it false
     * right after registering.
     */
    private boolean hasUnRegistedEventBus = true;
    /**
     * While true, onIntentJump records that init is done but does not navigate.
     */
    private boolean isRequestingPermission = false;
    /**
     * Set by onIntentJump so onPermissionGranted can repeat the jump later.
     */
    private boolean isInitFinished = false;
    /**
     * Sent as the "integer" extra to the main screen; it stays 0 in this class.
     */
    private int extraInt = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SplashPresenter(this);
        // Runs before any early return, so the stored password is converted even when the activity
        // finishes at once.
        mPresenter.compatibleUserPassword();
        LogUtil.i("SplashActivity oncreate");
        EventManager.registEvent(this);
        hasUnRegistedEventBus =false;
        // If a call is active and a call or meeting screen already exists, the splash closes
        // instead of starting again.
        if (SeekerServiceManager.isInCall()) {
            if (AppFrontBackHelper.getAppFrontBackHelper().haveActivity(WebRtcCallActivity.class, VoiceMeetingActivity.class)) {
                finish();
                return;
            }
        }
        if (!NetUtil.isNetworkOK(this)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.please_check_network_availability), Toast.LENGTH_LONG);
            finish();
            return;
        }
        // Created only after the network check; the null checks in onStart and onStop cover the
        // early returns above.
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
        SpUtil.saveBoolean("isDiaKeyboardFold", false);
        // The default of true means "no restart pending"; false shows the restart countdown and
        // skips the rest of startup.
        if (!SpUtil.readBoolean("has_restart_app", true)) {
            showRestartAppDialog();
            return;
        }
        mPresenter.check$ResetUpgradeState();
        boolean is_select_number_successed = SpUtil.readBoolean("select_number", false);
        // A successful number selection short-circuits the upgrade check. Selected gives hidden
        // button and no upgrade; not selected with an upgrade needed also hides it; neither shows
        // the button so the user can scan.
        boolean shouldUpgrade = !is_select_number_successed && mPresenter.shouldUpgrade();

        boolean ifShowRegistButton = is_select_number_successed || shouldUpgrade;


        tvRegist.setVisibility(ifShowRegistButton ? View.GONE : View.VISIBLE);

        // On a touch phone a blocking loading dialog covers the time until navigation when there
        // is nothing to tap.
        if (TouchPhoneUtil.isTouchPhone() && ifShowRegistButton) {
            createTouchPhoneLoadDialog(UIUtil.getString(R.string.please_wait_later));
        }
        if (OuYuMainActivity.LIVE) {
            // If the main screen is already live, the splash waits 1000 ms, then opens it and
            // finishes without using the presenter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, OuYuMainActivity.class);
                    intent.putExtra("integer", extraInt);
                    IntentUtil.startActivityIntent(SplashActivity.this, intent);
                    finish();
                }
            }, 1000);
        } else {
            String versionName = AppUtil.getVersionName(this);
            tvVersionCode.setText(versionName);
            // With a selected number only the core is refreshed; moving on waits for a
            // RegistrationState event to reach onIntentJump.
            if (is_select_number_successed) {
                if (SeekerServiceManager.getInstance().getCore() != null) {
                    TaskManager.inputRefreshCoreTask(SeekerServiceManager.getInstance().getCore());
                }
            } else if (shouldUpgrade) {
                // Navigation continues from onUpgradSuccess or onUpgradError.
                mPresenter.upgrade();
            }

        }
    }

    private void showRestartAppDialog() {
        // Any other kind of dialog is dismissed first; a new DialogPercent is created only when
        // mDialog is null afterwards.
        if (!(mDialog instanceof DialogPercent)) {
            onDismiss();
        }
        if (mDialog == null) {
            mDialog = new DialogPercent(this, false);
        }
        ((DialogPercent) mDialog).initProgress(8);
        ((DialogPercent) mDialog).setTitle(StringUtil.getInstance().getString(R.string.splash_has_update));
        ((DialogPercent) mDialog).setContent(StringUtil.getInstance().getString(R.string.splash_updating));
        mDialog.show();
        // A one-element array lets the lambda update the tick count.
        final int[] pro = {0};
        SplashActivity activity = this;
        // Ticks every 500 ms on the main thread. Ticks 1 to 8 (up to 4 s) fill the 8-step bar,
        // tick 8 onward shows the restart text, and tick 12 (6 s) restarts.
        mSubscribe = Observable.interval(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    pro[0]++;
                    if (activity.mDialog != null && pro[0] <= 8) {
                        ((DialogPercent) activity.mDialog).updateProgress(pro[0]);
                    }
                    if (pro[0] >= 8) {
                        ((DialogPercent) activity.mDialog).setContent(StringUtil.getInstance().getString(R.string.splash_restart));
                    }
                    // The equality test fires the restart once, although the interval keeps
                    // ticking until disposed.
                    if (pro[0] == 8 + 4) {
                        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
                        if (core != null) {
                            // The core is marked as having no network before the restart.
                            core.setNetworkReachable(false);
                        }
                        if (TouchPhoneUtil.isTouchPhone()) {
                            activity.restartTouchPhone();
                        } else {
                            activity.restartApp();
                        }
                    }
                });
    }

    @Override
    public int getLayoutResourceId() {
        if (TouchPhoneUtil.isTouchPhone()) {
            return R.layout.activity_touch_splash;
        } else {
            return R.layout.activity_splash;
        }
    }

    @OnClick({R.id.tvRegist})
    protected void OnClick(View view) {
        // Which capture screen opens depends on ConstCode.Client_Android; request code 10000 is
        // matched in onActivityResult.
        IntentUtil.startActivityForResult(this, "ThreeDefense".equals(ConstCode.Client_Android)
                        ? CaptureActivity.class : cn.velnelix.ouyu.activity.zxing.CaptureActivity.class,
                10000);
    }

    @Subscribe(tags = {
            @Tag("RegistrationState")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveRegistrationStateEvent(RegistrationStateEvent event) {
        LinphoneCore.RegistrationState data = event.getData();
        // The status view is updated for every state, even ones the presenter ignores.
        ilConnectionStatus.onReceiveConnectionChanged(data);
        if (mPresenter != null) {
            mPresenter.checkLoginState(data);
        }
        LogUtil.d("RegistrationState:" + data);
    }

    @Subscribe(tags = {
            @Tag("NetworkPossible")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveNetworkPossibleError(NetworkPossibleErrorEvent event) {
        ilConnectionStatus.onReceiveNetworkPossibleError();
    }

    @Subscribe(tags = {
            @Tag("network_unreachable")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveNoNetworkException(NetworkUnReachableEvent event) {
        // Losing the network closes the splash outright.
        finish();
    }

    @Override
    public void onGetReqCode(String reqCode) {
        // The code is passed as a string extra to RegistActivity, and the splash finishes.
        IntentUtil.startActivityIntent(SplashActivity.this, new IntentUtil.IntentBuilder()
                .addStringExtra(reqCode)
                .build(SplashActivity.this, RegistActivity.class));
        finish();
    }

    @Override
    public void onUpgradSuccess() {
        // The manager is initialised before the service is started, and then the login screen
        // opens.
        SeekerServiceManager.getInstance().init();
        startService(new Intent(SplashActivity.this, SeekerService.class));
        IntentUtil.startActivityIntent(this, LoginActivity.class);
        finish();
    }

    @Override
    public void onUpgradError() {
        KeepLiveManager.killService(this);
        finish();
    }

    @Subscribe(tags = {
            @Tag("account_event")
    }, thread = EventThread.MAIN_THREAD)
    public void onReceiveAccountReseted(AccountEvent event) {
        String data = event.getData();
        // The event string "disable" selects the register-code message; any other value gets the
        // account message. The raw string is passed as the dialog's first argument.
        String errorMessage = "disable".equals(data) ? StringUtil.getInstance().getString(R.string.main_regist_code_error_clear_data_tip)
                : StringUtil.getInstance().getString(R.string.main_account_error_clear_data_tip);
        showConfirmDialog(data, StringUtil.getInstance().getString(R.string.splash_account_tip), errorMessage);
    }

    @Subscribe(tags = {
            @Tag("go_home")
    }, thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneClickEvent(GoHomeEvent event) {
        AppUtil.goHome(this);
    }

    private void unRegistEventBus() {
       // Guarded so the calls from both finish and onDestroy unregister only once.
       if (!hasUnRegistedEventBus){
            EventManager.unRegistEvent(this);
        }
        hasUnRegistedEventBus =true;
    }

    @Override
    public void finish() {
        // Unregistering here stops bus events from reaching a finishing activity before onDestroy
        // runs.
        unRegistEventBus();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        // The field is @Nullable but is used here without a check.
        ilConnectionStatus.dispose();
        unRegistEventBus();
        super.onDestroy();
    }

    @Override
    public void onIntentJump() {
        // While a restart is pending, registration success must not leave the countdown screen.
        if (!SpUtil.readBoolean("has_restart_app", true)) return;
        isInitFinished = true;
        // If a permission request or an upgrade is in progress, only isInitFinished is recorded;
        // onPermissionGranted re-enters here later.
        if (!isRequestingPermission && !mPresenter.isUpgrading()) {
            Intent intent = new Intent(this, OuYuMainActivity.class);
            intent.putExtra("integer", extraInt);
            IntentUtil.startActivityIntent(this, intent);
            finish();
        }
    }

    @Override
    public void onLoginError() {
        // Only the touch-phone loading dialog is closed; on other devices a login failure changes
        // nothing here.
        if (TouchPhoneUtil.isTouchPhone())
            onDismiss();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        isRequestingPermission = false;
        if (isInitFinished) {
            onIntentJump();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Shows a fixed message and closes the splash.
        ToastUtil.toast("请先同意相关权限");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled scan, closes the splash.
        if (resultCode == RESULT_OK) {//RESULT_OK = -1
            switch (requestCode) {
                case 10000:
                    // The scan result is dropped when the network is down, leaving the splash
                    // open.
                    if (!NetUtil.isNetworkOK(this)) {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.please_check_network_availability));
                        return;
                    }
                    String content = data.getStringExtra("data");
                    LogUtil.d(content);
                    if (!TextUtils.isEmpty(content)) {
                        mPresenter.onReceiveQrResult(content);
                    }
                    break;
                case 10001:
                    // Request code 10001 is forwarded to the push plugin interface.
                    pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        } else {
            finish();
        }
    }


    @Override
    public void dialogCancel(Object cancelType) {
        super.dialogCancel(cancelType);
        // Cancelling stops the service with explicit arguments and then finishes.
        KeepLiveManager.killService(this, true, 0);
        finish();
    }

    @Override
    public void dialogConfirm(Object confirmType) {
        // Opens the app's settings screen, then takes the same path as cancel.
        AppUtil.toSelfSetting(BaseApplication.getBaseApplication());
        dialogCancel(confirmType);
    }

    @Override
    public void dialogDismiss() {
        KeepLiveManager.killService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pHuaweiPushInterface != null) {
            pHuaweiPushInterface.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pHuaweiPushInterface != null) {
            pHuaweiPushInterface.onStop(this);
        }
    }
    private void createTouchPhoneLoadDialog(String s) {
        // Any current dialog is dismissed before this one replaces mDialog.
        onDismiss();
        View v = LayoutInflater.from(this).inflate(R.layout.skin_thouch_pbone_view_loading,
                null);
        mDialog = new ProgressDialog(this, R.style.LodingDialog);
        ((TextView) v.findViewById(R.id.name)).setText(s);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        // Set after show() because showing a ProgressDialog installs its own layout, which would
        // replace a view set earlier.
        mDialog.setContentView(v);
    }

    @Override
    public void onInValideQrCode() {
    }
}
