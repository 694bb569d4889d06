package org.lzh.framework.updatepluginlib.strategy;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 检查完成后怎样提示用户（在主线程调用）
 */
public interface UpdateStrategy {
    /** 有新版本 */
    void onUpdate(Activity activity, Update update);

    /** 没有新版本；update 为 null 表示检查失败 */
    void onNoUpdate(Activity activity, Update update, boolean showToast);
}
