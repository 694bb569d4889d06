/*
 * Owns one native SDK context, created in the constructor, and lazily builds up to three
 * sub-contexts from it: device, onboard and discover. Each getter uses double-checked locking on
 * this, so concurrent callers share one instance. Each destroy method hands the Java object and
 * the context pointer to native code and clears its field, so the next getter creates it again.
 * appReqStart and appReqStop forward to native code with the same pointer.
 */
package com.tplink.sdk.tpopensdk;

import com.tplink.sdk.tpopensdk.openctx.IPCDeviceContext;
import com.tplink.sdk.tpopensdk.openctx.IPCDiscoverContext;
import com.tplink.sdk.tpopensdk.openctx.IPCOnboardContext;
import com.tplink.sdk.tpopensdk.openctx.IPCReqListener;

public class TPSDKContext {
    public static String TAG = TPSDKContext.class.getSimpleName();
    /**
     * Volatile so that double-checked locking never exposes a partly built sub-context to another
     * thread.
     */
    private volatile IPCDeviceContext mDevCtx = null;
    private volatile IPCOnboardContext mOnboardCtx = null;
    private volatile IPCDiscoverContext mDiscoverCtx = null;

    /**
     * Native context handle, set once in the constructor and passed to every native call;
     * destroySDKContext does not reset it.
     */
    private long mNativeContextPointer = 0;

    /**
     * Package-private, so it is built from within the package, as TPOpenSDK.getSDKContext does
     * under its own lock.
     */
    TPSDKContext() {
        mNativeContextPointer = initContextNative();
    }


    void destroySDKContext() {
        // Frees the native context and then drops all three sub-context references without calling
        // their own destroy natives. It takes no lock here; TPOpenSDK calls it while holding its
        // own lock.
        destroySDKContextNative(mNativeContextPointer);
        mDevCtx = null;
        mOnboardCtx = null;
        mDiscoverCtx = null;
    }

    public IPCDeviceContext getDevCtx() {
        if (mDevCtx == null) {
            synchronized (this) {
                if (mDevCtx == null) {
                    // The native call returns the Java sub-context object directly, and the second
                    // null check keeps it to one call per lifetime.
                    mDevCtx = initDevCtxNative(mNativeContextPointer);
                }
            }
        }
        return mDevCtx;
    }

    public void destroyDevCtx() {
        if (mDevCtx != null) {
            synchronized (this) {
                if (mDevCtx != null) {
                    // Native teardown runs under the lock before the field is cleared, so a
                    // concurrent getDevCtx cannot return an object that is being destroyed.
                    destroyDevCtxNative(mDevCtx, mNativeContextPointer);
                    mDevCtx = null;
                }
            }
        }
    }

    public IPCOnboardContext getOnboardCtx() {
        if (mOnboardCtx == null) {
            synchronized (this) {
                if (mOnboardCtx == null) {
                    // Same lazy single creation as getDevCtx, sharing the same monitor.
                    mOnboardCtx = initOnboardCtxNative(mNativeContextPointer);
                }
            }
        }
        return mOnboardCtx;
    }

    public void destroyOnboardCtx() {
        if (mOnboardCtx != null) {
            synchronized (this) {
                if (mOnboardCtx != null) {
                    destroyOnboardCtxNative(mOnboardCtx, mNativeContextPointer);
                    mOnboardCtx = null;
                }
            }
        }
    }

    public IPCDiscoverContext getDiscoverCtx() {
        if (mDiscoverCtx == null) {
            synchronized (this) {
                if (mDiscoverCtx == null) {
                    // Same lazy single creation as getDevCtx, sharing the same monitor.
                    mDiscoverCtx = initDiscoverCtxNative(mNativeContextPointer);
                }
            }
        }
        return mDiscoverCtx;
    }

    public void destroyDiscoverCtx() {
        if (mDiscoverCtx != null) {
            synchronized (this) {
                if (mDiscoverCtx != null) {
                    destroyDiscoverCtxNative(mDiscoverCtx, mNativeContextPointer);
                    mDiscoverCtx = null;
                }
            }
        }
    }

    public int appReqStart(boolean isAsync, IPCReqListener listener) {
        // isAsync and the listener go to native code unchanged, and the native result is returned
        // as is; appReqStop does the same.
        return appReqStartNative(isAsync, listener, mNativeContextPointer);
    }
    public int appReqStop(boolean isAsync, IPCReqListener listener) {
        return appReqStopNative(isAsync, listener, mNativeContextPointer);
    }

    ////==========NATIVE METHOD===========
    private native long initContextNative();
    private native void destroySDKContextNative(long nativeContextPointer);

    private native IPCDeviceContext initDevCtxNative(long nativeContextPointer);
    private native void destroyDevCtxNative(IPCDeviceContext devCtx, long nativeContextPointer);

    private native IPCOnboardContext initOnboardCtxNative(long nativeContextPointer);
    private native void destroyOnboardCtxNative(IPCOnboardContext onboardCtx, long nativeContextPointer);

    private native IPCDiscoverContext initDiscoverCtxNative(long nativeContextPointer);
    private native void destroyDiscoverCtxNative(IPCDiscoverContext discoverCtx, long nativeContextPointer);
    private native int appReqStartNative(boolean isAsync, IPCReqListener temp_listener, long nativeContextPointer);
    private native int appReqStopNative(boolean isAsync, IPCReqListener temp_listener, long nativeContextPointer);
}
