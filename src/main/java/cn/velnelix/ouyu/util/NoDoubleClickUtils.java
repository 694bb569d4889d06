package cn.velnelix.ouyu.util;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次点击不到 interval 毫秒算重复点击
 */
public class NoDoubleClickUtils {

    private static long sLastClickTime = 0;

    public static synchronized boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
