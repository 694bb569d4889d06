package cn.velnelix.ouyu.util;

import android.content.Context;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 屏幕尺寸与聊天气泡的最大宽度（像素）
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(BaseApplication.getBaseApplication());
    }

    public static int getScreenHeight() {
        return getScreenHeight(BaseApplication.getBaseApplication());
    }

    /** 文字消息最宽为屏宽的 2/3 */
    public static int getChatTextMaxWidth() {
        return getScreenWidth() * 2 / 3;
    }

    /** 图片消息最宽为屏宽的 1/3 */
    public static int getChatImageMaxWidth() {
        return getScreenWidth() / 3;
    }
}
