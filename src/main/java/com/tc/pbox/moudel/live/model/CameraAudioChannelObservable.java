/*
 * Adapts a ClientPerson's audio callback into an RxJava Observable of CameraAudioChannel values.
 * Each subscription creates a Listener, gives it to the observer as its Disposable, then registers
 * it with setAudioCallBacks. Each message the client then delivers is parsed and passed to onNext.
 * Disposing sets the client's audio callback to null. The stream never signals onComplete or
 * onError on its own.
 */
package com.tc.pbox.moudel.live.model;

import com.blankj.utilcode.util.GsonUtils;
import com.tc.pbox.moudel.live.bean.CameraChannelResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.ReadRtcMsgBean;

public class CameraAudioChannelObservable extends Observable<CameraAudioChannel> {

    private ClientPerson mClient;

    public CameraAudioChannelObservable(final ClientPerson client) {
        mClient = client;
    }

    @Override
    protected void subscribeActual(Observer<? super CameraAudioChannel> observer) {
        Listener listener = new Listener(mClient, observer);
        // The observer receives its Disposable before the listener is registered, so it can cancel
        // before any message reaches onNext.
        observer.onSubscribe(listener);
        mClient.setAudioCallBacks(listener);
    }

    static class Listener implements ClientPerson.RtcMsgCallBack, Disposable {

        private final ClientPerson mClient;
        private final Observer<? super CameraAudioChannel> mObserver;
        /**
         * Flips to true once on dispose and is checked before every delivery.
         */
        private final AtomicBoolean unsubscribed = new AtomicBoolean();

        public Listener(final ClientPerson client,
                        final Observer<? super CameraAudioChannel> observer) {
            mClient = client;
            mObserver = observer;
        }

        @Override
        public void callBack(ReadRtcMsgBean readRtcMsgBean) {
            // Messages that arrive after dispose are dropped rather than forwarded.
            if (!isDisposed()) {
                CameraChannelResponseBean cameraChannelResponseBean =
                        GsonUtils.fromJson(readRtcMsgBean.getJson(), CameraChannelResponseBean.class);
                CameraAudioChannel channel = new CameraAudioChannel();
                channel.setCodecName(cameraChannelResponseBean.getMyDeviceBean().getCodecName());
                channel.setDelayTime(cameraChannelResponseBean.getMyDeviceBean().getDelayTime());
                channel.setRate(cameraChannelResponseBean.getMyDeviceBean().getRate());
                channel.setFormatName(cameraChannelResponseBean.getMyDeviceBean().getFmtName());
                channel.setChannel(cameraChannelResponseBean.getMyDeviceBean().getChs());
                // Header fields come from the JSON part of the message, while the audio bytes come
                // from its separate data source.
                channel.setData(readRtcMsgBean.getDataSource());
                mObserver.onNext(channel);
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call clear the callback, even when calls
            // race.
            if (unsubscribed.compareAndSet(false, true)) {
                mClient.setAudioCallBacks(null);
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed.get();
        }
    }
}
