/*
 * Runs callbacks on one static pool of three scheduler threads shared by every caller, either once
 * after a delay in seconds or milliseconds, or repeatedly at a fixed rate. Each method wraps the
 * callback in a Runnable and returns the Future, which the caller can use to cancel the task.
 */
package com.xuhao.didi.communication.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskUtil {
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);

    public interface ISockDelayTaskInterface {
        void run();
    }

    public static Future delayRunTask(final ISockDelayTaskInterface taskInterface, int delayTimes) {
        return scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                taskInterface.run();
            }
        }, delayTimes, TimeUnit.SECONDS);
    }

    public static Future delayMillisRunTask(final ISockDelayTaskInterface taskInterface, int delayTimes) {
        return scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                taskInterface.run();
            }
        }, delayTimes, TimeUnit.MILLISECONDS);
    }

    /**
     * Repeats every inSeconds after initialDelay until the Future is cancelled or a run throws. At
     * a fixed rate, a run that overruns delays the next one rather than overlapping it.
     */
    public static Future delayRunTask(final ISockDelayTaskInterface taskInterface, int initialDelay, int inSeconds) {
        return scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                taskInterface.run();
            }
        }, initialDelay, inSeconds, TimeUnit.SECONDS);
    }

    public static Future delayRunTask(final ISockDelayTaskInterface taskInterface) {
        return scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                taskInterface.run();
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * Acts on the static pool shared by every caller, so once it runs, any further scheduling from
     * any code is rejected with RejectedExecutionException.
     */
    public void shoudown(){
        scheduler.shutdown();
    }
}
