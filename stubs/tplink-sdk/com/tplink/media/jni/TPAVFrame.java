// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// one decoded video frame (format 10 or 11 selects the GL program).
package com.tplink.media.jni;

public class TPAVFrame {
    public int format;
    public int width;
    public int height;
}
