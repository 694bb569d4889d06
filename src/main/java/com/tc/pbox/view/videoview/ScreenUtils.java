package com.tc.pbox.view.videoview;

import android.content.Context;

public class ScreenUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
