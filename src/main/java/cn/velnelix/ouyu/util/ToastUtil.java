/*
 * Shows short messages through one shared Toast, which is reused so a new message replaces the one
 * on screen. Calls that come within 100 adjustTime units of the last accepted call are dropped.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.widget.Toast;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 显示Toast提示框
 *
 */
public class ToastUtil {
    private static Toast toast;
    private static long preToastTime;

    public static void toast(String msg) {
        toast(BaseApplication.getBaseApplication(), msg);
    }

    public static void toast(String msg, int duration) {
        toast(BaseApplication.getBaseApplication(), msg, duration);
    }

    private static void toast(Context context, String msg, int duration) {
        long curr = DateUtil.adjustTime();
        long diff = curr - preToastTime;
        if (diff > 100) {//100毫秒内不显示
            if (Utils.isInMainThread()) {
                if (toast == null) {
                    toast = Toast.makeText(context, msg, duration);
                } else {
                    toast.setText(msg);
                    toast.setDuration(duration);
                }
                toast.show();
            }
            // Updated even when the call is off the main thread and nothing is shown, so such a
            // call still blocks toasts for the next 100 units.
            preToastTime = DateUtil.adjustTime();
        }
    }

    public static void toast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }
}
