package cn.velnelix.ouyu.util;

import cn.velnelix.ouyu.BuildConfig;

/**
 * 偶语模块自己的版本
 */
public class VersionUtil {

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
