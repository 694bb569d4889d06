package org.lzh.framework.updatepluginlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 记下安装包是否经 OSS 下载
 */
public class UpdatePreference {

    private static SharedPreferences sp() {
        return BaseApplication.getBaseApplication().getSharedPreferences("update_plugin", Context.MODE_PRIVATE);
    }

    public static void markDownloadByOSS(String url, boolean byOSS) {
        sp().edit().putBoolean(url, byOSS).apply();
    }

}
