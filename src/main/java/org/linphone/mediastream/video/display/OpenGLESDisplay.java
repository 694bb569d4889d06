/*
 * Declares the native entry points that set up and draw an OpenGL ES video display.
 */
package org.linphone.mediastream.video.display;

public class OpenGLESDisplay {
    public static native void init(int pWidth, int pHeight, int pDisplOrientation);

    public static native void render(int pOrientation);
}
