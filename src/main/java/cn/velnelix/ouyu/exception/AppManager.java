package cn.velnelix.ouyu.exception;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：OuYuBaseActivity 创建时加入、销毁时移出，退出或崩溃时一起关闭
 */
public class AppManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void finishActivity(Activity activity) {
        if (activity != null && ACTIVITIES.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
