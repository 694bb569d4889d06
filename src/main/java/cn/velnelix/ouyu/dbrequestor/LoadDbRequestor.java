/*
 * Base for requestors that compute a value off the main thread and hand it to an HttpCallback on
 * the main thread. A subclass implements getObservableT. sendReq(HttpCallback) runs it once on
 * getSubscribeScheduler, delivers the value to onSuccess, and wraps any thrown exception in an
 * OuYuException for onError.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.Requestor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class LoadDbRequestor<T> implements Requestor{

    /**
     * This field is static, so every requestor shares the same RxJava io scheduler unless
     * getSubscribeScheduler is overridden.
     */
    private static Scheduler DEFAULT_SUBSCRIBE_SCHEDULER_HOLDER = Schedulers.io();

    @Override
    public void sendReq(final HttpCallback resultCallback, boolean show) {
    }

    @Override
    public void sendReq(final HttpCallback callback) {
        if (callback != null) {
            // onLogining is called synchronously on the caller's thread, before the query is
            // scheduled.
            callback.onLogining();
        }
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                // RxJava 2 rejects a null onNext value and signals onError instead, so a subclass
                // that returns null reaches the callback's onError.
                e.onNext(getObservableT());

            }
        })
                .subscribeOn(getSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onError(OuYuException.fromThrowale(throwable));
                        }
                    }
                });
    }

    public Scheduler getSubscribeScheduler() {
        return DEFAULT_SUBSCRIBE_SCHEDULER_HOLDER;
    }


    protected abstract T getObservableT();
}
