/*
 * Plays a local file as raw 16-bit mono PCM at 8000 Hz through an AudioTrack on the voice-call
 * stream, on a worker thread that runs this object's run(). play() ends any earlier playback and
 * waits for its thread, then starts a new one. run() copies the file into the track buffer by
 * buffer until a pass comes up short, then releases the track and posts the completion callback to
 * the main thread. replay() and stop() reach into that loop through the shared fields
 * mShouldRestart, mPlayer and mStream.
 */
package cn.velnelix.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import cn.velnelix.ouyu.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IOSWavPlayer implements  IPlayer, Runnable {
    private AudioTrack mPlayer;
    private RandomAccessFile mStream;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private String mFile = "";
    /**
     * Set by replay() on the caller's thread and cleared by run() once it has seeked the stream
     * back to the start.
     */
    private boolean mShouldRestart = false;
    /**
     * Holds one of the State constants; replay() reads it to decide whether a restart may be
     * requested.
     */
    private int mPlayerState = State.IDLE;
    private Thread mThread;

    @Override
    public void play(String source, MediaPlayer.OnCompletionListener callback) {
        boolean isFileExists = FileUtil.isFileExists(source);
        if(!isFileExists) return;
        int state = mPlayerState;
        // join waits for the earlier run() to leave its loop, so the old and new threads never use
        // mPlayer and mStream at the same time; stop() closing the stream is what ends that loop.
        if (mThread != null && mThread.isAlive()) {
            stop();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }
        this.mCompletionListener = callback;
        mFile = source;
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void replay() {
        if (mPlayerState == State.PLAYING) {
            mShouldRestart = true;
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        mPlayerState = State.STOPED;
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mPlayerState = State.RELEASED;
        mPlayerState = State.IDLE;
    }

    @Override
    public void run() {
        boolean isFileExists = FileUtil.isFileExists(mFile);
        if(!isFileExists) {
            notifyCompetion();
            return;
        }
        mPlayerState = State.PREPARERING;
        // The track buffer is the minimum size for this rate, channel and encoding, and the byte
        // array below matches it, so one full pass writes exactly one buffer.
        int bufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
        mPlayerState = State.PREPARED;
        byte[] data = new byte[bufSize];
        mPlayer.play();
        mPlayerState = State.PLAYING;
        try {
            // File bytes are read from offset zero and handed to the track unchanged.
            mStream = new RandomAccessFile(mFile, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            stop();
            mPlayer.release();
            mPlayer = null;
            notifyCompetion();
            return;
        }
        while(true) {
            int i = 0;
            try {
                // Bytes are read one at a time until the array is full; at end of file, or once
                // stop() has closed the stream, readByte throws IOException, which is caught below
                // and leaves i under the buffer size.
                while (mStream.length() > 0 && i < data.length) {
                    data[i] = mStream.readByte();
                    i++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the i bytes read in this pass are written.
            mPlayer.write(data, 0, i);
            // a short read means the end of the file was reached
            if (i != bufSize) {
                // With a 640-byte buffer and a 1500-byte file, the passes copy 640, 640 and then
                // 220 bytes, and the third pass takes this branch.
                stop();
                mPlayer.release();
                mPlayer = null;
                mPlayerState = State.IDLE;
                notifyCompetion();
                break;
            }
            // The restart flag is only checked after a full pass, so playback goes back to the
            // start at the next buffer.
            if (mShouldRestart) {
                try {
                    mStream.seek(0);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mShouldRestart = false;
                }
            }
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        mPlayerState = State.PAUSED;
    }

    /**
     * Posts onCompletion(null) through RxAndroid's main-thread scheduler, so the listener runs on
     * the main thread and not on the worker; with no listener, nothing is posted.
     */
    private final void notifyCompetion() {
        if(mCompletionListener != null) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    mCompletionListener.onCompletion(null);
                }
            });
        }
    }

    /**
     * Values stored in mPlayerState; stop() passes through STOPED and RELEASED but always leaves
     * the player in IDLE.
     */
    interface State {
        int IDLE = 0;
        int PREPARERING = 1;
        int PREPARED = 2;
        int PLAYING = 3;
        int PAUSED = 4;
        int STOPED = 5;
        int RELEASED = 6;
    }
}
