/*
 * Reports whether the active network is available, returning false when there is no connectivity
 * service or no active network.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 联网工具
 */
public class NetUtil {

    private static final String tag = NetUtil.class.getCanonicalName();

    // Standard port for HTTP protocol
    private static final int defaultHttpPort = 80;

    // Standard port for HTTP protocol over SSL (HTTPS)
    private static final int defaultSSLPort = 443;

    public static boolean isNetworkOK(Context context) {

        boolean hasNetwork = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service is treated like having no network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null) {
            return info.isAvailable();
        }
        return hasNetwork;
    }
}
