// Stand-in for the TP-Link camera SDK's native library (libtpopensdk), which cannot be had:
// Robolectric calls these in place of TPSDKContext's JNI methods for its onboarding part: a
// context handle per SDK context, and an onboard context per handle.
package com.tplink.sdk.tpopensdk;

import com.tplink.sdk.tpopensdk.openctx.IPCOnboardContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.tplink.sdk.tpopensdk.TPSDKContext")
public class ShadowTPSDKContext {
    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected long initContextNative() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected void destroySDKContextNative(long nativeContextPointer) {
    }

    @Implementation
    protected IPCOnboardContext initOnboardCtxNative(long nativeContextPointer) {
        return new IPCOnboardContext(HANDLES.incrementAndGet());
    }

    @Implementation
    protected void destroyOnboardCtxNative(IPCOnboardContext onboardCtx, long nativeContextPointer) {
    }
}
