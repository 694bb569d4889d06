/*
 * Dialog with the same key forwarding as its parent; it adds nothing.
 */
package com.tc.videoplay.utils;

import android.content.Context;

public class DialogUtils extends DialogKeyUtils {
    public DialogUtils(Context context) {
        super(context);
    }
}
