package com.tc.pbox.utils;

import android.content.Context;
import android.view.Window;

import com.mvvm.base.BaseActivity;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Content under a transparent status bar (as BaseActivity.setWindow).
     */
    public static void setWindow(Window window) {
        BaseActivity.setWindow(window);
    }
}
