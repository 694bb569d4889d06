package com.tc.pbox.moudel.prefile.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    /**
     * Broadcast receiver for incoming MMS messages (aka Wap Push).
     *
     * Received broadcasts are ignored.
     */
    public class MmsReceiver extends BroadcastReceiver {
        /**
         * Empty body: MMS broadcasts reach this receiver and are dropped with no result set.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
        }
    }
