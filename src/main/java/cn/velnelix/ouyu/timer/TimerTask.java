package cn.velnelix.ouyu.timer;

import cn.velnelix.ouyu.util.ObjectHelper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 等同于JavaScript 的 setTimeout()
 */
public class TimerTask {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private TimerTask() {
    }

    /**
     * 延迟一段时间执行
     *
     * @param task        任务
     * @param scheduler   调度器
     * @param timeout
     * @param timeoutUnit
     */
    public static Disposable submitTask(ITimerTask task, Scheduler scheduler,
                                        long timeout, TimeUnit timeoutUnit) {
        ObjectHelper.requireNoNull(task);
        ObjectHelper.requireNoNull(scheduler);

        // Returns the scheduler's Disposable; disposing it before the delay elapses cancels the
        // run.
        return scheduler.scheduleDirect(task, timeout, timeoutUnit);
    }

    /**
     * 延迟一段时间在 UI 线程执行
     *
     * @param task        任务
     * @param timeout
     */
    public static Disposable submitMainThreadTask(ITimerTask task,
                                                  long timeout) {
        // This overload always counts the timeout in seconds, so 60L means one minute.
        return submitTask(task, AndroidSchedulers.mainThread(), timeout,
                TimeUnit.SECONDS);
    }

    /**
     * 延迟一段时间在 UI 线程执行
     *
     * @param task        任务
     * @param timeout
     * @param timeoutUnit
     */
    public static Disposable submitMainThreadTask(ITimerTask task,
                                                  long timeout, TimeUnit timeoutUnit) {
        // Same as above, but the caller chooses the time unit.
        return submitTask(task, AndroidSchedulers.mainThread(), timeout,
                timeoutUnit);
    }

    /**
     * 延迟一段时间在新线程中执行
     *
     * @param task
     * @param timeout
     */
    public static Disposable submitThreadTask(ITimerTask task, long timeout) {
        // Each call uses a thread from Schedulers.newThread(), and the timeout is in seconds.
        return submitTask(task, Schedulers.newThread(), timeout,
                TimeUnit.SECONDS);
    }
}
