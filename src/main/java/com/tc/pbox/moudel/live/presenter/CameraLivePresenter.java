/*
 * Drives live playback by subscribing to a video stream and an audio stream built from the shared
 * client person, and forwarding format changes and data packets to the view. startPlay disposes
 * any earlier subscriptions, subscribes both streams on the io scheduler, then starts the client's
 * RTC video handler thread. stopPlay disposes both streams, which fires the view's stop callbacks.
 * The last reported formats are kept in fields, so the view hears about a format only when it
 * changes.
 */
package com.tc.pbox.moudel.live.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tc.pbox.moudel.live.model.CameraAudioChannel;
import com.tc.pbox.moudel.live.model.CameraAudioChannelObservable;
import com.tc.pbox.moudel.live.model.CameraVideoChannel;
import com.tc.pbox.moudel.live.model.CameraVideoChannelObservable;
import com.tc.pbox.moudel.live.view.v.CameraLiveView;
import com.tc.pbox.utils.ClientPersonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CameraLivePresenter implements LifecycleEventObserver {
    private CameraLiveView mView;
    private Disposable mVideoDisposable;
    private Disposable mAudioDisposable;

    /**
     * Last video codec reported to the view. stopPlay does not reset it, so a restart with the
     * same codec sends no new format event.
     */
    private String mVideoCodecFormat;

    /**
     * Last audio format reported to the view. The two ints start at 0 and, like the video codec,
     * are kept across stopPlay.
     */
    private String mAudioCodecFormat;
    private int mAudioChannelCount;
    private int mAudioSampleRate;

    public CameraLivePresenter(CameraLiveView view) {
        mView = view;
    }

    public void startPlay() {
        Timber.d("startPlay");
        // Disposing an earlier video subscription first runs its doOnDispose, so the view gets
        // onVideoStop before the new stream starts.
        if (mVideoDisposable == null || mVideoDisposable.isDisposed()) {

        } else {
            mVideoDisposable.dispose();
        }
        if (mAudioDisposable == null || mAudioDisposable.isDisposed()) {

        } else {
            mAudioDisposable.dispose();
        }
        //解码
        new CameraVideoChannelObservable(ClientPersonUtils.getInstance().getClientPerson())
                .subscribeOn(Schedulers.io())
                .compose(channelObservable -> channelObservable.doOnDispose(() -> mView.onVideoStop()))
                .timeout(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), new Observable<CameraVideoChannel>() {//超时
                    @Override
                    protected void subscribeActual(Observer<? super CameraVideoChannel> observer) {
                        // Reached when no video item arrives within 6 seconds of subscribing or of
                        // the previous item. The timer runs on the main thread, so the view is
                        // told of the error there before the error goes downstream to onError.
                        TimeoutException exception = new TimeoutException("camera offline");
                        mView.onReceiveError(exception);
                        observer.onError(exception);
                    }
                })
                .subscribe(new Observer<CameraVideoChannel>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mVideoDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull CameraVideoChannel bean) {
                        try {
                            String codec = bean.getCodecName();
                            // An empty codec name keeps the previous format. A new non-empty name
                            // is stored and announced before that packet's data is handed over.
                            if (!TextUtils.isEmpty(codec)) {
                                if (codec.equals(mVideoCodecFormat)) {

                                } else {
                                    mVideoCodecFormat = codec;
                                    mView.onVideoFormatChanged(mVideoCodecFormat);
                                }
                            }
                            if (bean.getData() != null) {
                                mView.onReceiveVideoData(bean.getData());
                            }
                        } catch (IOException e) {
                            // An IOException from one packet is only logged, so later packets are
                            // still delivered.
                            Timber.w(e);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // An error, including the 6-second timeout, ends the video stream and is
                        // only logged. Nothing here subscribes again.
                        Timber.w(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The audio stream has no timeout, so a silent audio channel raises no error.
        new CameraAudioChannelObservable(ClientPersonUtils.getInstance().getClientPerson())
                .subscribeOn(Schedulers.io())
                .compose(channelObservable -> channelObservable.doOnDispose(() -> mView.onAudioStop()))
                .subscribe(new Observer<CameraAudioChannel>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        mAudioDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull CameraAudioChannel bean) {
                        try {
                            //音频解码器类型、采样率、声道数改变

                            String codec = bean.getCodecName();
                            int channelCount = bean.getChannel();
                            int sampleRate = bean.getRate();
                            // Example: the fields start at 0, so a first packet with channel 1 and
                            // rate 8000 is announced. A later packet with an empty codec but a
                            // different rate is also announced, and it stores the empty codec.
                            if ((TextUtils.isEmpty(codec) || codec.equals(mAudioCodecFormat))
                                    && channelCount == mAudioChannelCount && sampleRate == mAudioSampleRate) {

                            } else {
                                mAudioCodecFormat = codec;
                                mAudioChannelCount = channelCount;
                                mAudioSampleRate = sampleRate;
                                mView.onAudioFormatChanged(codec, channelCount, sampleRate);
                            }

                            mView.onReceiveAudioData(bean.getData());
                        } catch (IOException e) {
                            Timber.w(e);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Timber.w(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        // Called only after both channel subscriptions have been made.
        ClientPersonUtils.getInstance().getClientPerson().startHandlerRtcVideoThread();
    }

    public void stopPlay() {
        if (mVideoDisposable == null || mVideoDisposable.isDisposed()) {

        } else {
            mVideoDisposable.dispose();
        }
        if (mAudioDisposable == null || mAudioDisposable.isDisposed()) {

        } else {
            mAudioDisposable.dispose();
        }
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
        // Other events are ignored. The owner must register this presenter as an observer for
        // ON_DESTROY to reach it.
        if (Lifecycle.Event.ON_DESTROY == event) {
            stopPlay();
        }
    }
}
