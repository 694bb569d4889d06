/*
 * Writes debug, warning, info and error messages to the Android log under one tag, only when
 * BuildConfig.DEBUG is true.
 */
package cn.velnelix.ouyu.util;

import android.util.Log;

import cn.velnelix.ouyu.ouyulib.BuildConfig;

/**
 * 通用日志打印类
 */
public class LogUtil {

    private static final String TAG = "kelper";
    public static final String PUSH = "PUSH: ";

    /**
     * Read once at class load; release builds drop every message.
     */
    private static boolean DEBUG = BuildConfig.DEBUG;

    public static void d(final String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void w(final String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void i(final String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(final String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

}
