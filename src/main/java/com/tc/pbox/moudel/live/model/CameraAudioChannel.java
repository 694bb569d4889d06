/*
 * Carries one audio message from a camera stream: codec, format, rate, delay and channel values
 * taken from the message's JSON header, plus the raw payload bytes. CameraAudioChannelObservable
 * builds one of these for each callback.
 */
package com.tc.pbox.moudel.live.model;

public class CameraAudioChannel {

    private String mCodecName;
    private Float mDelayTime;
    private int mRate;
    private String mFormatName;
    private int mChannel;

    /**
     * Payload bytes of the message. The setter stores the caller's array itself without copying,
     * so later writes to that array show through here.
     */
    private byte[] data;

    public String getCodecName() {
        return mCodecName;
    }

    public void setCodecName(String codecName) {
        mCodecName = codecName;
    }

    public Float getDelayTime() {
        return mDelayTime;
    }

    public void setDelayTime(Float delayTime) {
        mDelayTime = delayTime;
    }

    public int getRate() {
        return mRate;
    }

    public void setRate(int rate) {
        mRate = rate;
    }

    public String getFormatName() {
        return mFormatName;
    }

    public void setFormatName(String formatName) {
        mFormatName = formatName;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
