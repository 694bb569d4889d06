// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// a growable byte buffer the renderer fills with its display parameters.
package com.tplink.applibs.util;

public class TPByteArray {
    private byte[] bytes = new byte[0];

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }
}
