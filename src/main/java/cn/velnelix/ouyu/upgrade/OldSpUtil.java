package cn.velnelix.ouyu.upgrade;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 读旧版本的设置（应用默认的 SharedPreferences），升级时搬到 SpUtil
 */
public class OldSpUtil {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getBaseApplication());
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
