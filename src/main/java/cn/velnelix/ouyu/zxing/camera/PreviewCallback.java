package cn.velnelix.ouyu.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据（宽、高、YUV 数据）发给解码线程，一次请求只发一帧
 */
public class PreviewCallback implements Camera.PreviewCallback {

    private Handler mHandler;
    private int mWhat;

    public void setHandler(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (mHandler != null) {
            mHandler.obtainMessage(mWhat, size.width, size.height, data).sendToTarget();
            mHandler = null;
        }
    }
}
