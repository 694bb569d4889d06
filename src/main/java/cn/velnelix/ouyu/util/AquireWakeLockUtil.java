package cn.velnelix.ouyu.util;

import android.content.Context;
import android.os.PowerManager;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 听筒播放语音时，贴近耳朵熄屏（距离感应锁）；切回扬声器时释放
 */
public class AquireWakeLockUtil {

    private static PowerManager.WakeLock sWakeLock;

    public static synchronized void screenOff(String tag) {
        if (sWakeLock == null) {
            PowerManager pm = (PowerManager) BaseApplication.getBaseApplication().getSystemService(Context.POWER_SERVICE);
            sWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag);
            sWakeLock.setReferenceCounted(false);
        }
        if (!sWakeLock.isHeld()) {
            sWakeLock.acquire(10 * 60 * 1000L);
        }
    }

    public static synchronized void screenOn() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
        sWakeLock = null;
    }
}
