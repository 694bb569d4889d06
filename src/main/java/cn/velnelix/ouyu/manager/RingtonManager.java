/*
 * Plays short sounds through two SoundPool instances and drives incoming-call ringing and
 * vibration. Number, message and beep rings use mPlayer on the system stream. The call ring uses
 * mRingPlayer on the voice-call stream, and its id is kept in callStreamId so endPlay can stop it.
 * Each sound is loaded, then played and unloaded inside the load-complete callback, so playback
 * starts asynchronously. ringCall first runs endCall, then schedules playCallRing through
 * DelayedTaskUtil with arguments 0 and 4, and keeps the Future so endCall can cancel it.
 */
package cn.velnelix.ouyu.manager;

import android.media.SoundPool;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.call.ring.BeepRing;
import cn.velnelix.ouyu.call.ring.CallRing;
import cn.velnelix.ouyu.call.ring.IRing;
import cn.velnelix.ouyu.call.ring.MessageReceivedRing;
import cn.velnelix.ouyu.call.ring.NumberRing;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.SpUtil;

import java.util.concurrent.Future;

public class RingtonManager {

    public static RingtonManager HOLDER = new RingtonManager();

    private RingtonManager() {

    }

    /**
     * Pool for short rings on the system stream, with up to 5 simultaneous streams; each playRing
     * call replaces its load-complete listener.
     */
    private SoundPool mPlayer = new SoundPool(5, android.media.AudioManager.STREAM_SYSTEM, 0);
    /**
     * Separate pool for the call ring on the voice-call stream, so endPlay stops only that ring.
     */
    private SoundPool mRingPlayer = new SoundPool(3, android.media.AudioManager.STREAM_VOICE_CALL, 0);
    private MessageReceivedRing mMessageRing = new MessageReceivedRing();
    private int callStreamId;

    private void playRing(final IRing ring) {
        // A loop value of -1 makes SoundPool repeat until the stream is stopped.
        playRing(ring, -1);
    }

    private void playRing(final IRing ring, final int loop) {
        // load returns a sample id, and that sample id is what updateStreamId receives below.
        final int streamId = mPlayer.load(BaseApplication.getBaseApplication(), ring.getMediaResouceId(), 1);
        final float volume = ring.getVolumn();
        // Playback has to wait until the sample is loaded, so play is called from the listener.
        mPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, volume, volume, 1, loop, 1);
                ring.updateStreamId(streamId);
                // The sample is unloaded right after play starts, so every call loads it again.
                soundPool.unload(sampleId);
            }
        });
    }

    /**
     * callStreamId holds the sample id until it has loaded, then the stream id that play returns,
     * so endPlay can stop it later. 0 means there is nothing to stop.
     */
    private void playRing2(final IRing ring, final int loop) {
        callStreamId = mRingPlayer.load(BaseApplication.getBaseApplication(), ring.getMediaResouceId(), 1);
        final float volume = ring.getVolumn();
        mRingPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                callStreamId = soundPool.play(callStreamId, volume, volume, 1, loop, 1);
                ring.updateStreamId(callStreamId);
                soundPool.unload(sampleId);
            }
        });
    }


    private void endPlay() {
        // Resetting to 0 after stop makes a second endPlay do nothing.
        if (callStreamId != 0) {
            mRingPlayer.stop(callStreamId);
            callStreamId = 0;
        }
    }

    /**
     * 来电响铃及振动
     */
    public void ringInCommingCall() {
        // Mute only suppresses the ringtone; vibration is checked separately, so a muted device
        // can still vibrate.
        if (!AudioManager.HOLDER.isMute()) {
            if (CustomRingtoneManager.hasCustomRingtone()) {
                CustomRingtoneManager.HOLDER.play();
            } else {
                // With no saved default ring, an empty string is passed to play.
                String defaultRing = SpUtil.readString("default_ring", "");
                CustomRingtoneManager.HOLDER.play(defaultRing);
            }
        }
        if (AudioManager.HOLDER.isVibrate()) {
            NotifyManager.vibratePhoneReceived();
        }

    }

    private Future future;

    public void ringCall() {
        // Cancels any earlier schedule and stops its ring before future is replaced.
        endCall();
        future = DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                playCallRing();
            }
        }, 0, 4);
    }

    public void endCall() {
        if (future != null) {
            // cancel(true) also interrupts the task if it is running at that moment.
            future.cancel(true);
        }
        endPlay();
        NotifyManager.cancelVibrate();
    }

    public void endInComingCallRing() {
        CustomRingtoneManager.HOLDER.stop();
        NotifyManager.cancelVibrate();
    }

    public void playNumberRing(int number) {
        // Loop 0 plays the sound once.
        playRing(new NumberRing(number), 0);
    }

    public void playCallRing() {
        playRing2(new CallRing(), 0);
    }

    public void playMessageReceivedRing() {
        // An unsaved setting counts as enabled, so the message ring plays by default.
        if (HOLDER.isMessageRingEnabled()) {
            playRing(mMessageRing, 0);
        }
    }

    public void playScanResultRing() {
        playRing(new BeepRing(), 0);
    }

    public void setMessageRingEnabled(boolean enable) {
        SpUtil.saveBoolean("enable_message_ring", enable);
    }

    public boolean isMessageRingEnabled() {
        return SpUtil.readBoolean("enable_message_ring", true);
    }

    public void setMessageVibrateEnabled(boolean enable) {
        SpUtil.saveBoolean("enable_message_vibrate", enable);
    }

    public boolean isMessageVibrateEnabled() {
        // Message vibration defaults to off, unlike the message ring.
        return SpUtil.readBoolean("enable_message_vibrate", false);
    }
}
