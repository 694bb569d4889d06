/*
 * Holds one proximity wake lock through the Android PowerManager, so the screen can be turned off
 * and on as something nears the sensor. The constructor acquires the lock at once. The
 * setScreenOff variants create the lock if it is missing and acquire it. The setScreenOn variants
 * and release() drop it fully and clear the field. The int-taking variants also fix the lock level
 * on their first call and refuse any other value after that.
 */
package cn.velnelix.ouyu.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import cn.velnelix.ouyu.interfaces.ScreenStatusCallback;
import cn.velnelix.ouyu.util.AppUtil;

public class UPowerManager {

    private PowerManager.WakeLock wakeLock;
    private Context context;
    private ScreenStatusCallback callback;
    private PowerManager pm;
    /**
     * A value of -1 means no level has been fixed yet. The first setScreenOff(int) or
     * setScreenOn(int) call stores its argument here, and this class never resets it to -1, not
     * even when the lock is released.
     */
    private int curLevelAndFlags = -1; //指定锁的等级和标志

    public UPowerManager(@NonNull Context context) {
        this.context = context;
        if (pm == null)
            pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            // The lock is acquired while the object is built, so a new UPowerManager already holds
            // the proximity lock before any setScreenOff call.
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getPmTag());
            wakeLock = mWakeLock;
            wakeLock.acquire();
        }
    }

    public void setScreenOff(int levelAndFlags) throws ArgumentNotFormatLastException {
        // Example: after setScreenOff(32), a later setScreenOn(8) throws, while setScreenOn(32)
        // goes ahead.
        if (curLevelAndFlags != -1 && curLevelAndFlags != levelAndFlags) {
            throw new ArgumentNotFormatLastException("与上一次传递进来的参数不一致");
        }
        curLevelAndFlags = levelAndFlags;
        if (wakeLock == null) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock(levelAndFlags, getPmTag());
            wakeLock = mWakeLock;
            wakeLock.acquire();
        }
        wakeLock.acquire();

    }

    private String getPmTag() {
        return AppUtil.getPackageName(context) + ":Screen";
    }

    public void setScreenOn(int levelAndFlags) throws ArgumentNotFormatLastException {
        if (curLevelAndFlags != -1 && curLevelAndFlags != levelAndFlags) {
            throw new ArgumentNotFormatLastException("与上一次传递进来的参数不一致");
        }
        curLevelAndFlags = levelAndFlags;
        if (wakeLock == null) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock(levelAndFlags, getPmTag());
            wakeLock = mWakeLock;
        }
        // Wake locks count references by default, so each acquire needs its own release. Turning
        // counting off first lets this single release() drop the lock however many acquires came
        // before it.
        wakeLock.setReferenceCounted(false);
        wakeLock.release();
        wakeLock = null;
    }

    public void setScreenOff() {
        if (wakeLock == null) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getPmTag());
            wakeLock = mWakeLock;
        }
        wakeLock.acquire();
    }

    public void setScreenOn() {
        if (wakeLock == null) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getPmTag());
            wakeLock = mWakeLock;
        }
        wakeLock.setReferenceCounted(false);
        wakeLock.release();
        wakeLock = null;
    }

    public void release() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    public boolean checkScreen() {
        // Returns false when there is no lock object, for instance after setScreenOn or release()
        // has cleared it.
        return wakeLock == null ? false : wakeLock.isHeld();
    }

    public class ArgumentNotFormatLastException extends Exception {
        public ArgumentNotFormatLastException(String message) {
            super(message);
        }
    }
}
