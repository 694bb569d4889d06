// Stand-in for the TP-Link camera SDK (com.jaltatia), not served by any registry here:
// a handle to one of the native player's message queues.
package com.jaltatia.applibs.util;

public class TPMessageQueueJNI {
    private final long nativePointer;

    public TPMessageQueueJNI(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    public long getNativePointer() {
        return nativePointer;
    }
}
