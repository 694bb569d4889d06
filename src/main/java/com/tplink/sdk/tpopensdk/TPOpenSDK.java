/*
 * A process-wide singleton that loads the SDK's native libraries when this class is first
 * initialized and hands out players. It also keeps one shared TPSDKContext, created on first
 * request and cleared by destorySDKContext, so the next getSDKContext builds a fresh one.
 */
package com.tplink.sdk.tpopensdk;

import android.content.Context;

public class TPOpenSDK {
    private static String TAG = TPOpenSDK.class.getSimpleName();

    /**
     * Volatile so that double-checked locking in getSDKContext and destorySDKContext never
     * publishes a half-built context to another thread.
     */
    private volatile TPSDKContext mSdkContext = null;

    static {
        System.loadLibrary("avutil-55");
        System.loadLibrary("swresample-2");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("swscale-4");
        System.loadLibrary("tpopensdk");
    }

    public void init(final String appKey, final String appSecret) {
    }

    public static TPOpenSDK getInstance() {
        // The holder class is initialized, and the instance built, only on the first call here;
        // JVM class initialization makes that thread-safe without locks.
        return TPOpenSDKHolder.INSTANCE;
    }

    public TPPlayer createPlayer(Context context) {
        return new TPPlayer(context);
    }

    static class TPOpenSDKHolder {
        private static TPOpenSDK INSTANCE = new TPOpenSDK();
    }

    public TPSDKContext getSDKContext() {
        if (mSdkContext == null) {
            synchronized (this) {
                if (mSdkContext == null) {
                    mSdkContext = new TPSDKContext();
                }
            }
        }
        return mSdkContext;
    }

    public void destorySDKContext() {
        if (mSdkContext != null) {
            synchronized (this) {
                if (mSdkContext != null) {
                    // Native teardown runs under the lock before the field is cleared, so no
                    // concurrent getSDKContext can return a context that is being destroyed.
                    mSdkContext.destroySDKContext();
                    mSdkContext = null;
                }
            }
        }
    }
}
