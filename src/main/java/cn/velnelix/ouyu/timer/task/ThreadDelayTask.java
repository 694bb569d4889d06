/*
 * Only logs whether the current thread is the main thread, with a message tagged for
 * thread-scheduled delayed execution.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.Utils;

/**
 * 延迟任务，记录是否在主线程执行
 */
public class ThreadDelayTask extends ITimerTask {

    @Override
    protected void process() {
        LogUtil.d("Timer task delayed execute on Thread is ui thread:"
                + Utils.isInMainThread());
    }
}
