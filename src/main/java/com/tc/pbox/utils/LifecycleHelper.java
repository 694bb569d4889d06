package com.tc.pbox.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed activity and the number of started ones. The instance registered with the
 * Application is the one getInstance() returns.
 */
public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static LifecycleHelper instance;
    private WeakReference<Activity> currentActivity;
    private int foregroundActivityCount = 0;
    private OnForegroundListener onForegroundListener;

    public interface OnForegroundListener {
        void onForeground();
    }

    public LifecycleHelper() {
        instance = this;
    }

    public static LifecycleHelper getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public int getForegroundActivityCount() {
        return foregroundActivityCount;
    }

    public void setOnForegroundListener(OnForegroundListener onForegroundListener) {
        this.onForegroundListener = onForegroundListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 0 -> 1: the app comes back to the foreground
        if (foregroundActivityCount++ == 0 && onForegroundListener != null) {
            onForegroundListener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (foregroundActivityCount > 0) {
            foregroundActivityCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
