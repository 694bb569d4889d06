package com.tc.qrscanlib.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tc.qrscanlib.zbar.camera.CameraDevice;

/**
 * The camera area of a scan screen (showing what the camera sees): while started it takes a frame from the camera every
 * FRAME_INTERVAL ms, decodes it and reports the first code found, then stops (or, when looping,
 * waits and goes on).
 */
public class CameraPreview extends FrameLayout {
    public static final int FRAME_INTERVAL = 300;

    public interface ScanCallback {
        void onScanResult(Qr.ScanResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraDevice camera;
    private ScanCallback scanCallback;
    private boolean looper;
    private int looperWaitTime;
    private boolean running;
    private final ImageView picture;

    private final Runnable grab = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            Bitmap frame = camera.grabFrame();
            picture.setImageBitmap(frame);
            Qr.ScanResult result = frame == null ? null : Qr.decode(frame);
            if (result == null) {
                handler.postDelayed(this, FRAME_INTERVAL);
                return;
            }
            if (looper) {
                handler.postDelayed(this, looperWaitTime);
            } else {
                stop();
            }
            if (scanCallback != null) {
                scanCallback.onScanResult(result);
            }
        }
    };

    public CameraPreview(Context context) {
        super(context);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void setLooper(boolean looper, int looperWaitTime) {
        this.looper = looper;
        this.looperWaitTime = looperWaitTime;
    }

    public void start() {
        if (running) {
            return;
        }
        if (camera == null) {
            camera = CameraDevice.open(getContext());
        }
        running = true;
        handler.post(grab);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(grab);
    }

    public void setFlash(boolean on) {
        if (camera != null) {
            camera.setTorch(on);
        }
    }

    /**
     * Stops and lets the camera go.
     */
    public void release() {
        stop();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
