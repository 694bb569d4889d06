/*
 * For a validated account, passes the no-connectivity flag of a connectivity broadcast to
 * SeekerService under "network-connectivity-changed". The flag is true when no network is
 * available.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * 监视网络变化，并将网络状态发送到service中
 */

public class NetworkManager extends BroadcastReceiver {
    public static String INTENTFILETER_NETWORK_CONNECTIVITY_CHANGED = "network-connectivity-changed";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SpUtil.isAccountExist$Validate()) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the extra is absent, the flag defaults to false, so the service is told that
        // connectivity exists.
        Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false);
        Intent i = new Intent();
        i.setClass(context, SeekerService.class);
        i.putExtra(NetworkManager.INTENTFILETER_NETWORK_CONNECTIVITY_CHANGED, noConnectivity);
        context.startService(i);
    }
}
