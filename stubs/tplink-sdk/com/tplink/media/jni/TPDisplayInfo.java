// Stand-in for the TP-Link camera SDK (com.tplink), not served by any registry here:
// how the camera's picture is laid out (lens and mounting), for the renderer.
package com.tplink.media.jni;

public class TPDisplayInfo {
}
