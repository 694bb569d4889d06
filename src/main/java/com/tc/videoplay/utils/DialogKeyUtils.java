/*
 * Dialog that sends every key-down to an optional listener instead of the normal Dialog key
 * handling.
 */
package com.tc.videoplay.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Dialog按键监听
 */

public class DialogKeyUtils extends Dialog {
    public DialogKeyUtils(Context context) {
        super(context);
    }

    private DialogOnKeyDownListener dialogOnKeyDownListener;

    public void setDialogOnKeyDownListener(DialogOnKeyDownListener dialogOnKeyDownListener) {
        this.dialogOnKeyDownListener = dialogOnKeyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialogOnKeyDownListener != null) {
            dialogOnKeyDownListener.onKeyDownListener(keyCode, event);
        }
        // Reports every key as handled, even with no listener, and never calls super, so the base
        // Dialog handling of keys such as back never runs here.
        return true;
    }

    public interface DialogOnKeyDownListener {
        void onKeyDownListener(int keyCode, KeyEvent event);
    }
}
