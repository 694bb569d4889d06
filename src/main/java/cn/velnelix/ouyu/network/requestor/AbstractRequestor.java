/*
 * Runs one network request per sendReq call and reports the outcome through an HttpCallback. A
 * subclass supplies the request as a cold Observable from getObservable. sendReq checks
 * connectivity, builds that Observable and can append RespCheckFlatMap. It then subscribes and
 * delivers the result, or an OuYuException, on the Android main thread.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.RespCheckFlatMap;
import cn.velnelix.ouyu.util.NetUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class AbstractRequestor<T> implements Requestor {

    /**
     * Static, so every requestor instance shares this one IO scheduler.
     */
    private static Scheduler DEFAULT_SUBSCRIBE_SCHEDULER_HOLDER = Schedulers.io();

    protected abstract Observable<T> getObservable();

    @Override
    public void sendReq(final HttpCallback callback) {
        // The one-argument form always turns the RespCheckFlatMap response check on.
        sendReq(callback, true);
    }

    @Override
    public void sendReq(final HttpCallback callback, boolean needVerifyCode) {
        // Fails fast without building the request; this error is delivered on the calling thread,
        // not the main thread.
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
            callback.onError(new OuYuException("请检查网络是否可用"));
            return;
        }

        Observable<T> mapEntity = null;
        // getObservable can throw synchronously, for example when a subclass finds no uuid; an
        // OuYuException is passed on as is, and anything else is wrapped by fromThrowale.
        try {
            mapEntity = getObservable();
        } catch (Exception e) {
            if (e instanceof OuYuException) {
                callback.onError((OuYuException) e);
                return;
            }
            callback.onError(OuYuException.fromThrowale(e));
            return;
        }

        // The check is appended after everything the subclass built, so any side effects inside
        // the subclass chain run before it.
        Observable<T> tObservable = needVerifyCode ? mapEntity.map(new RespCheckFlatMap()) : mapEntity;
        // Subscribing here is what starts the request; onLogining fires once the chain is
        // subscribed, before any result arrives.
        tObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                callback.onLogining();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        callback.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Three socket failures get fixed user-facing messages; every other
                        // throwable goes to fromThrowale unchanged.
                        if (throwable instanceof SocketTimeoutException) {
                            throwable = new OuYuException("网络超时,请确认网络是否可用！");
                        } else if (throwable instanceof ConnectException) {
                            throwable = new OuYuException("网络连接失败,请确认网络是否可用！");
                        }else if (throwable instanceof UnknownHostException) {
                            throwable = new OuYuException("无法找到服务器，请确认网络是否可用!");
                        }
                        OuYuException e = OuYuException.fromThrowale(throwable);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Returns the static IO scheduler shared by all instances.
     */
    public Scheduler getSubscribeScheduler() {
        return DEFAULT_SUBSCRIBE_SCHEDULER_HOLDER;
    }

}
