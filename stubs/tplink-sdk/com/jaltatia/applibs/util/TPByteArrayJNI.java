// Stand-in for the TP-Link camera SDK (com.jaltatia), not served by any registry here:
// a byte buffer held by the native player (handed to its data callback).
package com.jaltatia.applibs.util;

public class TPByteArrayJNI extends TPByteArray {
}
