/*
 * Runs a one-second countdown on a static counter shared by all timers. startTimer resets the
 * counter, and each tick decrements it on the main thread and reports the time left or completion.
 * stopTimer writes the sentinel -1 and completed writes 0; takeWhile ends the stream at its next
 * check.
 */
package cn.lorvelix.phone.tplink.camera.view;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * 计时器 相关rxJava封装
 */
public class RxTimerUtils {

    public interface TimerListener {
        void onLoading(int temp);

        void onComplete();
    }

    /**
     * Static, so starting a second timer also changes the count seen by a timer that is still
     * running.
     */
    private static int temp;

    public static Disposable startTimer(int countdownTime, @NonNull TimerListener timerListener) {
        temp = countdownTime;
        return Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> temp != 0 && temp != -1) //点击停止设置-1 ，完成回调0
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // With countdownTime 3, the ticks call onLoading(2), onLoading(1), then
                        // onComplete. On the next tick takeWhile sees 0 and ends the stream; a
                        // start value of 0 or -1 ends it with no callbacks.
                        temp--;
                        if (temp == 0) {
                            timerListener.onComplete();
                        } else if (temp != -1) {
                            timerListener.onLoading(temp);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止
     */
    public static void stopTimer() {
        // The next tick fails takeWhile, so no further callbacks run, not even onComplete.
        temp = -1;
    }

    public static void completed() {
        // Ends the timer at its next tick without calling the listener's onComplete.
        temp = 0;
    }
}
