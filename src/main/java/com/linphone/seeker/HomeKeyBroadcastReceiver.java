/*
 * Reacts to the "reason" extra of a broadcast. On "homekey" it clears the saved is_fragmentDia_cur
 * flag and closes every activity through AppManager unless has_restart_app is set. "recentapps"
 * and "assist" are only logged, and "lock" or any other reason does nothing.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velnelix.ouyu.exception.AppManager;
import cn.velnelix.ouyu.util.SpUtil;

import com.orhanobut.logger.Logger;

public class HomeKeyBroadcastReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // The constant is the receiver of equals, so a missing (null) reason matches no branch.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            //表示按了home键,程序到了后台
            SpUtil.saveBoolean("is_fragmentDia_cur", false);
            // The default of true means that while has_restart_app has never been saved, the
            // activities are kept open.
            if (!SpUtil.readBoolean("has_restart_app", true)) {
                AppManager.finishAllActivity();
            }
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            //表示长按home键,显示最近使用的程序列表
            Logger.d("ouyu: Long press home key or activity switch");
        } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
            //锁屏时不做处理
        } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
            //samsung 长按Home键
            Logger.d("ouyu: Long press home key on Samsung Mobile Phones");
        }
    }
}
