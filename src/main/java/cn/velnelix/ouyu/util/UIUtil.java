package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 主线程执行、资源读取、状态栏颜色
 */
public class UIUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static String getString(int resId) {
        return BaseApplication.getBaseApplication().getString(resId);
    }

    public static int getDimens(int resId) {
        return BaseApplication.getBaseApplication().getResources().getDimensionPixelSize(resId);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
