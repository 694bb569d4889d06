/*
 * Wraps one native player object addressed by mNativePointer, which the constructor creates and
 * release frees. The constructor connects a RenderComponent to four native message queues and
 * starts its thread. When the renderer reports a new program, ProgramChangeImpl attaches that
 * video view to the caller's view holder on the holder's UI thread. The start methods run only
 * while the native player is stopped; the other controls forward straight to a native method with
 * the pointer and return its int result. After release the pointer is 0, and that 0 is what later
 * native calls receive.
 */
package com.tplink.sdk.tpopensdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tplink.applibs.util.TPByteArrayJNI;
import com.tplink.applibs.util.TPMessageQueueJNI;
import com.tplink.media.common.TPTextureVideoView;
import com.tplink.media.rendercomponent.RenderComponent;
import com.tplink.sdk.tpopensdk.openctx.IPCDevice;

import java.nio.ByteBuffer;

public class TPPlayer {
    private static String TAG = TPPlayer.class.getSimpleName();
    private static final String URI_PREFIX_FILE = "file://";

    private Context mContext;
    /**
     * Handle from constructNative that every native call takes as its first argument; release sets
     * it to 0.
     */
    private long mNativePointer;
    private String mUri;
    private RenderComponent mRenderComponent;
    /**
     * Container the video view is added to; it may be set before or after the renderer delivers a
     * view.
     */
    private ViewGroup mViewHolder;
    /**
     * Stored only; it is applied to each view that arrives in onProgramAdd, not to a view already
     * shown.
     */
    private View mBackgroundView;
    /**
     * Current video view; it is replaced on the holder's thread by ProgramChangeImpl and detached
     * through release(holder).
     */
    private TPTextureVideoView mView;

    private PlayerCallback mPlayerCallback;

    private boolean mIsDebug = false;

    /**
     * Created in the constructor before initRC, because initRC passes it to the RenderComponent.
     */
    private ProgramChangeImpl mProgramChangeCallback;

    public interface PlayerCallback {
        public int onPlayTimeUpdate(long timeInMillis);

        public int onPlayStatusChange(int status, int error);

        public int onChangeQuality(int quality);

        public int onRecordStatusChange(int status, int err, String path);

        public int onRecordDurationUpdate(long durationInMillis);

        public int onSnapshot(int err, String path);

        public int onDataStatistics(long byteCount, double timeInSeconds);

        public int onDataRecv(TPByteArrayJNI buffer);

        public int onYUVDataRecv(ByteBuffer[] array, int[] shifts, int w, int h);
    }

    public void setPlayerCallback(PlayerCallback callback) {
        mPlayerCallback = callback;
        // Registers with whatever pointer is current, so after release the callback is passed
        // along with 0.
        registerPlayerCallbackNative(mNativePointer, callback);
    }

    public TPPlayer(Context context) {
        mContext = context;
        // The native player must exist before initRC, which reads its four message-queue handles
        // through this pointer.
        mNativePointer = constructNative();

        mProgramChangeCallback = new ProgramChangeImpl();

        initRC();
    }

    public TPPlayer setViewHolder(ViewGroup viewHolder) {
        // When a holder is replaced, the shown view is first released from the old holder and then
        // added to the new one.
        if (mViewHolder != null) {
            Log.w(TAG, "view holder is already exists, replace it!");
            if (mView != null) {
                mView.release(mViewHolder);
            }
        }
        mViewHolder = viewHolder;
        if (mView != null) {
            mViewHolder.addView(mView);
        }
        // Returns this so setup calls can be chained.
        return this;
    }

    public TPPlayer setBackground(View backgroundView) {
        mBackgroundView = backgroundView;
        return this;
    }

    public int startRealPlay(IPCDevice dev, int video_type) {
        // Passes -1 as the channel id when none is given.
        return startRealPlay(dev, -1, video_type);
    }

    public int startRealPlay(IPCDevice dev, int chid, int video_type) {
        // A non-positive device pointer is only logged; the call still goes on to the state check
        // and the native start.
        if (dev.mNativeDevPointer <= 0) {
            Log.e(TAG, "Device is invalid: pointer = " + dev.mNativeDevPointer);
        }

        int ret;
        // Starts only from the stopped state; for example, a second startRealPlay without stop in
        // between returns -8 and does not call native code.
        if (isInStoppedStatusNative(mNativePointer)) {
            ret = startRealPlayNative(mNativePointer, dev.mNativeDevPointer, chid, video_type);
            // The renderer's adapter is handed to the native player again after each start, as
            // initRC did at construction.
            setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());
        } else {
            Log.e(TAG, "player is playing");
            ret = -8;
        }
        return ret;
    }

    public int startPlayback(IPCDevice dev, int chid, int video_type, int isG711, long startTime, long endTime) {
        if (dev.mNativeDevPointer <= 0) {
            Log.e(TAG, "Device is invalid: pointer = " + dev.mNativeDevPointer);
        }

        int ret;
        if (isInStoppedStatusNative(mNativePointer)) {
            // startTime and endTime are passed through unchanged; the same stopped-state guard and
            // -8 result apply as in startRealPlay.
            ret = startPlaybackNative(mNativePointer, dev.mNativeDevPointer, chid, video_type, isG711, startTime, endTime);
            setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());
        } else {
            Log.e(TAG, "player is playing");
            ret = -8;
        }
        return ret;
    }

    public int resume() {
        // This and the controls below do no state check of their own; each returns the native
        // result unchanged.
        return resumeNative(mNativePointer);
    }

    public int pause() {
        return pauseNative(mNativePointer);
    }

    public int stop() {
        return stopNative(mNativePointer);
    }

    public int changeQuality(int video_type) {
        return changeQualityNative(mNativePointer, video_type);
    }

    public int seek(long time) {
        return seekNative(mNativePointer, time);
    }

    public int snapshot(String path) {
        return snapshotNative(mNativePointer, path);
    }

    public int startRecord(String path) {
        return startRecordNative(mNativePointer, path);
    }

    public int stopRecord() {
        return stopRecordNative(mNativePointer);
    }

    public int startSpeak() {
        return startSpeakNative(mNativePointer);
    }

    public int stopSpeak() {
        return stopSpeakNative(mNativePointer);
    }

    public int startVoiceTalk(IPCDevice dev, int chid) {
        // The device pointer goes to native code without the validity log used by the start
        // methods.
        return startVoiceTalkNative(mNativePointer, dev.mNativeDevPointer, chid);
    }

    public int stopVoiceTalk() {
        return stopVoiceTalkNative(mNativePointer);
    }

    public int getAudioSampleRate4Talk() {
        return getAudioSampleRate4TalkNative(mNativePointer);
    }

    public long getFrameQueue4Talk() {
        // Returns a native handle as a long, not a Java queue object.
        return getFrameQueue4TalkNative(mNativePointer);
    }

    public int turnOnSound() {
        return turnOnSoundNative(mNativePointer);
    }

    public int turnOffSound() {
        return turnOffSoundNative(mNativePointer);
    }

    public void setDecodeMode(int decode_mode) {
        setDecodeModeNative(mNativePointer, decode_mode);
    }

    public int setInitialDisplayMode(int display_mode) {
        return setInitialDisplayModeNative(mNativePointer, display_mode);
    }

    public int setDisplayMode(int display_mode) {
        return setDisplayModeNative(mNativePointer, display_mode);
    }

    public void release() {
        // Teardown order is stop if running, release the renderer, free the native player, then
        // detach the view. A second call skips the renderer, because it is null, but still passes
        // pointer 0 to isInStoppedStatusNative and deinitNative.
        if (!isInStoppedStatusNative(mNativePointer)) {
            Log.d(TAG, "stop player");
            stopNative(mNativePointer);
        }
        if (mRenderComponent != null) {
            mRenderComponent.release();
            mRenderComponent = null;
        }

        deinitNative(mNativePointer);

        //remove views from view-holder
        if (mView != null) {
            mView.release(mViewHolder);
        }
        mView = null;
        // Cleared last, since every step above still needs the live pointer.
        mNativePointer = 0;
    }

    /**
     * Wraps the native player's four message-queue handles, two each for the RE and PE sides, for
     * the RenderComponent. It then gives the component's adapter to the native player before
     * starting the render thread.
     */
    private void initRC() {
        long toRE = getMsgQueueToRC4RENative(mNativePointer);
        long fromRE = getMsgQueueFromRC4RENative(mNativePointer);
        long toPE = getMsgQueueToRC4PENative(mNativePointer);
        long fromPE = getMsgQueueFromRC4PENative(mNativePointer);
        mRenderComponent = new RenderComponent(
                new TPMessageQueueJNI(toRE),
                new TPMessageQueueJNI(fromRE),
                new TPMessageQueueJNI(toPE),
                new TPMessageQueueJNI(fromPE),
                mProgramChangeCallback, mContext);

        setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());
        mRenderComponent.startThread();
    }

    /**
     * Receives views from the RenderComponent. With no holder set, the view is dropped after
     * logging. Otherwise all view-tree changes are posted to the holder, because Android views may
     * be changed only on their UI thread.
     */
    private class ProgramChangeImpl implements RenderComponent.OnProgramChangeListener {
        @Override
        public void onProgramAdd(TPTextureVideoView view, int current_program_id, RenderComponent rc) {
            if (mViewHolder == null) {
                Log.e(TAG, "view holder is null!");
                return;
            }
            mViewHolder.post(new Runnable() {
                @Override
                public void run() {
                    // Any earlier view is detached first, so the holder shows only the newest
                    // program.
                    if (mView != null) {
                        mView.release(mViewHolder);
                    }
                    mView = view;
                    // The background and scale mode are applied before start and before the view
                    // joins the holder.
                    mView.setBackgroundView(mBackgroundView);
                    mView.setScaleMode(0);
                    mView.start();

                    mViewHolder.addView(mView);

                    Log.d(TAG, "onProgramAdd callback");
                }
            });
        }
    }

    /**
     * Every native method below takes the player pointer first; the device methods also take
     * IPCDevice.mNativeDevPointer.
     */
    private native long constructNative();
    private native void deinitNative(long nativePointer);

    private native void setUriNative(long nativePointer, String uri, int isLocalFile);
    private native long getMsgQueueToRC4RENative(long nativePointer);
    private native long getMsgQueueFromRC4RENative(long nativePointer);
    private native long getMsgQueueToRC4PENative(long nativePointer);
    private native long getMsgQueueFromRC4PENative(long nativePointer);

    private native boolean isInStoppedStatusNative(long nativePointer);

    private native int playNative(long nativePointer, String uri);
    private native int resumeNative(long nativePointer);
    private native int pauseNative(long nativePointer);
    private native int stopNative(long nativePointer);
    private native int changeQualityNative(long nativePointer, int video_type);
    private native int seekNative(long nativePointer, long time);
    private native int snapshotNative(long nativePointer, String path);
    private native int startRecordNative(long nativePointer, String path);
    private native int stopRecordNative(long nativePointer);
    private native void setRenderAdapterNative(long nativePointer, long render_adapter_p);
    private native void registerPlayerCallbackNative(long nativePointer, PlayerCallback cb);
    private native int startSpeakNative(long nativePointer);
    private native int stopSpeakNative(long nativePointer);

    private native int startRealPlayNative(long nativePointer, long dev_p, int chid, int video_type);
    private native int startPlaybackNative(long nativePointer, long dev_p, int chid, int video_type, int isG711, long startTime, long endTime);
    private native int startVoiceTalkNative(long nativePointer, long dev_p, int chid);
    private native int stopVoiceTalkNative(long nativePointer);
    private native int turnOnSoundNative(long nativePointer);
    private native int turnOffSoundNative(long nativePointer);
    private native int getAudioSampleRate4TalkNative(long nativePointer);
    private native long getFrameQueue4TalkNative(long nativePointer);

    private native void setDecodeModeNative(long nativePointer, int decode_mode);
    private native int setInitialDisplayModeNative(long nativePointer, int display_mode);
    private native int setDisplayModeNative(long nativePointer, int display_mode);

}
