/*
 * Starts SeekerService when the broadcast arrives, but only when SpUtil reports a validated
 * account. The start intent carries the class name under "boot-complete", and the service is
 * started as a foreground service on API 26 and above.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.SpUtil;

public class BootCompletedReceiver extends BroadcastReceiver {
    private final static String tag = BootCompletedReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SpUtil.isAccountExist$Validate()) {
            return;
        }
        // The extra is read and the value discarded, so it has no effect on what follows.
        intent.getStringExtra("state");
        Intent i = new Intent();
        i.setClass(context, SeekerService.class);
        i.putExtra("boot-complete", BootCompletedReceiver.tag);
        // On API 26 and above, the service must be started through startForegroundService and is
        // then expected to call startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }
}
