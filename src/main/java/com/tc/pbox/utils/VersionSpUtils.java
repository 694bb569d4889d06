package com.tc.pbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tc.pbox.PboxApplication;

/**
 * The server environment chosen on the version-switch screen (0 dev, 1 test, 2 release, other
 * production), kept in its own preferences file, which DataCleanUtils leaves when it wipes the
 * app's data.
 */
public class VersionSpUtils {
    static final String SP_NAME = "version";

    private static SharedPreferences sp() {
        return PboxApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }
}
