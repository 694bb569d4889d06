// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// a handle to one of the native player's message queues.
package com.tplink.applibs.util;

public class TPMessageQueueJNI {
    private final long nativePointer;

    public TPMessageQueueJNI(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public long getNativePointer() {
        return nativePointer;
    }
}
