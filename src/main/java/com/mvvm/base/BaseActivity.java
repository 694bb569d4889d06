/*
 * Base activity that locks portrait, sets up the status bar and layout in a fixed order, keeps
 * live instances newest first in a shared list, and opens a login action whenever a TokenEvent
 * arrives. Its main shared state is one loading dialog, mDialog, which the showProgressBar family
 * builds on demand and shows from any thread by posting to the handler, and which a timer from
 * RxTimerUtils can close through onTimeOut. Hide, back and destroy paths close a showing dialog
 * and clear the field. It also wraps LiveBus posting and subscribing, recording keys for
 * clearEvent.
 */
package com.mvvm.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import cn.velnelix.ouyu.util.ToastUtil;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.NetworkUtils;
import com.demon.rxbus.RxBus;
import com.mvvm.util.LoadingUtils;
import com.mvvm.util.StatusBarUtils;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.event.TokenEvent;
import com.tc.lib_com.utils.RxTimerUtils;
import com.tqzhang.stateview.core.LoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import trecyclerview.com.mvvm.R;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
    public static boolean isTest = false;
    /**
     * Live instances, newest first: onCreate inserts at index 0 and onDestroy removes.
     * Synchronized because it is static and shared by every activity.
     */
    public static List<Activity> activities = Collections.synchronizedList(new ArrayList<>());
    /**
     * Drawn once per instance from 0 to 65535 and used by both startActivity overloads, so a
     * subclass can match results in onActivityResult against it.
     */
    public final int REQUEST_CODE = new Random().nextInt(65536);

    protected LoadManager loadManager;
    WeakHandler handler = new WeakHandler();
    /**
     * Posted by hideProgressBar when it is called off the main thread; it dismisses and drops the
     * dialog only if it is still showing, and onDestroy removes it from the handler.
     */
    Runnable dialogRun = new Runnable() {
        @Override
        public void run() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    };
    /**
     * The one loading dialog shared by all show and hide methods; null means none is built, and a
     * non-null one is reused with the message it was built with.
     */
    private Dialog mDialog;
    private List<String> eventKeys = new ArrayList<>();
    WeakReference<BaseActivity> weakReference;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<>(this);
        activities.add(0, this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The status bar is styled before the layout is inflated; the click-binding hook runs
        // after setContentView because views exist only from then on, then the subclass onCreate
        // hook.
        initStatusBar();
        setContentView(getLayoutId());
        findViewAndSetOnClickListener();
        onCreate();

        BaseActivity activity = this;
        // Any TokenEvent starts the login action in a new task with the old task cleared, so the
        // whole back stack goes, not only this activity.
        RxBus.getInstance().toObservable(this, TokenEvent.class).subscribe(tokenEvent -> {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setAction("com.tc.pbox.moudel.account.view.activity.LoginActivity");
            activity.startActivity(intent);
        });
        initViews(savedInstanceState);
        initToolBar();

        // Only warns at creation when neither mobile data nor Wi-Fi is connected; nothing blocks
        // or retries.
        if (!NetworkUtils.isMobileData() && !NetworkUtils.isWifiConnected()) {
            ToastUtil.toast("当前网络不可用，请检查网络设置");
        }
    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 131 is
     * granted, so the annotation and the request below must use the same code.
     */
    @AfterPermissionGranted(131)
    private void requireSomePermission() {
        String[] perms = {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "APP的正常使用需要这些权限，确定获取？",
                    131, perms);
        }
    }

    public BaseActivity getActivity() {
        return weakReference.get();
    }

    public void setFullScreen() {
        StatusBarUtils.fullScreen(this);
    }

    public void transparencyBar() {
        StatusBarUtils.transparencyBar(this);
    }

    protected void onCreate() {

    }

    public void startActivity(Class<?> c) {
        startActivityForResult(new Intent(this, c), REQUEST_CODE);
    }

    public void startActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    protected void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons over the white bar, exists only
        // from API 23, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * Lets content lay out under a transparent status bar; LAYOUT_STABLE keeps insets steady as
     * bars show or hide. The color call needs API 21.
     */
    public static void setWindow(Window window) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 显示进度框
     */
    public void showProgressBar() {
        showProgressBar(true, "请求中");
    }

    /**
     * 显示进度框
     *
     * @param time 超时时间
     */
    public void showProgressBar(int time, String msg) {
        showProgressBar(true, msg, time);
    }

    /**
     * 显示进度框
     */
    public void showProgressBar1() {
        showProgressBar(true, "请求中", true);
    }

    public void showProgressBar1(boolean canCancel) {
        showProgressBar(canCancel, "请求中", true);
    }

    public void showProgressBar(boolean canCancel) {
        showProgressBar(canCancel, "请求中");
    }

    public void showProgressBar(String msg) {
        showProgressBar(true, msg);
    }

    /**
     * The dialog is built only when none exists, so msg and canCancel of a later call are ignored
     * while an earlier dialog is kept. Off the main thread the same steps are posted to the
     * handler, since dialogs must be built and shown on the UI thread. A timer of 6 is then
     * started whose completion calls onTimeOut, which by default hides the dialog.
     */
    public void showProgressBar(boolean canCancel, String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(this, msg, canCancel);
                mDialog.setOnDismissListener(BaseActivity.this);
            }
            // isFinishing keeps a dialog from being shown for an activity that is going away, and
            // the isShowing check stops repeated calls from showing it twice.
            if (!isFinishing() && !mDialog.isShowing()) {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else {
            BaseActivity activity = BaseActivity.this;
            handler.post(() -> {
                if (activity.mDialog == null) {
                    activity.mDialog = LoadingUtils.createLoadingDialog(activity, msg, canCancel);
                    activity.mDialog.setOnDismissListener(activity);
                }
                if (!activity.isFinishing() && !activity.mDialog.isShowing()) {
                    activity.mDialog.setCanceledOnTouchOutside(false);
                    activity.mDialog.show();
                }
            });
        }
        RxTimerUtils.startTimer(6, new RxTimerUtils.TimerListener() {
            @Override
            public void onComplete() {
                onTimeOut("");
            }

            @Override
            public void onLoading(int startNumber) {

            }
        });
    }

    /**
     * Same as the two-argument form, except the timer length comes from time instead of 6.
     */
    public void showProgressBar(boolean canCancel, String msg, int time) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(this, msg, canCancel);
                mDialog.setOnDismissListener(BaseActivity.this);
            }

            if (!isFinishing() && !mDialog.isShowing()) {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else {
            BaseActivity activity = BaseActivity.this;
            handler.post(() -> {
                if (activity.mDialog == null) {
                    activity.mDialog = LoadingUtils.createLoadingDialog(activity, msg, canCancel);
                    activity.mDialog.setOnDismissListener(activity);
                }
                if (!activity.isFinishing() && !activity.mDialog.isShowing()) {
                    activity.mDialog.setCanceledOnTouchOutside(false);
                    activity.mDialog.show();
                }
            });
        }
        RxTimerUtils.startTimer(time, new RxTimerUtils.TimerListener() {
            @Override
            public void onComplete() {
                onTimeOut("");
            }

            @Override
            public void onLoading(int startNumber) {

            }
        });
    }

    /**
     * No thread check and no timer, so call it on the main thread and close the dialog with
     * hideLoading or hideProgressBar.
     */
    public void showLoading(boolean canCancel, String msg) {
        if (mDialog == null) {
            mDialog = LoadingUtils.createLoadingDialog(this, msg, canCancel);
            mDialog.setOnDismissListener(BaseActivity.this);
        }

        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    /**
     * notime set to true skips the timer, so the dialog stays until hidden or cancelled; both
     * showProgressBar1 overloads use this form.
     */
    public void showProgressBar(boolean canCancel, String msg, boolean notime) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(this, msg, canCancel);
                mDialog.setOnDismissListener(BaseActivity.this);
            }
            if (!isFinishing() && !mDialog.isShowing()) {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else {
            BaseActivity activity = BaseActivity.this;
            handler.post(() -> {
                if (activity.mDialog == null) {
                    activity.mDialog = LoadingUtils.createLoadingDialog(activity, msg, canCancel);
                    activity.mDialog.setOnDismissListener(activity);
                }
                if (!activity.isFinishing() && !activity.mDialog.isShowing()) {
                    activity.mDialog.setCanceledOnTouchOutside(false);
                    activity.mDialog.show();
                }
            });
        }
        if (!notime) {
            RxTimerUtils.startTimer(6, new RxTimerUtils.TimerListener() {
                @Override
                public void onComplete() {
                    onTimeOut("");
                }

                @Override
                public void onLoading(int startNumber) {

                }
            });
        }
    }

    /**
     * On timer completion this form hides the dialog and shows errorMsg as a long toast, posted
     * through runOnUiThread so the toast is made on the main thread whatever thread the callback
     * runs on.
     */
    public void showProgressBar(boolean canCancel, String msg, String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (mDialog == null) {
                mDialog = LoadingUtils.createLoadingDialog(this, msg, canCancel);
                mDialog.setOnDismissListener(BaseActivity.this);
            }

            if (!isFinishing() && !mDialog.isShowing()) {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else {
            BaseActivity activity = BaseActivity.this;
            handler.post(() -> {
                if (activity.mDialog == null) {
                    activity.mDialog = LoadingUtils.createLoadingDialog(activity, msg, canCancel);
                    activity.mDialog.setOnDismissListener(activity);
                }
                if (!activity.isFinishing() && !activity.mDialog.isShowing()) {
                    activity.mDialog.setCanceledOnTouchOutside(false);
                    activity.mDialog.show();
                }
            });
        }
        RxTimerUtils.startTimer(6, new RxTimerUtils.TimerListener() {
            @Override
            public void onComplete() {
                hideProgressBar();
                runOnUiThread(() -> Toast.makeText(BaseActivity.this, errorMsg, Toast.LENGTH_LONG).show());
            }

            @Override
            public void onLoading(int startNumber) {

            }
        });
    }

    /**
     * Called when a progress timer completes; subclasses can override it to react, and the default
     * only hides the dialog.
     */
    public void onTimeOut(String msg) {
        hideProgressBar();
    }

    protected boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 隐藏进度框
     */
    public void hideProgressBar() {

        // On the main thread the dialog closes at once; elsewhere dialogRun is posted with a 200
        // ms delay. stopTimer runs in both cases, even when no dialog was showing.
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    // Clearing the field makes the next show build a fresh dialog with its own
                    // message.
                    mDialog = null;
                }
            } else {
                handler.postDelayed(dialogRun, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxTimerUtils.stopTimer();
    }

    /**
     * Main-thread counterpart of showLoading: no posting and no timer stop.
     */
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    protected void initToolBar() {

    }

    protected void findViewAndSetOnClickListener() {

    }

    protected void onStateRefresh() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if (activities != null) {
            activities.remove(this);
        }
        if (ClientPerson.clientSocketUtils != null) {
            // Drops every entry whose msgCallBack is this activity, so the map no longer refers to
            // it; the iterator's remove allows deleting while walking the map.
            Iterator<Map.Entry<String, SendBean>> it = ClientPerson.clientSocketUtils.maps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SendBean> item = it.next();
                if (item.getValue().msgCallBack == this) {
                    it.remove();
                }
            }
        }
        // Dismissed whether or not it is showing, so the dialog window does not outlive the
        // activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Null removes every queued callback and message, including show lambdas posted from other
        // threads.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(dialogRun);
        super.onDestroy();

    }

    public void postData(Object o1, Object o2) {
        postData(o1, null, o2);
    }

    protected void postData(Object o1, String o2, Object event) {
        LiveBus.getDefault().postEvent(o1, o2, event);
    }

    public <T> MutableLiveData<T> registerSubscriber(@NonNull Object o1, @NonNull Class<T> eventType) {
        return registerSubscriber(o1, null, eventType);
    }

    protected <T> MutableLiveData<T> registerSubscriber(@NonNull Object o1, @Nullable String o2, @NonNull Class<T> eventType) {
        // o1 alone when o2 is null or empty, which then needs o1 to be a String; otherwise the two
        // joined, so o1 "user" and o2 "Info" give "userInfo".
        String key = TextUtils.isEmpty(o2) ? (String) o1 : o1 + o2;
        eventKeys.add(key);
        return LiveBus.getDefault().subscribe(o1, o2, eventType);
    }

    /**
     * Removes each recorded key from the map that LiveBus.getEvents returns.
     */
    public void clearEvent() {
        for (String key : eventKeys) {
            LiveBus.getDefault().getEvents().remove(key);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onProgressDismiss();
    }

    public void onProgressDismiss() {

    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing loading dialog and stays on this screen; only when none is
        // showing does it navigate back.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog = null;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Unchecked cast to the type the call site expects; a wrong type surfaces as
     * ClassCastException where the result is used.
     */
    protected <T> T cast(Object obj) {
        return (T) obj;
    }
}
