/*
 * Plays the Wi-Fi name and password to a camera as sound, as an RxJava Observable. On each
 * subscription it hands the credentials to the TP-Link SDK onboard context and gets the PCM bytes
 * it generates. It then plays them at 16 kHz, 16-bit, mono. Each time playback ends, the listener
 * emits FINISH, waits one second and plays again, so the stream never completes or errors and runs
 * until disposed. Disposing releases the audio track and destroys the SDK onboard context.
 */
package cn.lorvelix.phone.tplink.camera.model;

import com.tplink.media.common.AudioTrackStatic;
import com.tplink.sdk.tpopensdk.TPOpenSDK;
import com.tplink.sdk.tpopensdk.TPSDKContext;
import com.tplink.sdk.tpopensdk.openctx.IPCOnboardContext;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class SoundWaveObservable extends Observable<Object> {

    /**
     * Marker emitted once per finished playback; subscribers recognise it by identity.
     */
    public static final Object FINISH = new Object();
    private final String mSSID;
    private final String mPassword;
    private final AudioTrackStatic mAudioTrackStatic;
    private final TPSDKContext mTPSDKContext;
    private final IPCOnboardContext mIPCOnboardContext;

    /**
     * 音频采样频率16000Hz
     */
    public static final int IPC_DEV_ADD_AUDIO_SAMPLE_RATE = 16000;
    /**
     * 音频采样单元的bit位数
     */
    public static final int IPC_DEV_ADD_AUDIO_BIT_NUMBER = 16;
    /**
     * 音频采样通道为单通道
     */
    public static final int IPC_DEV_ADD_AUDIO_CHANNEL_COUNT = 1;

    /**
     * Reads the SDK context at construction, so the SDK must already be initialised. The audio
     * track and onboard context are created once and shared by every subscription to this
     * instance.
     */
    public SoundWaveObservable(String SSID, String password) {
        mSSID = SSID;
        mPassword = password;
        mAudioTrackStatic = new AudioTrackStatic();
        mTPSDKContext = TPOpenSDK.getInstance().getSDKContext();
        mIPCOnboardContext = mTPSDKContext.getOnboardCtx();
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // The listener is both the playback callback and the Disposable given to the observer, so
        // disposing also ends the replay loop.
        Listener listener = new Listener(observer, mAudioTrackStatic);
        mIPCOnboardContext.setOnboardWifiInfo(mSSID, mPassword);
        byte[] config = mIPCOnboardContext.audioConfigGenerator();
        mAudioTrackStatic.setListener(listener);
        mAudioTrackStatic.setAudioParams(IPC_DEV_ADD_AUDIO_SAMPLE_RATE, IPC_DEV_ADD_AUDIO_BIT_NUMBER, IPC_DEV_ADD_AUDIO_CHANNEL_COUNT)
                .setPCMBytes(config).start();
        observer.onSubscribe(listener);
    }

    /**
     * The AtomicBoolean lets dispose run its release steps once, even if it is called repeatedly
     * or from two threads.
     */
    static class Listener implements AudioTrackStatic.AudioTrackStaticListener, Disposable {

        private final Observer<? super Object> mObserver;
        private final AudioTrackStatic mAudioTrackStatic;
        private final AtomicBoolean unsubscribed = new AtomicBoolean();

        public Listener(Observer<? super Object> observer, AudioTrackStatic audioTrackStatic) {
            mObserver = observer;
            mAudioTrackStatic = audioTrackStatic;
        }

        @Override
        public void onFinish() {
            mObserver.onNext(FINISH);
            try {
                // Blocks the thread that delivered the callback for the one-second pause between
                // plays.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked after the pause, so a dispose during the wait prevents the next replay.
            if (!unsubscribed.get()) {
                mAudioTrackStatic.rePlay();
            }
        }

        @Override
        public void dispose() {
            if (unsubscribed.compareAndSet(false, true)) {
                mAudioTrackStatic.setListener(null);
                mAudioTrackStatic.release();
                TPOpenSDK.getInstance().getSDKContext().destroyOnboardCtx();
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed.get();
        }

    }

}
