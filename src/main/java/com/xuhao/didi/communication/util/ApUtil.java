package com.xuhao.didi.communication.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 宿主应用的信息.
 */
public class ApUtil {

    /** 宿主应用是否可调试(debug 包), 决定 socket 日志是否输出 */
    public static boolean isAppDebug() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
