/*
 * Adapts a ClientPerson's video callback into an RxJava Observable of CameraVideoChannel frames,
 * in the same way as the audio version. Each subscription builds a Listener, hands it to the
 * observer as its Disposable, then registers it with setVideoCallBacks. Each message is parsed
 * into codec, delay and pts from its JSON header, plus the raw bytes, and pushed to onNext.
 * Disposing clears the client's video callback.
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

public class CameraVideoChannelObservable extends Observable<CameraVideoChannel> {
    private final ClientPerson mClient;

    public CameraVideoChannelObservable(ClientPerson client) {
        mClient = client;
    }

    @Override
    protected void subscribeActual(final Observer<? super CameraVideoChannel> observer) {
        Listener listener = new Listener(mClient, observer);
        observer.onSubscribe(listener);
        // Registration comes after onSubscribe, so the observer already holds its Disposable when
        // the first frame arrives.
        mClient.setVideoCallBacks(listener);
    }

    static class Listener implements ClientPerson.RtcMsgCallBack, Disposable {

        private final ClientPerson mClient;
        private final Observer<? super CameraVideoChannel> mObserver;
        private final AtomicBoolean unsubscribed = new AtomicBoolean();

        public Listener(final ClientPerson client,
                        final Observer<? super CameraVideoChannel> observer) {
            mClient = client;
            mObserver = observer;
        }

        @Override
        public void callBack(ReadRtcMsgBean readRtcMsgBean) {
            // Frames that arrive after dispose are dropped.
            if (!isDisposed()) {
                CameraChannelResponseBean cameraChannelResponseBean =
                        GsonUtils.fromJson(readRtcMsgBean.getJson(), CameraChannelResponseBean.class);
                CameraVideoChannel channel = new CameraVideoChannel();
                channel.setCodecName(cameraChannelResponseBean.getMyDeviceBean().getCodecName());
                channel.setDelayTime(cameraChannelResponseBean.getMyDeviceBean().getDelayTime());
                // The boxed pts from the header is converted to int with intValue() before it is
                // stored.
                channel.setPts(cameraChannelResponseBean.getMyDeviceBean().getPts().intValue());
                channel.setData(readRtcMsgBean.getDataSource());
                mObserver.onNext(channel);
            }
        }

        @Override
        public void dispose() {
            // Only the first of any number of dispose calls clears the callback; later calls do
            // nothing.
            if (unsubscribed.compareAndSet(false, true)) {
                mClient.setVideoCallBacks(null);
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed.get();
        }
    }
}
