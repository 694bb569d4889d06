/*
 * Fetches the system PowerManager once from the application context and caches it; the getter is
 * synchronized so concurrent first calls look it up only once.
 */
package cn.velnelix.ouyu.manager;

import android.content.Context;

import cn.velnelix.ouyu.BaseApplication;

public class PowerManager {
    private static android.os.PowerManager mPowerManager = null;

    public synchronized static android.os.PowerManager getManager() {
        if (mPowerManager == null) {
            mPowerManager = (android.os.PowerManager) BaseApplication.getBaseApplication()
                    .getSystemService(Context.POWER_SERVICE);
        }
        return mPowerManager;
    }
}
