package com.tc.pbox.moudel.live.model;

/**
 * One video packet: codec details read from the message's JSON header, plus the raw payload bytes
 * that came with the same message.
 */
public class CameraVideoChannel {

    private String mCodecName;
    private Float mDelayTime;
    private int mPts;
    private byte[] data;

    public String getCodecName() {
        return mCodecName;
    }

    public void setCodecName(String codecName) {
        mCodecName = codecName;
    }

    public void setDelayTime(Float delayTime) {
        mDelayTime = delayTime;
    }

    public void setPts(int pts) {
        mPts = pts;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
