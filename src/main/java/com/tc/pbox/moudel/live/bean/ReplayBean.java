/*
 * Holds one recorded-video entry as plain fields with matching getters and setters, and implements
 * Serializable so a whole instance can pass through Java serialization. The int and long fields
 * default to 0, and mFileID defaults to null, until they are set.
 */
package com.tc.pbox.moudel.live.bean;

import java.io.Serializable;

/**
 * Description: 摄像头录像回放bean
 */

public class ReplayBean implements Serializable {


    private int mEventType;
    private int mMediaType;
    private String mFileID;
    private int mSize;
    /**
     * Start and end times are long values; nothing here checks that the start comes before the
     * end.
     */
    private long mStartTime;
    private long mEndTime;


    public long getMEndTime() {
        return mEndTime;
    }

    public void setMEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public int getMEventType() {
        return mEventType;
    }

    public void setMEventType(int mEventType) {
        this.mEventType = mEventType;
    }

    public String getMFileID() {
        return mFileID;
    }

    public void setMFileID(String mFileID) {
        this.mFileID = mFileID;
    }

    public int getMMediaType() {
        return mMediaType;
    }

    public void setMMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    public int getMSize() {
        return mSize;
    }

    public void setMSize(int mSize) {
        this.mSize = mSize;
    }

    public long getMStartTime() {
        return mStartTime;
    }

    public void setMStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }


}
