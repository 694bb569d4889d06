package com.tc.pbox.utils.news_d;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tc.bmaplib.util.LogCat;

/**
 * Observes the whole app's process lifecycle: logs when the app goes to the foreground and to the
 * background.
 */
public class ApplicationObserver implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        LogCat.d("ApplicationObserver", "app in foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        LogCat.d("ApplicationObserver", "app in background");
    }
}
