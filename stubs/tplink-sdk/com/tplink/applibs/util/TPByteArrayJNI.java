// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// a byte buffer held by the native player (handed to its data callback).
package com.tplink.applibs.util;

public class TPByteArrayJNI extends TPByteArray {
}
