// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (not served by Maven Central):
// a camera preview (android.hardware.Camera, back camera) under a ScanBoxView. While spotting, each
// preview frame is handed to processData off the main thread; a decoded text goes to the Delegate
// and ends spotting, otherwise the next frame is asked for. The frame's mean brightness is reported
// whenever it turns dark or bright.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMINANCE = 60;

    protected final SurfaceView mPreview;
    protected final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private Delegate mDelegate;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private boolean mSpotting;
    private boolean mDecoding;
    private Boolean mLastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes the part of a preview frame (NV21, width x height) inside box; null when nothing is
     * found.
     */
    protected abstract String processData(byte[] data, int width, int height, Rect box);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void setBorderColor(int color) {
        mScanBoxView.setBorderColor(color);
    }

    public void changeToScanQRCodeStyle() {
        mScanBoxView.setQRCodeStyle(true);
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            mCamera = Camera.open(id);
            Camera.getCameraInfo(id, info);
            mCamera.setDisplayOrientation(displayOrientation(info));
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        requestFrame();
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpotAndShowRect() {
        mScanBoxView.setVisibility(VISIBLE);
        mSpotting = true;
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        mDecoder.shutdownNow();
    }

    private void requestFrame() {
        if (mCamera != null && mSpotting) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mDecoding || data == null || mDecoder.isShutdown()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width, height = size.height;
        // The preview is sensor-oriented (turned 90 degrees in portrait), so the box is taken as
        // the same share of the frame around its centre with its sides swapped when turned.
        boolean turned = getWidth() < getHeight() && width > height;
        float wRatio = turned ? mScanBoxView.boxHeightRatio() : mScanBoxView.boxWidthRatio();
        float hRatio = turned ? mScanBoxView.boxWidthRatio() : mScanBoxView.boxHeightRatio();
        int bw = Math.max(1, Math.min(width, (int) (width * wRatio)));
        int bh = Math.max(1, Math.min(height, (int) (height * hRatio)));
        final Rect box = new Rect((width - bw) / 2, (height - bh) / 2, (width - bw) / 2 + bw, (height - bh) / 2 + bh);
        mDecoding = true;
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final boolean dark = meanLuminance(data, width, height) < DARK_LUMINANCE;
                final String result = processData(data, width, height, box);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (mDelegate != null && (mLastDark == null || mLastDark != dark)) {
                            mLastDark = dark;
                            mDelegate.onCameraAmbientBrightnessChanged(dark);
                        }
                        if (result != null && mSpotting) {
                            mSpotting = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    private static int meanLuminance(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int pixels = Math.min(data.length, width * height);
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xff;
            count++;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
