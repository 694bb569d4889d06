package com.tc.pbox.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tc.pbox.PboxApplication;

/**
 * A plain short toast, from any thread.
 */
public class ToastUtils1 {

    public static void showToast(String text) {
        PboxApplication app = PboxApplication.instance();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }
}
