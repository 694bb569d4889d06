package com.example.d_base_log;

import android.content.Context;
import android.util.Log;

/**
 * 日志初始化: 主进程启动时调用 init, 之后 log 输出到 logcat.
 */
public class LogInit {
    private static final String TAG = "LogInit";
    private static String appName = TAG;

    public static void init(Context context) {
        appName = context.getPackageName();
        DPNUtils.isDebug = true;
    }

    public static void log(String msg) {
        Log.i(TAG, appName + ": " + msg);
    }
}
