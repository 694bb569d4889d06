/* Stand-in for OkSocket (com.tonystark.android:socket, not served by any registry): the members the app calls, written from its callers. */
package com.xuhao.didi.core.utils;

public class BytesUtils {
    /** Hex of at most the first 256 bytes, for log lines. */
    public static String toHexStringForLog(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        int n = Math.min(data.length, 256);
        for (int i = 0; i < n; i++) sb.append(String.format("%02X ", data[i] & 0xff));
        if (n < data.length) sb.append("... (").append(data.length).append(" bytes)");
        return sb.toString().trim();
    }
}
