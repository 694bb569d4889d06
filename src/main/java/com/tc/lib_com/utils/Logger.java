package com.tc.lib_com.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger {

    /**
     * Indents a JSON object or array by 4 spaces; text that is not JSON comes back unchanged.
     */
    public static String formatJson(String json) {
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (Exception e) {
            // not JSON after all
        }
        return json;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
