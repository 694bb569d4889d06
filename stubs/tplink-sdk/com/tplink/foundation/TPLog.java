// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// the SDK's log, written to Android's.
package com.tplink.foundation;

import android.util.Log;

public final class TPLog {
    private TPLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
