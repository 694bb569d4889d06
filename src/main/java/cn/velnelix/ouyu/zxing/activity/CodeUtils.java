package cn.velnelix.ouyu.zxing.activity;

import android.graphics.Bitmap;

/**
 * 扫码结果回调
 */
public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
