package cn.velnelix.ouyu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 当前网络的类型与状态，用于日志
 */
public class NetworkUtil {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getBaseApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 如 "WIFI"、"MOBILE"，没有网络为 "NONE" */
    public static String GetNetworkType() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? "NONE" : info.getTypeName();
    }

    /** 如 "CONNECTED"、"DISCONNECTED" */
    public static String getNetWorkState() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? NetworkInfo.State.DISCONNECTED.name() : info.getState().name();
    }
}
