/*
 * Holds process-wide statics: the Android Application given to setApplication, which is null
 * before that call, and a lazily created singleton. The singleton stores the number of the user
 * currently being chatted with, an empty string until set.
 */
package cn.velnelix.ouyu;

import android.app.Application;

public class BaseApplication {

    private static BaseApplication mInstance;
    private static Application mApplication;
    private String mChatingUser = "";

    public static Application getBaseApplication() {
        return BaseApplication.mApplication;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BaseApplication getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApplication();
            return mInstance;
        } else {
            return mInstance;
        }
    }

    public static void setApplication(Application mApplication) {
        BaseApplication.mApplication = mApplication;
    }

    public void setChatingUser(String number) {
        this.mChatingUser = number;
    }

    public String getChatingUser() {
        return mChatingUser;
    }
}
