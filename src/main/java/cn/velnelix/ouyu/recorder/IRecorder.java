package cn.velnelix.ouyu.recorder;

/**
 * <p>
 * interface describe the basic function method for recording
 * </p>
 */
public interface IRecorder {
    /**
     * Only OuYuMediaRecorder is shown implementing this.
     */
    boolean isRecording();

    void start();

    void stop();

    void release();

    /**
     * Unlike stop, the shown implementation also deletes the recorded file.
     */
    void cancel();

    String getRecordFile();

    long getDuration();

    boolean isRecordValidate();
}
