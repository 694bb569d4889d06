/*
 * Plays one in-memory PCM clip once through a static-mode AudioTrack and reports when playback
 * reaches the end. Callers chain setListener, setAudioParams and setPCMBytes, then call start,
 * which builds a track sized to the clip, writes all of it, sets a notification marker near the
 * last frame and begins playback. The marker callback is what fires onFinish. pause, play, rePlay
 * and release all act on the same track and do nothing once it is null.
 */
package com.tplink.media.common;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.tplink.foundation.TPLog;

public class AudioTrackStatic {
    private final static String TAG = "AudioTrackStatic";

    /**
     * Number of bytes taken off the clip length before the end marker is computed, but only below
     * Android 6.0.
     */
    public static final int AUDIO_REDUNDANCE = 300;

    private AudioTrack mAudioTrack;

    /**
     * The defaults of 16000 Hz, 16-bit and mono apply when setAudioParams is never called.
     */
    private int mSampleRate = 16000;
    private int mNumberOfBits = 16;
    private int mChannelCount = 1;

    private byte[] mPCMBytes;

    private AudioTrackStaticListener mListener;

    public interface AudioTrackStaticListener {
        void onFinish();
    }

    public AudioTrackStatic setListener(AudioTrackStaticListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The values are only stored here and are mapped to AudioFormat constants in start.
     */
    public AudioTrackStatic setAudioParams(int sampleRate, int numberOfBits, int channelCount) {
        mSampleRate = sampleRate;
        mNumberOfBits = numberOfBits;
        mChannelCount = channelCount;

        return this;
    }

    public AudioTrackStatic setPCMBytes(byte[] pcmBytes) {
        mPCMBytes = pcmBytes;

        return this;
    }

    public boolean start() {
        int channelFormat;
        // One channel maps to mono and two to stereo; any other count falls back to
        // CHANNEL_OUT_DEFAULT.
        switch (mChannelCount) {
            case 1: {
                channelFormat = AudioFormat.CHANNEL_OUT_MONO;
            }
            break;
            case 2: {
                channelFormat = AudioFormat.CHANNEL_OUT_STEREO;
            }
            break;
            default: {
                channelFormat = AudioFormat.CHANNEL_OUT_DEFAULT;
            }
        }

        int audioFormat;
        switch (mNumberOfBits) {
            case 8: {
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
            }
            break;
            case 16: {
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            }
            break;
            default: {
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                // Rewriting the field keeps the marker arithmetic in line with the 16-bit encoding
                // actually used. For example, 24 bits on a 32000-byte mono clip would otherwise
                // put the marker at 10666 frames instead of 16000.
                mNumberOfBits = 16;
            }
        }

        int bufferSize = AudioTrack.getMinBufferSize(
                mSampleRate,
                channelFormat,
                audioFormat
        );

        try {
            // The buffer size of a static track is the whole clip, so the single write below holds
            // all the data. If the parameters are rejected, start returns false and leaves the
            // track null, so the other methods do nothing.
            mAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    mSampleRate,
                    channelFormat,
                    audioFormat,
                    mPCMBytes.length,
                    AudioTrack.MODE_STATIC
            );
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "" + e);
            mAudioTrack = null;

            return false;
        }

        mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // The callback only logs the head position and calls onFinish; periodic
                // notifications are just logged.
                TPLog.d(TAG, "onMarkerReached, position = " + (mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() : 0));

                if (mListener != null) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                TPLog.d(TAG, "onPeriodicNotification");
            }
        });
        // A static track needs its data written before play.
        mAudioTrack.write(mPCMBytes, 0, mPCMBytes.length);
        //Android6.0及以上不减去冗余
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The marker counts frames, bytes times 8 divided by the bits of one frame: 32000
            // bytes puts the marker at 16000, one second at 16000 Hz 16-bit mono.
            mAudioTrack.setNotificationMarkerPosition(mPCMBytes.length * 8 / (mNumberOfBits * mAudioTrack.getChannelCount()));
        } else {
            // Below Android 6.0 the marker is moved AUDIO_REDUNDANCE bytes earlier: (32000 - 300)
            // * 8 / 16 = 15850 for 16-bit mono.
            mAudioTrack.setNotificationMarkerPosition((mPCMBytes.length - AUDIO_REDUNDANCE) * 8 / (mNumberOfBits * mAudioTrack.getChannelCount()));
        }
        // start returns true once play has been requested on the newly built track.
        mAudioTrack.play();

        return true;
    }

    public void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    public void play() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    /**
     * 在Android6.0+需要暂停、刷新数据、设置notification mark后再播放
     */
    public void rePlay() {
        // On 6.0 and later the existing track is rewound: it is paused, reloadStaticData moves the
        // head back to the start, and the marker is set again at the full frame count. Earlier
        // releases rebuild the track through release and start instead, which reapplies the
        // shortened marker. After release has nulled the track, rePlay does nothing.
        if (mAudioTrack != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAudioTrack.pause();
                mAudioTrack.reloadStaticData();
                mAudioTrack.setNotificationMarkerPosition(mPCMBytes.length * 8 / (mNumberOfBits * mAudioTrack.getChannelCount()));
                mAudioTrack.play();
            } else {
                release();
                start();
            }
        }
    }

    public void release() {
        // Nulling the field turns pause, play and rePlay into no-ops until start builds a new
        // track.
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
