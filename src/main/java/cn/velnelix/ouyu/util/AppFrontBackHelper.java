package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪应用的界面：哪些 Activity 还在、应用在前台还是后台，前后台切换时通知监听者
 */
public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();

    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount = 0;
    private OnAppStatusListener mListener;

    public static AppFrontBackHelper getAppFrontBackHelper() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    public void setOnAppStatusListener(OnAppStatusListener listener) {
        mListener = listener;
    }

    /** 是否有这些类的界面还没有销毁 */
    public synchronized boolean haveActivity(Class<?>... classes) {
        for (Activity activity : mActivities) {
            for (Class<?> clazz : classes) {
                if (clazz.isInstance(activity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 关闭除 keep 类之外的所有界面 */
    public synchronized void deleteOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 最上面（最后创建且未销毁）的界面，没有时为 null */
    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isFront() {
        return mStartedCount > 0;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0 && mListener != null) {
            mListener.onFront();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // 回到前台的界面移到最上面
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStartedCount == 0 && mListener != null) {
            mListener.onBack();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
