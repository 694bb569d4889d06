/*
 * Records microphone audio to an AMR narrowband file through Android's MediaRecorder. start builds
 * a fresh recorder and a new file named by timestamp in the voice directory. stop or cancel then
 * end the capture; cancel also deletes the file, and release frees the native recorder. The path
 * and the duration computed by stop are kept in fields, so getRecordFile and getDuration can still
 * report them after recording ends.
 */
package cn.velnelix.ouyu.recorder;

import android.Manifest;
import android.media.MediaRecorder;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.PermissionUtil;

import java.io.IOException;

/**
 * <p></p>
 * recorder implmentation use MediaRdecorder
 */
public class OuYuMediaRecorder implements IRecorder {
    private final long MIN_DURATION = 1;
    private final String SUBFIX = ".amr";
    /**
     * Resolved once, when the instance is constructed. start creates the directory if it is
     * missing and returns without recording if that fails.
     */
    private String VOICE_DIR = OuYuResourceUtil.getVoiceDir();
    private String voicePath = "";
    private long startTime;
    private long duration;
    private boolean isRecording = false;

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    private MediaRecorder mProxy;

    public OuYuMediaRecorder() {
    }

    @Override
    public void start() {
        // When the permission check applies and any of the three permissions is missing, start
        // returns silently: isRecording stays false and the previous voicePath is kept.
        if (PermissionUtil.shouldCheckPermission() && !PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        if (!FileUtil.createOrExistsDir(VOICE_DIR)) return;
        // The file name is the current adjusted time plus the .amr suffix, so each start produces
        // a new file. duration is cleared so a stale value is never reported for it.
        voicePath = new StringBuffer().append(VOICE_DIR).append(DateUtil.adjustTime() + "").append(SUBFIX).toString();
        LogUtil.d("record path：" + voicePath);
        duration = 0;
        try {
            // A recorder left over from an earlier start is released first, because each
            // MediaRecorder here is configured and started only once.
            if (mProxy != null) {
                mProxy.release();
                mProxy = null;
            }
            mProxy = new MediaRecorder();
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and its parameters, then output file, then prepare and start.
            mProxy.setAudioSource(MediaRecorder.AudioSource.MIC);
            mProxy.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mProxy.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mProxy.setAudioChannels(1);
            mProxy.setAudioSamplingRate(8000);
            mProxy.setAudioEncodingBitRate(64);
            mProxy.setOutputFile(voicePath);
            mProxy.prepare();
            mProxy.start();
            // Set only after start succeeds; on IOException it stays false.
            isRecording = true;
        } catch (IOException e) {
            LogUtil.e("voice  prepare() failed");
        }
        startTime = DateUtil.adjustTime();
    }

    private void internalStop() {
        if (mProxy != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when stopped in a state it rejects,
                // such as when no audio was captured. Catching it lets stop and cancel still
                // finish.
                mProxy.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        isRecording = false;
        // Whole seconds by integer division; for example, 2500 ms elapsed gives 2.
        duration = ((DateUtil.adjustTime() - startTime) / 1000);
        internalStop();
    }

    @Override
    public void release() {
        if (mProxy != null) {
            try {
                mProxy.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        isRecording = false;
        internalStop();
        FileUtil.deleteFile(voicePath);
    }

    @Override
    public String getRecordFile() {
        return voicePath;
    }

    @Override
    public long getDuration() {
        // A nonzero duration is reported one higher, rounding the truncated value from stop
        // upward: 2500 ms gives 2 and is reported as 3. Anything under 1000 ms truncates to 0 and
        // is reported as 0.
        if (duration != 0)
            return duration + 1;
        else
            return 0;
    }

    @Override
    public boolean isRecordValidate() {
        return true;
    }
}
