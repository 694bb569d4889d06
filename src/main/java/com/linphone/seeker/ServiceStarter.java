/*
 * Starts OuYuService on any broadcast, without the account check the other receivers make. The
 * class name goes under "keepalive", and the service is started as a foreground service on API 26
 * and above.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.velnelix.ouyu.service.OuYuService;

/**
 * 负责启动service
 */

public class ServiceStarter extends BroadcastReceiver {
    private final static String tag = ServiceStarter.class.getCanonicalName();
    public static String INTENTFILTER_KEEPALIVE = "keepalive";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent();
        i.setClass(context, OuYuService.class);
        i.putExtra(ServiceStarter.INTENTFILTER_KEEPALIVE, ServiceStarter.tag);
        // API 26 and above requires startForegroundService for this start, and the service is then
        // expected to call startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }
}
