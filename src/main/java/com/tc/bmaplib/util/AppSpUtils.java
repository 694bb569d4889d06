/*
 * Keeps string and float values in one private SharedPreferences file named by mTAG. The
 * preferences and editor are static, so every constructor call replaces them for all instances,
 * while getInstance keeps the first instance it builds. Each put commits at once, and reads fall
 * back to "" or 0 when a key is absent.
 */
package com.tc.bmaplib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSpUtils {
    private static AppSpUtils mSharedPreferencesUtil;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;

    public AppSpUtils(Context context) {
        mPreferences = context.getSharedPreferences(
                mTAG, Context.MODE_PRIVATE);//第二个参数用于确定操作权限
        mEditor = mPreferences.edit();
    }

    /**
     * SP名称
     */
    public static final String mTAG = "test";


    public static AppSpUtils getInstance(Context context) {
        if (null == mSharedPreferencesUtil) {
            mSharedPreferencesUtil = new AppSpUtils(context);
        }
        return mSharedPreferencesUtil;
    }

    /**
     * 清除所有数据
     */
    public void clearAllData() {
        mEditor.clear();
        mEditor.commit();
    }


    public void putSP(String TAG,String mString){
        mEditor.putString(TAG,mString);
        mEditor.commit();
    }

    public void putSP(String TAG,float v){
        mEditor.putFloat(TAG,v);
        mEditor.commit();
    }

    public String getSP(String TAG){
        return mPreferences.getString(TAG,"");
    }

    public float getSPFloat(String TAG){
        return mPreferences.getFloat(TAG,0);
    }
    public float getSPFloat(String TAG,float i){
        return mPreferences.getFloat(TAG,i);
    }



     public void removeUser() {
         // In the Android editor, putting null for a key removes that key, so getSP("Users") then
         // returns "".
         mEditor.putString("Users",null);
         mEditor.commit();
     }

}
