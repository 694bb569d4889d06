// Stand-in for CameraView's com.cjt2325.cameralibrary.util.ScreenUtils (cameralibrary is not served
// by Maven Central): the orientation the screen is in, as an ActivityInfo.SCREEN_ORIENTATION_*.
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class ScreenUtils {

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
