package com.tc.pbox.utils;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class ViewUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * False for a click within half a second of the last accepted one (FastClickBlockAspect
     * drops those).
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Observes data for the row a recycled view shows now. The observer from the view's previous
     * bind, kept under the tag key, is removed first, so each view holds one observer.
     */
    @SuppressWarnings("unchecked")
    public static <T> void observeForView(View view, int key, LiveData<T> data, LifecycleOwner owner, Observer<T> observer) {
        Object old = view.getTag(key);
        if (old instanceof Observer) {
            data.removeObserver((Observer<T>) old);
        }
        view.setTag(key, observer);
        data.observe(owner, observer);
    }
}
