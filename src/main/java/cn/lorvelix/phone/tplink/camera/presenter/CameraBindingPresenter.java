/*
 * Runs one Wi-Fi provisioning attempt. bindingWifi starts a SoundWaveObservable built from the
 * SSID and password on an io thread, merged with a 60-tick countdown, and observes both on the
 * main thread. The countdown sends the seconds left to the view and reports a timeout at zero. One
 * Disposable field holds the merged subscription, so disposing it stops the sound wave and the
 * countdown together. A new bindingWifi call, stopBindingWifi, ON_STOP or ON_DESTROY disposes it.
 */
package cn.lorvelix.phone.tplink.camera.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lorvelix.phone.tplink.camera.model.SoundWaveObservable;
import cn.lorvelix.phone.tplink.camera.view.CameraBindingView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 摄像头配网
 *
 * @ClassName: CameraBindingPresenter
 */
public class CameraBindingPresenter implements LifecycleEventObserver {
    private CameraBindingView mView;
    private Disposable mBindingWifiDisposable;

    public CameraBindingPresenter(CameraBindingView view) {
        mView = view;
    }

    public void bindingWifi(String wifiSSID, String wifiPWD) {
        // Cancel any running attempt first so two sound waves and two countdowns never overlap,
        // and the field never drops a live subscription.
        if (mBindingWifiDisposable != null && !mBindingWifiDisposable.isDisposed()) {
            mBindingWifiDisposable.dispose();
        }

        new SoundWaveObservable(wifiSSID, wifiPWD)
                .subscribeOn(Schedulers.io())
                .mergeWith(timeCountdown())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The field is assigned during subscribe(), before any item arrives, so
                        // stop and lifecycle calls can cancel right away.
                        mBindingWifiDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull Object o) {
                        // Items from the sound wave and countdown ticks both arrive here and are
                        // only logged; view updates happen inside the countdown's map.
                        Timber.d("onNext -> %s", o);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Timber.w(e);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("onComplete");
                    }
                });
    }

    /**
     * Emits counts 0 to 59, the first immediately and then one per second. The map runs on the
     * main thread, so view calls happen on the UI thread, once for each subscriber.
     */
    public Observable<Long> timeCountdown() {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NotNull Long count) throws Exception {
                        Timber.d("count -> %s", count);
                        // Turns the count into seconds left: count 0 gives 59 and count 59 gives
                        // 0, so the timeout fires on the 60th tick, about 59 seconds after start.
                        long time = 60 - 1 - count;
                        mView.updateTimeCountdown(time);
                        if (time == 0) {
                            mView.onBindingTimeout();
                        }
                        return count;
                    }
                });
    }

    public void stopBindingWifi()
    {
        if (mBindingWifiDisposable != null && !mBindingWifiDisposable.isDisposed()) {
            mBindingWifiDisposable.dispose();
        }
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
        // ON_STOP also cancels, so leaving the screen ends the attempt, and nothing here restarts
        // it.
        if (event == Lifecycle.Event.ON_DESTROY || event == Lifecycle.Event.ON_STOP) {
            if (mBindingWifiDisposable != null && !mBindingWifiDisposable.isDisposed()) {
                mBindingWifiDisposable.dispose();
            }
        }
    }
}
