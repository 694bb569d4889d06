package com.example.d_base_log;

import android.util.Log;

/**
 * 带调用位置的日志: 输出调用者的类名, 方法和行号.
 */
public class StackLogUtils {

    public static void printD(String tag, String msg) {
        if (!DPNUtils.isDebug) return;
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stack.length > 3 ? stack[3] : null;
        Log.d(tag, (caller == null ? "" : "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") "
                + caller.getMethodName() + " ") + msg);
    }
}
