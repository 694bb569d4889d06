package com.tc.pbox.view.custom;

import android.view.View;

/**
 * Tells a single click from a quick repeat: a click within a second of the last single click goes
 * to onFastClick, others to onSingleClick.
 */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final long INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > INTERVAL) {
            lastClickTime = now;
            onSingleClick();
        } else {
            onFastClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
