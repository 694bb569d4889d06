package cn.velnelix.ouyu.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

import cn.velnelix.ouyu.zxing.activity.ZXingLibrary;

/**
 * 打开后置摄像头预览，按请求取一帧交给解码，取景框内的部分用于识别
 */
public class CameraManager {

    private static CameraManager sInstance;

    private final Context mContext;
    private final PreviewCallback mPreviewCallback = new PreviewCallback();
    private final AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private Camera mCamera;
    private boolean mPreviewing;
    private Rect mFramingRect;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return sInstance;
    }

    private CameraManager(Context context) {
        mContext = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no camera");
            }
            mCamera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mPreviewing = false;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewCallback.setHandler(null, 0);
            mAutoFocusCallback.setHandler(null, 0);
            mPreviewing = false;
        }
    }

    /** 预览的下一帧以 what 消息发给 handler */
    public void requestPreviewFrame(Handler handler, int what) {
        if (mCamera != null && mPreviewing) {
            mPreviewCallback.setHandler(handler, what);
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int what) {
        if (mCamera != null && mPreviewing) {
            mAutoFocusCallback.setHandler(handler, what);
            try {
                mCamera.autoFocus(mAutoFocusCallback);
            } catch (RuntimeException e) {
                // 不支持对焦的摄像头
            }
        }
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public void setPreviewing(boolean previewing) {
        mPreviewing = previewing;
    }

    public boolean isUseOneShotPreviewCallback() {
        return true;
    }

    public PreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    public AutoFocusCallback getAutoFocusCallback() {
        return mAutoFocusCallback;
    }

    /** 屏幕正中、边长为屏宽 5/8 的正方形取景框 */
    public Rect getFramingRect() {
        if (mFramingRect == null) {
            DisplayMetrics dm = ZXingLibrary.getDisplayMetrics(mContext);
            int size = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 3;
            mFramingRect = new Rect(left, top, left + size, top + size);
        }
        return mFramingRect;
    }

    /** 整帧的亮度数据（YUV 的 Y 平面），用于识别 */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
