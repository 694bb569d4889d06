package cn.velnelix.ouyu.zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 记下屏幕尺寸，扫码框按它计算
 */
public class ZXingLibrary {

    private static DisplayMetrics sMetrics;

    public static void initDisplayOpinion(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /** 未初始化时用 context 的屏幕尺寸 */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return sMetrics != null ? sMetrics : context.getResources().getDisplayMetrics();
    }
}
