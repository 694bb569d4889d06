// Stand-in for the TP-Link camera SDK (com.jaltatia), not served by any registry here:
// how the camera's picture is laid out (lens and mounting), for the renderer.
package com.jaltatia.media.jni;

public class TPDisplayInfo {
}
