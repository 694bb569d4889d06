// Stand-in for the phone's camera (a device the test host lacks): the picture it "sees" is
// whatever a test or the start run has put in front of it with setFrame.
package com.tc.qrscanlib.zbar.camera;

import android.content.Context;
import android.graphics.Bitmap;

public class CameraDevice {
    private static volatile Bitmap frame;
    private boolean torch;

    /**
     * Puts a picture in front of the camera (null: nothing to see).
     */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    public static CameraDevice open(Context context) {
        return new CameraDevice();
    }

    /**
     * The current picture, or null.
     */
    public Bitmap grabFrame() {
        return frame;
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    public void release() {
    }
}
