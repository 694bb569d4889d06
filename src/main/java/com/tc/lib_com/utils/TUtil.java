package com.tc.lib_com.utils;

import android.content.Context;

import cn.velnelix.ouyu.util.NetUtil;

public class TUtil {

    /**
     * True when an active network is available.
     */
    public static boolean isConnected(Context context) {
        return NetUtil.isNetworkOK(context);
    }
}
