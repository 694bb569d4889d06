/*
 * Starts and stops a continuous dial tone, choosing the audio stream from a speaker state read
 * from a content provider. initTone lazily creates two ToneGenerators at volume 80, one on the
 * voice-call stream and one on the system stream. It plays TONE_SUP_DIAL on the voice-call
 * generator when the provider reports inner, and on the system generator otherwise. isPlaying
 * blocks a second start until stopTone stops both generators and clears it, and all generator
 * access is serialized on mToneGeneratorLock.
 */
package cn.velnelix.ouyu.manager;

import android.database.Cursor;
import android.media.ToneGenerator;
import android.net.Uri;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.util.LogUtil;

import com.orhanobut.logger.Logger;

public class TouchPhoneDuDuManager {
    public static final TouchPhoneDuDuManager HOLDER = new TouchPhoneDuDuManager();

    private Uri mUri = Uri.parse("content://com.android.dialer.calllog.DialerStateProvider/");
    private ToneGenerator mOuterToneGenerator;
    private ToneGenerator mInnerToneGenerator;
    private Object mToneGeneratorLock = new Object();
    private static final String KEY_LOUDSPEAKER_STATE = "loudspeaker_state";
    private boolean isPlaying = false;

    // 初始化
    public void initTone() {
        synchronized (mToneGeneratorLock) {
            if (mOuterToneGenerator == null) {
                try {
                    // Creation can throw RuntimeException; the field then stays null and the next
                    // initTone retries.
                    mOuterToneGenerator = new ToneGenerator(android.media.AudioManager.STREAM_SYSTEM, 80);

                } catch (RuntimeException e) {
                    mOuterToneGenerator = null;
                }
            }
            //扬声器与非扬声器状态各用一个ToneGenerator
            if (mInnerToneGenerator == null) {
                try {
                    mInnerToneGenerator = new ToneGenerator(android.media.AudioManager.STREAM_VOICE_CALL, 80);

                } catch (RuntimeException e) {
                    mInnerToneGenerator = null;
                }
            }
            // Checked after creation, so a repeat call still builds any missing generator but does
            // not restart the tone.
            if (isPlaying) {
                return;
            }
            //非扬声器状态使用的是STREAM_VOICE_CALL类型
            if (getLoudspeakerState().equals("inner")) {
                if (mInnerToneGenerator != null) {
                    mInnerToneGenerator.startTone(ToneGenerator.TONE_SUP_DIAL);
                    // The flag is set only if a tone started; with a null generator it stays false
                    // and the next call tries again.
                    isPlaying = true;
                }
            } else {
                //扬声器状态使用的是STREAM_SYSTEM类型
                if (mOuterToneGenerator != null) {
                    mOuterToneGenerator.startTone(ToneGenerator.TONE_SUP_DIAL);
                    isPlaying = true;
                }
            }
            LogUtil.i("TouchPhoneDuDuManager " + ("isPlaying=" + isPlaying));
        }
    }

    private String getLoudspeakerState() {
        String loudspeakerState = "";
        Cursor cursor = BaseApplication.getBaseApplication().getContentResolver().query(mUri, null,
                null, null, null);
        // Only the first row is read; a null cursor or an empty result keeps the empty default.
        if (cursor != null && cursor.moveToFirst()) {
            loudspeakerState = cursor.getString(cursor.getColumnIndex(KEY_LOUDSPEAKER_STATE));
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return loudspeakerState;
    }

    // 关闭
    public void stopTone() {
        synchronized (mToneGeneratorLock) {
            // Both generators are stopped whichever one started the tone, and a null one is only
            // logged.
            if (mInnerToneGenerator != null) {
                mInnerToneGenerator.stopTone();
            } else {
                Logger.i("Sound-pause: mInnerToneGenerator is null");
            }
            if (mOuterToneGenerator != null) {
                mOuterToneGenerator.stopTone();
            } else {
                Logger.i("Sound-pause: mOuterToneGenerator is null");
            }
            isPlaying = false;
            LogUtil.i("TouchPhoneDuDuManager " + ("isPlaying 2=" + isPlaying));
        }
    }
}
