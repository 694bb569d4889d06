package com.tc.qrscanlib.zbar;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a scan screen. The "type" extra tells the screen what the scan is for: 0 to register on a
 * box, 1 to log in on it.
 */
public class QrManager {
    private static final QrManager instance = new QrManager();

    public static QrManager getInstance() {
        return instance;
    }

    public void startScanRegister(Activity activity, Class<? extends QRActivity> scanActivity) {
        activity.startActivity(intent(activity, scanActivity, 0));
    }

    /**
     * The screen's result comes back to the activity under requestCode.
     */
    public void startScanRegister(Activity activity, Class<? extends QRActivity> scanActivity, int requestCode) {
        activity.startActivityForResult(intent(activity, scanActivity, 0), requestCode);
    }

    public void startScanLogin(Activity activity, Class<? extends QRActivity> scanActivity) {
        activity.startActivity(intent(activity, scanActivity, 1));
    }

    private static Intent intent(Activity activity, Class<? extends QRActivity> scanActivity, int type) {
        Intent intent = new Intent(activity, scanActivity);
        intent.putExtra("type", type);
        return intent;
    }
}
