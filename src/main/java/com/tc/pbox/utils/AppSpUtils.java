package com.tc.pbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.moudel.account.bean.UserBean;

/**
 * The app's preferences: the same file as the map library's AppSpUtils (its string and float
 * values), plus flags and the logged-in user, stored as JSON under "Users".
 */
public class AppSpUtils extends com.tc.bmaplib.util.AppSpUtils {
    private static AppSpUtils mAppSpUtils;
    private final SharedPreferences mSp;

    public AppSpUtils(Context context) {
        super(context);
        mSp = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
    }

    public static AppSpUtils getInstance(Context context) {
        if (null == mAppSpUtils) {
            mAppSpUtils = new AppSpUtils(context.getApplicationContext());
        }
        return mAppSpUtils;
    }

    public static AppSpUtils getInstance() {
        return getInstance(PboxApplication.instance());
    }

    /**
     * A missing key reads as false.
     */
    public boolean getSPBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void putSPBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public double getSPLat() {
        return getSPFloat("sp_default_location_lat", 31.244614f);
    }

    public double getSPLng() {
        return getSPFloat("sp_default_location_lng", 121.506040f);
    }

    /**
     * Returns null when no user is stored.
     */
    public UserBean getUser() {
        String json = mSp.getString("Users", null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
    }

    /**
     * A null user removes the stored one.
     */
    public void setUser(UserBean user) {
        if (user == null) {
            removeUser();
        } else {
            mSp.edit().putString("Users", new Gson().toJson(user)).commit();
        }
    }

    /**
     * Used on log-out and unbinding: the stored user goes, so the next start finds none.
     */
    public void removeUserTest() {
        removeUser();
    }
}
