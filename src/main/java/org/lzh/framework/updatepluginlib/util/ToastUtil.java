/*
 * Shows one reusable toast at a time on the main thread, replacing its text on each call and
 * cancelling it after the given delay. The handler, the toast and the cancel task are static and
 * shared by all calls. Each new call therefore removes the pending cancel of the previous one and
 * schedules its own.
 */
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            // Runs only after showToast has created mToast, since it is posted only from there.
            mToast.cancel();

        }
    };
    public static void showToast(final Context mContext, final String text, final int duration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removing the earlier cancel first keeps a new message from being hidden by the
                // timer of the last one.
                mHandler.removeCallbacks(cancelToastTask);
                if (mToast != null) {
                    mToast.setText(text);
                } else {
                    mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                }
                // duration is in milliseconds, and this delayed cancel decides when the toast
                // hides, up to the LENGTH_LONG limit of the toast itself.
                mHandler.postDelayed(cancelToastTask, duration);
                LinearLayout toastView = (LinearLayout) mToast.getView();
                if (toastView != null) {
                    // Enlarges the text of the toast's first child, taken to be its message
                    // TextView; when getView returns null the default size stays.
                    TextView tv = (TextView) toastView.getChildAt(0);
                    tv.setTextSize(17);
                }
                mToast.show();
            }
        });
    }
    public static void showToast(Context context, int id, int duration) {
        // Resolves a string resource id and forwards to the text version.
        showToast(context, context.getResources().getString(id), duration);
    }

}
