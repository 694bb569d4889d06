// Stand-in for the TP-Link camera SDK's native library (libtpopensdk), which cannot be had:
// Robolectric runs this in place of TPOpenSDK's static block, which loads the native libraries.
package com.tplink.sdk.tpopensdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tplink.sdk.tpopensdk.TPOpenSDK")
public class ShadowTPOpenSDK {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
