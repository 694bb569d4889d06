package com.tc.pbox.moudel.prefile.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Headless SMS sending service. It does not support binding.
 */
public class HeadlessSmsSendService extends Service {
    /**
     * Returning null means clients that bind receive no interface from this service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
