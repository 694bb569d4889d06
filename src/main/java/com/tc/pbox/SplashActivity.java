/*
 * Drives the launch sequence. It gets consent to the service terms and nudges the user to enable
 * notifications and location services. It then requests location, followed by storage and
 * phone-state permissions, and finally logs in and connects to the box before opening the main
 * screen or a login or registration flow. Each step calls the next, either directly, from a dialog
 * button, or from onActivityResult and the EasyPermissions callbacks: initViews, the notification
 * check, checkLocationEnable, initPermission, requireFilePermission, go, initLogin, the box
 * callback, then handleLoginData. The handler, the box timeout runnable and the two confirming
 * flags are shared between these steps, and onDestroy drops the pending ones.
 */
package com.tc.pbox;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import cn.velnelix.ouyu.manager.TaskManager;

import com.example.d_base_log.DPNUtils;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.LifecycleHelper;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.WebViewActivity;
import com.tc.pbox.view.dialog.RuleDialog;
import com.tc.pbox.view.dialog.TextDialog;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Created with the activity, so posted runnables run on the thread that built it; it carries
     * both the delayed initLogin and the seven-second box-connect timeout, which onDestroy clears
     * together.
     */
    Handler handler = new Handler();
    public int count = 0;

    /**
     * Result of the crypto-service login; starts at -1 and is only overwritten when the service
     * reports registration, so an unregistered service hands the current value, -1 on a first run,
     * to the subscriber, which then shows no toast.
     */
    int req = -1;

    /**
     * isInPermConfirming is true while the location-services prompt or its settings screen is
     * open; when either flag is set, a successful login goes to RegisterOneActivity instead of
     * MainActivity, and other failures stay on this screen.
     */
    boolean isInPermConfirming, isInLocationConfirming;
    private Context mContext;

    @Override
    protected void onCreate() {
        super.onCreate();
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward, so this splash closes itself instead of running the startup chain a second
        // time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        DPNUtils.msg("initViews");
        mContext = this;
        // "isOpen" in shared preferences records that the rule dialog was accepted; until it is
        // stored as true, initViews shows the dialog.
        boolean isOpen = AppSpUtils.getInstance().getSPBoolean("isOpen");
        if (!isOpen) {
            ShowRuleDialog();
        } else if (!isNotifyEnable()) {
            showNotifyDialog();
        } else {
            checkLocationEnable();
        }
    }

    /**
     * Non-cancelable consent dialog; only its two buttons can leave it, so the startup chain waits
     * here until the user decides.
     */
    private void ShowRuleDialog() {
        RuleDialog ruleDialog = new RuleDialog(this, R.style.dialog_setting);
        ruleDialog.setCanceledOnTouchOutside(false);
        ruleDialog.setCancelable(false);
        TextView rule = ruleDialog.findViewById(R.id.tv_rule);
        TextView confirm = ruleDialog.findViewById(R.id.tv_confirm);
        TextView cancel = ruleDialog.findViewById(R.id.tv_cancel);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String dialogText = "你可阅读《服务协议》,《隐私政策》和《权限使用规则》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";
        builder.append(dialogText);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(final View widget) {
                // profile is fixed to "p", so neither comparison matches and the last-branch
                // address is the one opened; the same holds for the two spans below.
                String profile = "p";
                String url;
                if ("dev".equals(profile)) {
                    url = "https://api-dev.service.example:30443/config/services"; //开发地址
                } else if ("test".equals(profile)){
                    url = "https://api-test.service.example:30443/config/services"; //测试地址
                } else {
                    url = "https://api.service.example:30443/config/services"; //正式地址
                }
                // The address goes in as a Serializable under "url" and the page heading under
                // "title" before WebViewActivity is started.
                Bundle args = new Bundle();
                args.putSerializable("url", url);
                args.putString("title", "服务协议");
                startActivity(WebViewActivity.class, args);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(final View widget) {
                String profile = "p";
                String url;
                if ("dev".equals(profile)) {
                    url = "https://api-dev.service.example:30443/config/privatePage"; //开发地址
                } else if ("test".equals(profile)){
                    url = "https://api-test.service.example:30443/config/privatePage"; //测试地址
                } else {
                    url = "https://api.service.example:30443/config/privatePage"; //正式地址
                }
                Bundle args = new Bundle();
                args.putSerializable("url", url);
                args.putString("title", "隐私政策");
                startActivity(WebViewActivity.class, args);
            }
        };

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(final TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(final View widget) {
                String profile = "p";
                String url;
                if ("dev".equals(profile)) {
                    url = "https://api-dev.service.example:30443/config/permission"; //开发地址
                } else if ("test".equals(profile)){
                    url = "https://api-test.service.example:30443/config/permission"; //测试地址
                } else {
                    url = "https://api.service.example:30443/config/permission"; //正式地址
                }
                Bundle args = new Bundle();
                args.putSerializable("url", url);
                args.putString("title", "权限使用规则");
                startActivity(WebViewActivity.class, args);
            }
        };

        // Offsets are hard-coded character indices into dialogText with an exclusive end: 4–10
        // covers 《服务协议》 including both brackets (index 10 is the comma), 11–17 covers 《隐私政策》 and
        // 18–26 covers 《权限使用规则》; editing the text without moving these numbers shifts the links
        // onto the wrong words.
        builder.setSpan(clickableSpan1, 4, 10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击监听器
        builder.setSpan(clickableSpan2, 11, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击监听器
        builder.setSpan(clickableSpan3, 18, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击监听器
        rule.setText(builder);

        // Colour spans over the same three ranges as the click spans; the text is set again
        // afterwards so the view shows them, and LinkMovementMethod is what makes the
        // ClickableSpans react to taps.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#62C8F7"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#62C8F7"));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#62C8F7"));
        builder.setSpan(colorSpan1, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan3, 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule.setMovementMethod(LinkMovementMethod.getInstance());
        rule.setText(builder);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();
                boolean isOpen = AppSpUtils.getInstance().getSPBoolean("isOpen");
                // Accepting stores true so later launches skip this dialog, then continues the
                // same way initViews does for a returning user.
                AppSpUtils.getInstance().putSPBoolean("isOpen", true);
                if (!isNotifyEnable()) {
                    showNotifyDialog();
                } else {
                    checkLocationEnable();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();
                boolean isOpen = AppSpUtils.getInstance().getSPBoolean("isOpen");
                // Declining stores false, so the dialog comes back on the next launch, and closes
                // the activity without asking for any permission.
                AppSpUtils.getInstance().putSPBoolean("isOpen", false);
                ToastUtils.showShortToast(getActivity(), "获取权限失败,将不能正常使用APP");
                finish();
            }
        });

    }

    /**
     * Cancel goes straight on to the location check; confirm opens this app's system details page
     * under request 1001, and onActivityResult re-checks notifications before taking the same next
     * step, so both paths converge on checkLocationEnable.
     */
    private void showNotifyDialog() {
        PNUtils.msg("splash:1adasdsdssad1");
        TextDialog cameraDialog = new TextDialog(this, "去设置", "取消", "通知权限", "需要打开通知权限");

        cameraDialog.setListener(new TextDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                ToastUtils.showLongToast(mContext, "未打开通知权限,可能无法收到消息通知");
                checkLocationEnable();
            }

            @Override
            public void onClickConfirm() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", PboxApplication.instance().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1001);
            }
        });
        cameraDialog.show();
    }

    /**
     * When location services are switched off system-wide, the user either opens the location
     * settings (request 0x377) or cancels; both routes bypass initPermission and go to
     * requireFilePermission, so the fine-location permission is only requested when services are
     * already on.
     */
    private void checkLocationEnable() {
        boolean isLocationEnable = isLocationEnabled();
        if (!isLocationEnable) {
            // Set before the dialog appears so a login finishing meanwhile is routed to
            // registration; cleared on cancel here or after returning from settings in
            // onActivityResult.
            isInPermConfirming = true;
            TextDialog locationDialog = new TextDialog(this, "前往", "取消", "未打开定位服务", "请进入系统【设置】>【隐私】>【定位服务】中打开开关，并允许使用定位服务");

            locationDialog.setListener(new TextDialog.OnClickListener() {
                @Override
                public void onClickCancel() {
                    isInPermConfirming = false;
                    requireFilePermission();
                }

                @Override
                public void onClickConfirm() {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(settingsIntent, 0X377);
                }
            });
            locationDialog.show();
            return;
        }
        initPermission(); //动态申请地图权限
    }

    private boolean isNotifyEnable() {
        // Uses the application context, so the answer reflects the app-wide notification switch,
        // not anything tied to this activity.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PboxApplication.instance().getApplicationContext());
        boolean isOpenNotification = notificationManagerCompat.areNotificationsEnabled();
        return isOpenNotification;
    }

    public boolean isLocationEnabled() {
        int locationMode = 0;

        try {
            // LOCATION_MODE is read from the secure settings; a missing setting is treated as
            // location being off.
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public void initLogin() {
        DPNUtils.msg("走登录initLogin");
        // The crypto-service login runs on a new thread and its code is delivered on the main
        // thread, where 0 means success, -1 means no attempt was made, 2 means the box is offline
        // and any other value is a server failure.
        Observable.create(emitter -> {
            if (EncryptorPboxImpl.instance().isRegisterIdrc()) {
                req = EncryptorPboxImpl.instance().loginIdrc();
                emitter.onNext(req);
            } else {
                emitter.onNext(req);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObj -> {
                    int resultCode = (int) resultObj;
                    if (resultCode == 0) {
                        ToastUtils.showToast("密管服务登录成功");
                        // A user with no bound devices has no box to connect to, so they go
                        // through handleIntent instead.
                        if (UserUtils.getCurrentUser() == null || UserUtils.getCurrentUser().deviceBeans.size() <= 0) {
                            UserUtils.handleIntent(SplashActivity.this, true);
                        } else {
                            UserUtils.initUserInfo();
                            DPNUtils.msg("----开除连接盒子");
                            // The timeout is posted before initBox so a box that never answers
                            // still ends the splash after 7 * 1000 = 7000 ms; callback removes it
                            // as soon as any reply arrives.
                            handler.postDelayed(connectBoxtimeOutRunnable, 7 * 1000);
                            ClientPersonUtils.getInstance().initBox(callback);
                        }
                    } else {
                        // -1 shows no toast; 2 shows the offline message and other non-zero codes
                        // the generic failure.
                        if (resultCode != -1) {
                            String rec = "密管服务器失败";
                            if (resultCode == 2) rec = "盒子离线";

                            ToastUtils.showToast(rec);
                        }
                        // With no network but a cached user who owns at least one device, the main
                        // screen opens offline; every other failure falls back to handleIntent.
                        if (!TUtil.isConnected(this) && (UserUtils.getCurrentUser() != null && UserUtils.getCurrentUser().deviceBeans.size() > 0)) {
                            runOnUiThread(() -> {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            });
                        } else {
                            UserUtils.handleIntent(SplashActivity.this, true);
                        }
                    }

                });
    }

    /**
     * Relays the box-side login reply to handleLoginData; set to null in onDestroy.
     */
    public ClientPerson.MsgCallBack1 msgCallBack = (localUserId, result, msGist, loginInfo) -> {
        handleLoginData(result, msGist, loginInfo);
    };

    /**
     * Routes the login reply: 0 stores loginInfo and opens the main screen, 111 goes back through
     * handleIntent, 104 clears the stored device before showing the unbind dialog, and anything
     * else toasts and, unless a confirming flag is set, opens the main screen from whatever
     * activity LifecycleHelper reports as current.
     */
    public void handleLoginData(int result, String msGist, String loginInfo) {
        // When getActivity returns null the reply is only logged, so nothing is started from a
        // missing context.
        if (getActivity() == null) {
            Log.e("initBox", "null:" + msGist);
            return;
        }
        Log.e("initBox", "login back:" + msGist);
        hideProgressBar();

        try {
            if (result == 0) {
                //登录成功
                UserUtils.updateLoginInfo(loginInfo);
                Log.e("initBox", "login back:11111111");
                // A settings trip is still in flight, so registration is opened instead of
                // MainActivity.
                if (isInPermConfirming || isInLocationConfirming) {
                    startActivity(RegisterOneActivity.class);
                    finish();
                } else {
                    goOuYuEncrypt();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    finish();
                }
            } else if (result == 111) {//token 过期 重新登录
                UserUtils.handleIntent(this, false);
            } else if (result == 104) { //盒子解绑处理
                if (UserUtils.getCurrentDevice() != null) {
                    UserUtils.unBindBox(UserUtils.getCurrentDevice().getDevice_id());
                    AppSpUtils.getInstance(PboxApplication.instance()).removeUserTest();
                }
                UserUtils.currentDevice = null;
                runOnUiThread(() -> DialogUtils.showUnBindDialog(SplashActivity.this));
            } else {
                runOnUiThread(() -> {
                    // An empty stored token replaces the server message with the reconnect prompt.
                    ToastUtils.showToast(TextUtils.isEmpty(UserUtils.getCurrentUser().getToken()) ? "请重新连接" : msGist);
                    if (isInPermConfirming || isInLocationConfirming) {
                        return;
                    }
                    WeakReference<BaseActivity> baseActivity =
                            new WeakReference<BaseActivity>((BaseActivity) LifecycleHelper.getInstance().getCurrentActivity());
                    baseActivity.get().startActivity(MainActivity.class);
                    baseActivity.get().finish();
                });
            }
        } catch (Exception e) {
            // Any exception while routing, for example a null current user or activity, falls back
            // to the registration screen so the splash still closes.
            ToastUtils.showToast("登录错误：" + e.getMessage());
            startActivity(RegisterOneActivity.class);
            finish();
            e.printStackTrace();
        }

    }

    private void goOuYuEncrypt() {
        TaskManager.inputEncriyTask(true, 1000);
    }

    /**
     * Result of initBox: what 0 means the box connected and login starts with the stored user name
     * and token via msgCallBack, an empty token goes to handleIntent instead, and any other value
     * toasts and goes to handleIntent, with 2 picking the "erro 400" text; returning false leaves
     * the message unhandled.
     */
    Handler.Callback callback = message -> {
        DPNUtils.msg("----连接盒子回调 " + message.what);
        // Cancels the seven-second timeout first so it cannot also fire handleIntent after this
        // reply.
        handler.removeCallbacks(this.connectBoxtimeOutRunnable);

        if (message.what == 0) {
            DPNUtils.msg("initBox", "connect ok");
            DPNUtils.msg("2 login()");
            if (!TextUtils.isEmpty(UserUtils.getCurrentUser().getToken()))
                ClientPersonUtils.getInstance().login(UserUtils.getCurrentUser().getUser_name(), UserUtils.getCurrentToken(), msgCallBack);
            else UserUtils.handleIntent(SplashActivity.this, true);

        } else {
            runOnUiThread(() -> {
                String res = "盒子连接失败";
                if (message.what == 2) res = "erro 400";
                ToastUtils.showShortToast(PboxApplication.instance(), res);
                UserUtils.handleIntent(SplashActivity.this, true);
            });
        }
        return false;
    };

    private void initPermission() {
        //此处需要读取存储和定位权限
        PNUtils.msg("splash:11111111111");
        // Only fine location is asked for here, under request 1234; its outcome comes back through
        // onPermissionsGranted or onPermissionsDenied, which both continue to
        // requireFilePermission.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请允许定位权限，以使用家庭定位功能。", 1234, perms);
            return;
        }
        PNUtils.msg("splash:initPermission");
        requireFilePermission();
    }

    private void requireFilePermission() {
        PNUtils.msg("splash:requireFilePermission");
        // All three permissions are needed: once held, go() runs; otherwise they are requested
        // under 1235, and a denial closes the app in onPermissionsDenied.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            PNUtils.msg("====22222222222222222222222222222222");
            go();
        } else {
            EasyPermissions.requestPermissions(this, "app需要手机读取文件权限否则不能使用，去获取？", 1235, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Location denial is tolerated: a permanent denial offers the app settings page (request
        // 0x458), a normal one just toasts; both then continue to requireFilePermission.
        if (requestCode == 1234) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                TextDialog permDialog = new TextDialog(PboxApplication.instance().getCurrentActivity(), "前往", "取消", "未打开定位权限", "请打开定位权限，否则无法使用地图。");
                permDialog.setListener(new TextDialog.OnClickListener() {
                    @Override
                    public void onClickCancel() {
                        requireFilePermission();
                    }

                    @Override
                    public void onClickConfirm() {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(settingsIntent, 0x458);
                        isInLocationConfirming = false;
                    }
                });
                permDialog.show();
                return;
            }

            for (String perm : perms) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                    ToastUtils.showShortToast(getActivity(), "获取定位权限失败,将不能正常使用定位模块");
                    requireFilePermission();
                    return;
                }
            }
        }
        // Denying the 1235 set ends the splash, so the app cannot proceed without them.
        if (requestCode == 1235) {
            ToastUtils.showShortToast(getActivity(), "获取权限失败,将不能正常使用APP");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1001 is notification settings, 0x458 is app settings after a
        // permanent denial, and 0x377 is location services settings.
        if (requestCode == 1001) {
            boolean notifyEnable = isNotifyEnable();
            if (!notifyEnable) {
                ToastUtils.showLongToast(mContext, "未打开通知权限,可能无法收到消息通知");
            }
            PNUtils.msg("splash:333333333333333333333333");
            checkLocationEnable();
        }
        // Back from the app settings page after a permanent location denial; the storage check
        // runs whatever the user changed.
        if (requestCode == 0x458) {
            PNUtils.msg("splash:44444444444444444444");
            requireFilePermission();
        }
        // Back from location settings; the file check runs before the flag is cleared, while go()
        // only schedules initLogin for later.
        if (requestCode == 0x377) {//location
            PNUtils.msg("splash:555555555555555555");
            requireFilePermission();
            isInPermConfirming = false;
        }
    }

    /**
     * Runs for either request code: after 1234 it moves on to the storage check, after 1235 it
     * re-checks all three and reaches go() when they are held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        PNUtils.msg("splash:onPermissionsGranted");
        requireFilePermission();
    }


    /**
     * Final permission step: marks the splash as passed, creates the socket client if none exists,
     * loads cached user data and schedules initLogin after 4000 ms when the intent's "type" extra
     * is "startSplash", otherwise after 2000 ms.
     */
    public void go() {
        PboxApplication.isSplashOk = true;
        DPNUtils.msg("ClientPersonUtils.getInstance().getClientPerson() " + ClientPersonUtils.getInstance().getClientPerson());
        if (ClientPersonUtils.getInstance().getClientPerson() == null) {
            ClientPersonUtils.getInstance().initSocket();
        }
        UserUtils.initCache();
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.equals("startSplash")) {
            handler.postDelayed(this::initLogin, 4000);
        } else {
            handler.postDelayed(this::initLogin, 2000);
        }
    }

    /**
     * Fires only when initBox has not answered within seven seconds; it ends the splash through
     * handleIntent like a failed connection.
     */
    Runnable connectBoxtimeOutRunnable = () -> {
        ToastUtils.showToast("请求连接超时");
        UserUtils.handleIntent(SplashActivity.this, true);
    };

    @Override
    protected void onDestroy() {
        DPNUtils.msg("onDestroy----------------------");
        super.onDestroy();
        // Clearing the callbacks and the pending timeout and login keeps late box or login replies from
        // acting on this destroyed activity.
        callback = null;
        msgCallBack = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
