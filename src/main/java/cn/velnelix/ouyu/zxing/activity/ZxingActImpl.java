package cn.velnelix.ouyu.zxing.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

/**
 * 扫码界面：CaptureActivityHandler 把解码结果交回界面
 */
public interface ZxingActImpl {
    void handleDecode(Result result, Bitmap barcode);

    Handler getHandler();

    void drawViewfinder();
}
