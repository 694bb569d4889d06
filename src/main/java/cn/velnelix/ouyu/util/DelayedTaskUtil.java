/*
 * Runs IDelayTaskInterface callbacks on one static pool of five scheduler threads: once after a
 * delay in seconds or milliseconds, immediately, or repeatedly at a fixed rate. Each method wraps
 * the callback in a Runnable and returns the Future, which callers can use to cancel it.
 */
package cn.velnelix.ouyu.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DelayedTaskUtil {

    /**
     * Shared by every method and instance; shoudown on any instance stops it for all, after which
     * new tasks are rejected.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);

    /**
     * 延迟执行任务，单位秒
     * @param taskInterface
     * @param delay
     * @return
     */
    public static Future delayRunTask(final IDelayTaskInterface taskInterface, int delay) {
        return scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                taskInterface.run();
            }

        }, delay, TimeUnit.SECONDS);
    }

    /**
     * 延迟执行任务，单位毫秒
     * @param taskInterface
     * @param delay
     * @return
     */
    public static Future delayMillisRunTask(final IDelayTaskInterface taskInterface, int delay) {
        return scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                taskInterface.run();
            }

        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 延迟delay秒后执行，以后每隔period秒执行
     * @param taskInterface
     * @param delay
     * @param period
     * @return
     */
    public static Future delayRunTask(final IDelayTaskInterface taskInterface, int delay, int period) {
        // At fixed rate, runs never overlap, so a long run delays the next, and an exception
        // thrown by run suppresses all later runs.
        return scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                taskInterface.run();
            }

        }, delay, period, TimeUnit.SECONDS);
    }

    public static Future delayRunTask(final IDelayTaskInterface taskInterface) {
        // A zero delay still runs on a pool thread, not the caller's.
        return scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                taskInterface.run();
            }

        }, 0, TimeUnit.SECONDS);
    }

    public void shoudown() {
        scheduler.shutdown();
    }

    public interface IDelayTaskInterface {
        void run();
    }

}
