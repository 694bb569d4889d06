/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.core.utils;

/** The library's log; prints only while debug is on. */
public class SLog {
    private static volatile boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void e(String msg) {
        if (isDebug) System.err.println("OkSocket: " + msg);
    }

    public static void i(String msg) {
        if (isDebug) System.out.println("OkSocket: " + msg);
    }

    public static void w(String msg) {
        e(msg);
    }
}
