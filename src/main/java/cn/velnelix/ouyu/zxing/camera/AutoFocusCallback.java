package cn.velnelix.ouyu.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 对焦完成后隔 1.5 秒通知再次对焦
 */
public class AutoFocusCallback implements Camera.AutoFocusCallback {

    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

    private Handler mHandler;
    private int mWhat;

    public void setHandler(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(mWhat, success), AUTOFOCUS_INTERVAL_MS);
            mHandler = null;
        }
    }
}
