package com.tc.pbox.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.tc.pbox.PboxApplication;
import com.tc.pbox.utils.AppSpUtils;

/**
 * Network state for the transfers. Status values: NONE (0), WIFI (1), MOBILE (2, data).
 * The setting "isDownLoadOnWIFI" is empty while "transfer only on Wi-Fi" is on.
 */
public class NetWorkUtils {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * The last known status; the app refreshes it on start and on each connectivity change.
     */
    public static int netWorkType = NONE;

    public static int getNetWorkStatus() {
        NetworkInfo info = activeNetwork(PboxApplication.instance());
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public static boolean isConnected() {
        return getNetWorkStatus() != NONE;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(PboxApplication.instance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * False on mobile data: backups must not use it.
     */
    public static boolean isCanUpload() {
        return getNetWorkStatus() != MOBILE;
    }

    public static boolean isShowReminder4g() {
        return getNetWorkStatus() == MOBILE;
    }

    /**
     * On mobile data while "transfer only on Wi-Fi" is on: the user is asked before transfers run.
     */
    public static boolean isShowReminderWifi() {
        return getNetWorkStatus() == MOBILE && TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isDownLoadOnWIFI"));
    }

    public static boolean isShowUploadWifi() {
        return isShowReminderWifi();
    }

    /**
     * Asks before uploading on mobile data: what 1 = go on with mobile data, 0 = wait for Wi-Fi.
     */
    public static void showWifiUploadDailog(Handler.Callback callback) {
        showChoice(currentActivity(), "当前为非WiFi网络，继续上传将消耗手机流量", "等待WiFi", "继续上传", 0, 1, callback);
    }

    /**
     * Asks before a backup or restore on mobile data: what 1 = go on, 0 = cancel.
     */
    public static void showWifiDailog(Handler.Callback callback, Context context) {
        showChoice(context, "当前为非WiFi网络，继续将消耗手机流量", "取消", "继续", 0, 1, callback);
    }

    /**
     * When a Wi-Fi reminder applies: what 0 at once (transfers must wait), 3 when the dialog shows,
     * then 1 when the user waits for Wi-Fi or 2 when the user goes on with mobile data. Nothing is
     * reported otherwise.
     */
    public static void isShowNetDialog(Handler.Callback callback) {
        if (!isShowReminderWifi()) {
            return;
        }
        send(callback, 0);
        Context context = currentActivity();
        if (context == null) {
            return;
        }
        showChoice(context, "当前为非WiFi网络，是否使用手机流量继续传输？", "等待WiFi", "继续传输", 1, 2, callback);
        send(callback, 3);
    }

    private static void showChoice(Context context, String message, String negative, String positive,
                                   int negativeWhat, int positiveWhat, Handler.Callback callback) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negative, (dialog, which) -> send(callback, negativeWhat))
                .setPositiveButton(positive, (dialog, which) -> send(callback, positiveWhat))
                .show();
    }

    private static void send(Handler.Callback callback, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        callback.handleMessage(msg);
    }

    private static Activity currentActivity() {
        return PboxApplication.instance() == null ? null : PboxApplication.instance().getCurrentActivity();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
