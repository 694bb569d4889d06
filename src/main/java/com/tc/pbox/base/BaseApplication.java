package com.tc.pbox.base;

import android.app.Application;

/**
 * Base of the app's Application. initConfigure() runs before init(), because init() uses what
 * initConfigure() sets up (the singleton, logging, the HTTP client).
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initConfigure();
        init();
    }

    protected abstract void initConfigure();

    protected abstract void init();
}
