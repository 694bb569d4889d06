/*
 * Only logs whether the current thread is the main thread, with a message tagged for UI-scheduled
 * delayed execution.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

/**
 * 延迟任务，记录是否在主线程执行
 */
public class UiDelayTask extends ITimerTask {

    @Override
    protected void process() {
        LogUtil.d("Timer task delayed execute on UI is ui thread:"
                + Utils.isInMainThread());
    }
}
