package com.tc.pbox.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.demon.rxbus.RxBus;

/**
 * On each connectivity change: refreshes NetWorkUtils.netWorkType and posts
 * NetworkChangeEvent("net").
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetWorkUtils.netWorkType = NetWorkUtils.getNetWorkStatus();
            RxBus.getInstance().post(new NetworkChangeEvent("net"));
        }
    }
}
