/*
 * Checks a server for a newer app version and leads the user from a prompt to an APK download.
 * checkVersionUpdate sends the installed version code, stores the parsed reply in the shared
 * static versionBean and, when the reply code is 0, hands off to showUpdateDialog. Confirming the
 * prompt calls goUpdate, which on Android 8.0 and later first needs permission to install unknown
 * apps; update then starts a DownLoadManager. versionBean must be set before goUpdate or update
 * run, and goDownloadApk runs a fresh check when it is missing.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import cn.velnelix.ouyu.util.StringUtils;

import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.VersionBean;
import com.tc.pbox.network.http.CustomException;
import com.tc.pbox.network.http.RetrofitClient;
import com.tc.pbox.network.http.RxScheduler;
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.update.MyUpdateDialog;

public class UpdateUtils {
    /**
     * Last parsed server reply, read by every later step.
     */
    public static VersionBean versionBean;
    /**
     * The prompt currently built; checked so a second prompt is not stacked on a visible one.
     */
    public static MyUpdateDialog updateDialog;
    /**
     * Kept so a visible download progress dialog can block new checks.
     */
    public static DownLoadManager updateManager;
    /**
     * Set to false when the user declines or a download starts.
     */
    public static boolean isPop = true;

    /**
     * 检查更新
     */
    public static void checkVersionUpdate(final Activity activity) {
        // A running download wins: no request is sent while its progress dialog is on screen.
        if (updateManager != null && updateManager.getProgressDialog() != null && updateManager.getProgressDialog().isShowing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        RetrofitClient.getInstance().getApi().checkUpdateAppByVersionCode(1, DownLoadManager.getVersionCode(PboxApplication.instance()))
                .compose(RxScheduler.Flo_io_main())
                .subscribe(resultData -> {
                    versionBean = resultData.parseData();
                    // Only code 0 opens the prompt; other codes do nothing, and request errors
                    // become a toast.
                    if (versionBean.code == 0) {
                        showUpdateDialog(activity);
                    }

                }, throwable -> ToastUtils.showToast(CustomException.handleException(throwable)));

    }

    /**
     * 升级弹窗
     */
    private static void showUpdateDialog(final Activity activity) {
        if (versionBean == null) {
            return;
        }
        // Example: server version_code 12 against installed 11 shows the prompt; 11 or lower shows
        // nothing.
        if (versionBean.version_code > DownLoadManager.getVersionCode(PboxApplication.instance())) {
            updateDialog = new MyUpdateDialog(activity, view -> {
                int i = view.getId();
                // Confirm acts only while the dialog is visible, clears the reference so later
                // checks are not blocked, then starts the update.
                if (i == R.id.sure) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        if (updateDialog != null && updateDialog.isShowing()) {
                            updateDialog.dismiss();
                            updateDialog = null;
                        }
                    } else {
                        return;
                    }
                    goUpdate(activity);
                } else if (i == R.id.done) {
                    // Declining dismisses but keeps the reference; since it is no longer showing,
                    // later checks still pass.
                    isPop = false;
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }

            }, "检测您的设备有新版本", versionBean.summary, "立即更新", "暂不更新", versionBean.force_update);
            // Not cancelable, so the user must choose one of the two buttons.
            updateDialog.setCancelable(false);
            updateDialog.show();
        }

    }

    public static void goUpdate(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = PboxApplication.instance().getPackageManager().canRequestPackageInstalls();
            // Without the permission the user is only sent to settings; no download starts, so the
            // update must be confirmed again afterwards.
            if (!b) {
                ToastUtils.showNormalDialog(activity, "提示", "安装应用需要打开未知来源权限，请去设置中开启权限", "去设置", "取消", new ToastUtils.OnNormalDialogClicker() {
                    @Override
                    public void onPositive() {
                        startInstallPermissionSettingActivity();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else {
                update(versionBean.package_url, versionBean.force_update);
            }
        } else {
            update(versionBean.package_url, versionBean.force_update);
        }

    }


    private static void update(String url, boolean isForce) {
        isPop = false;
        // The APK is saved under a bakclass folder at the external storage root, and the
        // downloader is tied to the current foreground activity.
        String savePath = Environment.getExternalStorageDirectory() + "/";
        savePath += "bakclass/";
        updateManager = new DownLoadManager(LifecycleHelper.getInstance().getCurrentActivity(), url, savePath);
        updateManager.showDownloadDialog(isForce);
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    private static void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + PboxApplication.instance().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        LifecycleHelper.getInstance().getCurrentActivity().startActivityForResult(intent, 10086);
    }

    public static void goDownloadApk(Activity activity) {
        // With no stored reply or an empty package URL, a full check runs instead, which may show
        // the prompt.
        if (versionBean == null || StringUtils.isEmpty(versionBean.package_url)) {
            checkVersionUpdate(activity);
        } else {
            update(versionBean.package_url, versionBean.force_update);
        }

    }


}
