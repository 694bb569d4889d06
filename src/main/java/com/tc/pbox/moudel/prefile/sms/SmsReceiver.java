package com.tc.pbox.moudel.prefile.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    /**
     * Broadcast receiver for SMS messages.
     *
     * Received broadcasts are ignored.
     */
    public class SmsReceiver extends BroadcastReceiver {
        /**
         * Empty body: incoming SMS broadcasts reach this receiver and are dropped unchanged.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
        }
    }
