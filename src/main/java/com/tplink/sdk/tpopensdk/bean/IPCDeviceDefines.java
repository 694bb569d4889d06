/*
 * Groups plain value holders for device, schedule, storage, media, video, network and position
 * data as static nested classes. None of them does any work beyond storing what it is given:
 * constructors put every argument straight into a field, getters return fields, setters overwrite
 * one field, and nothing validates, converts or cross-checks values. The only links between types
 * form the record-plan chain: a plan holds a list of days, each day holds a list of sections, and
 * every list is held by reference. Fields are package-private, except in IPCScanTour where they
 * are public, so same-package code can read and write them without the accessors. Nothing here
 * locks, so an instance changed on one thread and read on another needs outside synchronization.
 */
package com.tplink.sdk.tpopensdk.bean;

import java.util.ArrayList;

/**
 * Has no fields or methods of its own and never needs an instance. Every nested class is static,
 * so callers write new IPCDeviceDefines.IPCPlan(...) with no enclosing object.
 */
public class IPCDeviceDefines {

    /**
     * Holds identity, state, port and text details for one device. It does not override equals or
     * hashCode, so two instances built from identical values still compare unequal and act as
     * distinct keys in a HashMap.
     */
    public static class IPCDevInfo {
        /**
         * Held as a long, unlike the int ID of IPCPreset, so moving a value from here into a
         * preset needs a narrowing cast, which keeps only the low 32 bits.
         */
        long mID;
        int mType;
        int mState;
        /**
         * Both ports are plain ints with no range limit, so zero, negative values and values above
         * 65535 are all stored as given.
         */
        int mHttpPort;
        int mVideoPort;
        String mStrQRCode;
        String mStrAlias;
        String mStrAddress;
        /**
         * Kept as text here, while IPCSendWifiResult carries its MAC-named value as a long;
         * nothing in this file converts between the two forms.
         */
        String mStrMac;
        String mStrModel;

        /**
         * Takes all ten values in field order and stores them unchanged, null strings included.
         * The two ports are adjacent ints, so passing them in swapped order compiles; put the HTTP
         * port before the video port.
         */
        public IPCDevInfo(long mID, int mType, int mState, int mHttpPort, int mVideoPort, String mStrQRCode, String mStrAlias,
                                                String mStrAddress, String mStrMac, String mStrModel) {
            this.mID = mID;
            this.mType = mType;
            this.mState = mState;
            this.mHttpPort = mHttpPort;
            this.mVideoPort = mVideoPort;
            this.mStrQRCode = mStrQRCode;
            this.mStrAlias = mStrAlias;
            this.mStrAddress = mStrAddress;
            this.mStrMac = mStrMac;
            this.mStrModel = mStrModel;
        }

        public long getID() {
            return mID;
        }

        public void setID(long mID) {
            this.mID = mID;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        public int getState() {
            return mState;
        }

        public void setState(int mState) {
            this.mState = mState;
        }

        public int getHttpPort() {
            return mHttpPort;
        }

        public void setHttpPort(int mHttpPort) {
            this.mHttpPort = mHttpPort;
        }

        public int getVideoPort() {
            return mVideoPort;
        }

        public void setVideoPort(int mVideoPort) {
            this.mVideoPort = mVideoPort;
        }

        public String getStrQRCode() {
            return mStrQRCode;
        }

        public void setStrQRCode(String mStrQRCode) {
            this.mStrQRCode = mStrQRCode;
        }

        public String getStrAlias() {
            return mStrAlias;
        }

        public void setStrAlias(String mStrAlias) {
            this.mStrAlias = mStrAlias;
        }

        public String getStrAddress() {
            return mStrAddress;
        }

        public void setStrAddress(String mStrAddress) {
            this.mStrAddress = mStrAddress;
        }

        public String getStrMac() {
            return mStrMac;
        }

        public void setStrMac(String mStrMac) {
            this.mStrMac = mStrMac;
        }

        public String getStrModel() {
            return mStrModel;
        }

        public void setStrModel(String mStrModel) {
            this.mStrModel = mStrModel;
        }
    }

    /**
     * Carries three int settings. The enable flag is an int rather than a boolean, so a value such
     * as 2 is stored and returned as 2, and readers decide which values count as on.
     */
    public static class IPCMotionDetectInfo {
        int mEnable;
        int mSensitivity;
        int mDigitalSensitivity;

        /**
         * All three parameters are int, so the argument order, enable then sensitivity then
         * digital sensitivity, is the only thing that tells them apart at a call site.
         */
        public IPCMotionDetectInfo(int mEnable, int mSensitivity, int mDigitalSensitivity) {
            this.mEnable = mEnable;
            this.mSensitivity = mSensitivity;
            this.mDigitalSensitivity = mDigitalSensitivity;
        }

        public int getEnable() {
            return mEnable;
        }

        public void setEnable(int mEnable) {
            this.mEnable = mEnable;
        }

        public int getSensitivity() {
            return mSensitivity;
        }

        public void setSensitivity(int mSensitivity) {
            this.mSensitivity = mSensitivity;
        }

        public int getDigitalSensitivity() {
            return mDigitalSensitivity;
        }

        public void setDigitalSensitivity(int mDigitalSensitivity) {
            this.mDigitalSensitivity = mDigitalSensitivity;
        }
    }

    /**
     * Six int values describing a timed action. Start and end times are bare ints with no unit or
     * ordering check, so a plan whose end is before its start is kept exactly as passed.
     */
    public static class IPCPTZPlan {
        int mWeekDay;
        int mStartTime;
        int mEndTime;
        int mActionType;
        int mActionID;
        int mSuffixIndex;

        /**
         * Six consecutive int parameters. Any two can be swapped without a compile error, so match
         * the field order exactly: week day, start, end, action type, action ID, suffix index.
         */
        public IPCPTZPlan(int mWeekDay, int mStartTime, int mEndTime, int mActionType, int mActionID, int mSuffixIndex) {
            this.mWeekDay = mWeekDay;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
            this.mActionType = mActionType;
            this.mActionID = mActionID;
            this.mSuffixIndex = mSuffixIndex;
        }

        public int getWeekDay() {
            return mWeekDay;
        }

        public void setWeekDay(int mWeekDay) {
            this.mWeekDay = mWeekDay;
        }

        public int getStartTime() {
            return mStartTime;
        }

        public void setStartTime(int mStartTime) {
            this.mStartTime = mStartTime;
        }

        public int getEndTime() {
            return mEndTime;
        }

        public void setEndTime(int mEndTime) {
            this.mEndTime = mEndTime;
        }

        public int getActionType() {
            return mActionType;
        }

        public void setActionType(int mActionType) {
            this.mActionType = mActionType;
        }

        public int getActionID() {
            return mActionID;
        }

        public void setActionID(int mActionID) {
            this.mActionID = mActionID;
        }

        public int getSuffixIndex() {
            return mSuffixIndex;
        }

        public void setSuffixIndex(int mSuffixIndex) {
            this.mSuffixIndex = mSuffixIndex;
        }
    }

    /**
     * Eight int image settings with no range checks. The accessor names keep the field spelling as
     * it stands, as in getWhiteLampInsensityLevel.
     */
    public static class IPCImageSwitch {
        int mSwitchMode;
        int mRotateType;
        int mFlipType;
        /**
         * Nothing checks that the schedule start comes before the end, and each can be replaced on
         * its own by its setter. A caller updating both should set them together.
         */
        int mScheduleStartTime;
        int mScheduleEndTime;
        int mNightVisionMode;
        int mWhiteLampInsensityLevel;
        int mClearLicencePlateMode;

        /**
         * Eight int parameters in a row. A swapped pair such as rotate and flip compiles silently,
         * so keep call sites in this exact order.
         */
        public IPCImageSwitch(int mSwitchMode, int mRotateType, int mFlipType, int mScheduleStartTime, int mScheduleEndTime, int mNightVisionMode, int mWhiteLampInsensityLevel, int mClearLicencePlateMode) {
            this.mSwitchMode = mSwitchMode;
            this.mRotateType = mRotateType;
            this.mFlipType = mFlipType;
            this.mScheduleStartTime = mScheduleStartTime;
            this.mScheduleEndTime = mScheduleEndTime;
            this.mNightVisionMode = mNightVisionMode;
            this.mWhiteLampInsensityLevel = mWhiteLampInsensityLevel;
            this.mClearLicencePlateMode = mClearLicencePlateMode;
        }

        public int getSwitchMode() {
            return mSwitchMode;
        }

        public void setSwitchMode(int mSwitchMode) {
            this.mSwitchMode = mSwitchMode;
        }

        public int getRotateType() {
            return mRotateType;
        }

        public void setRotateType(int mRotateType) {
            this.mRotateType = mRotateType;
        }

        public int getFlipType() {
            return mFlipType;
        }

        public void setFlipType(int mFlipType) {
            this.mFlipType = mFlipType;
        }

        public int getScheduleStartTime() {
            return mScheduleStartTime;
        }

        public void setScheduleStartTime(int mScheduleStartTime) {
            this.mScheduleStartTime = mScheduleStartTime;
        }

        public int getScheduleEndTime() {
            return mScheduleEndTime;
        }

        public void setScheduleEndTime(int mScheduleEndTime) {
            this.mScheduleEndTime = mScheduleEndTime;
        }

        public int getNightVisionMode() {
            return mNightVisionMode;
        }

        public void setNightVisionMode(int mNightVisionMode) {
            this.mNightVisionMode = mNightVisionMode;
        }

        public int getWhiteLampInsensityLevel() {
            return mWhiteLampInsensityLevel;
        }

        public void setWhiteLampInsensityLevel(int mWhiteLampInsensityLevel) {
            this.mWhiteLampInsensityLevel = mWhiteLampInsensityLevel;
        }

        public int getClearLicencePlateMode() {
            return mClearLicencePlateMode;
        }

        public void setClearLicencePlateMode(int mClearLicencePlateMode) {
            this.mClearLicencePlateMode = mClearLicencePlateMode;
        }
    }

    /**
     * Splits each bound of the plan into separate hour and minute ints rather than one time value.
     * Nothing combines or range-checks the parts, so an hour of 25 and a minute of 70 are stored
     * as passed.
     */
    public static class IPCPlan {
        int mStartHour;
        int mStartMin;
        int mEndHour;
        int mEndMin;
        int mWeekDays;
        int mType;

        /**
         * Hour and minute pairs come first, start before end, then the week-days value and then
         * the type, all int. A reordered call still compiles.
         */
        public IPCPlan(int mStartHour, int mStartMin, int mEndHour, int mEndMin, int mWeekDays, int mType) {
            this.mStartHour = mStartHour;
            this.mStartMin = mStartMin;
            this.mEndHour = mEndHour;
            this.mEndMin = mEndMin;
            this.mWeekDays = mWeekDays;
            this.mType = mType;
        }

        public int getStartHour() {
            return mStartHour;
        }

        public void setStartHour(int mStartHour) {
            this.mStartHour = mStartHour;
        }

        public int getStartMin() {
            return mStartMin;
        }

        public void setStartMin(int mStartMin) {
            this.mStartMin = mStartMin;
        }

        public int getEndHour() {
            return mEndHour;
        }

        public void setEndHour(int mEndHour) {
            this.mEndHour = mEndHour;
        }

        public int getEndMin() {
            return mEndMin;
        }

        public void setEndMin(int mEndMin) {
            this.mEndMin = mEndMin;
        }

        public int getWeekDays() {
            return mWeekDays;
        }

        public void setWeekDays(int mWeekDays) {
            this.mWeekDays = mWeekDays;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }
    }

    /**
     * The only type in this file whose fields are public. Any class can assign them directly, so
     * the setters are not the only way the values change and cannot be relied on to observe
     * writes.
     */
    public static class IPCScanTour {
        public int mXCoordStart;
        public int mXCoordEnd;
        /**
         * The times are ints, while IPCSearchVideo and IPCSearchMedia use longs for theirs.
         * Passing a long here needs a cast that keeps only the low 32 bits.
         */
        public int mStartTime;
        public int mEndTime;

        /**
         * Coordinates first, start then end, then times, start then end. All four are int, so
         * order is the only safeguard.
         */
        public IPCScanTour(int mXCoordStart, int mXCoordEnd, int mStartTime, int mEndTime) {
            this.mXCoordStart = mXCoordStart;
            this.mXCoordEnd = mXCoordEnd;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
        }

        public int getXCoordStart() {
            return mXCoordStart;
        }

        public void setXCoordStart(int mXCoordStart) {
            this.mXCoordStart = mXCoordStart;
        }

        public int getXCoordEnd() {
            return mXCoordEnd;
        }

        public void setXCoordEnd(int mXCoordEnd) {
            this.mXCoordEnd = mXCoordEnd;
        }

        public int getStartTime() {
            return mStartTime;
        }

        public void setStartTime(int mStartTime) {
            this.mStartTime = mStartTime;
        }

        public int getEndTime() {
            return mEndTime;
        }

        public void setEndTime(int mEndTime) {
            this.mEndTime = mEndTime;
        }
    }

    /**
     * Holds two int flags plus a segment given as separate x and y ints. The end points are not
     * checked against each other or any bounds, so a zero-length segment with start equal to end
     * is accepted.
     */
    public static class IPCPassengerFlow {
        int mEnabled;
        int mOSDEnabled;
        int mStartX;
        int mStartY;
        int mEndX;
        int mEndY;

        /**
         * The two flags come first, then the start point as x then y, then the end point as x then
         * y.
         */
        public IPCPassengerFlow(int mEnabled, int mOSDEnabled, int mStartX, int mStartY, int mEndX, int mEndY) {
            this.mEnabled = mEnabled;
            this.mOSDEnabled = mOSDEnabled;
            this.mStartX = mStartX;
            this.mStartY = mStartY;
            this.mEndX = mEndX;
            this.mEndY = mEndY;
        }

        public int getEnabled() {
            return mEnabled;
        }

        public void setEnabled(int mEnabled) {
            this.mEnabled = mEnabled;
        }

        public int getOSDEnabled() {
            return mOSDEnabled;
        }

        public void setOSDEnabled(int mOSDEnabled) {
            this.mOSDEnabled = mOSDEnabled;
        }

        public int getStartX() {
            return mStartX;
        }

        public void setStartX(int mStartX) {
            this.mStartX = mStartX;
        }

        public int getStartY() {
            return mStartY;
        }

        public void setStartY(int mStartY) {
            this.mStartY = mStartY;
        }

        public int getEndX() {
            return mEndX;
        }

        public void setEndX(int mEndX) {
            this.mEndX = mEndX;
        }

        public int getEndY() {
            return mEndY;
        }

        public void setEndY(int mEndY) {
            this.mEndY = mEndY;
        }
    }

    /**
     * Three values returned together. The connect time and AP-support values are ints, the
     * MAC-named value a long.
     */
    public static class IPCSendWifiResult {
        int mConnectTime;
        int mSupportAp;
        /**
         * A long rather than a String, unlike mStrMac in IPCDevInfo. Code that shows or compares
         * the two must convert one form to the other itself.
         */
        long mDevMac;

        public IPCSendWifiResult(int mConnectTime, int mSupportAp, long mDevMac) {
            this.mConnectTime = mConnectTime;
            this.mSupportAp = mSupportAp;
            this.mDevMac = mDevMac;
        }

        public int getConnectTime() {
            return mConnectTime;
        }

        public void setConnectTime(int mConnectTime) {
            this.mConnectTime = mConnectTime;
        }

        public int getSupportAp() {
            return mSupportAp;
        }

        public void setSupportAp(int mSupportAp) {
            this.mSupportAp = mSupportAp;
        }

        public long getDevMac() {
            return mDevMac;
        }

        public void setDevMac(long mDevMac) {
            this.mDevMac = mDevMac;
        }
    }

    /**
     * Has a constructor and getters but no setters, so the public methods give no way to change a
     * position once it is built. The fields are not final, so same-package code can still assign
     * them.
     */
    public static class IPCPTZStatus {
        /**
         * Floats, the same type IPCPreset uses for its three positions, so values move between the
         * two types without conversion or rounding.
         */
        float positionPan;
        float positionTilt;
        float positionZoom;

        public IPCPTZStatus(float positionPan, float positionTilt, float positionZoom) {
            this.positionPan = positionPan;
            this.positionTilt = positionTilt;
            this.positionZoom = positionZoom;
        }

        public float getPositionPan() {
            return positionPan;
        }

        public float getPositionTilt() {
            return positionTilt;
        }

        public float getPositionZoom() {
            return positionZoom;
        }
    }

    /**
     * Mixes representations: the four space amounts are Strings, while the record durations and
     * start time are longs. Nothing here parses one into the other.
     */
    public static class IPCStorageInfo {
        String mStrDiskName;
        int mRWAttr;
        /**
         * Text, so comparing free space against total space means parsing both. A null or
         * non-numeric string is stored without complaint and only fails when a caller parses it.
         */
        String mFreeSpace;
        String mTotalSpace;
        String mVideoFreeSpace;
        String mVideoTotalSpace;
        int mStatus;
        int mDetectStatus;
        int mType;
        /**
         * Longs, so durations and start times above the int limit of 2147483647 fit without
         * truncation.
         */
        long mRecordDuration;
        long mRecordFreeDuration;
        long mRecordStartTime;
        int mLoopRecordStatus;

        /**
         * Thirteen arguments in field order. The four String space values come as free then total,
         * first the general pair and then the video pair, and swapping any of them compiles.
         */
        public IPCStorageInfo(String mStrDiskName, int mRWAttr, String mFreeSpace, String mTotalSpace, String mVideoFreeSpace, String mVideoTotalSpace, int mStatus, int mDetectStatus, int mType, long mRecordDuration, long mRecordFreeDuration, long mRecordStartTime, int mLoopRecordStatus) {
            this.mStrDiskName = mStrDiskName;
            this.mRWAttr = mRWAttr;
            this.mFreeSpace = mFreeSpace;
            this.mTotalSpace = mTotalSpace;
            this.mVideoFreeSpace = mVideoFreeSpace;
            this.mVideoTotalSpace = mVideoTotalSpace;
            this.mStatus = mStatus;
            this.mDetectStatus = mDetectStatus;
            this.mType = mType;
            this.mRecordDuration = mRecordDuration;
            this.mRecordFreeDuration = mRecordFreeDuration;
            this.mRecordStartTime = mRecordStartTime;
            this.mLoopRecordStatus = mLoopRecordStatus;
        }

        public String getStrDiskName() {
            return mStrDiskName;
        }

        public void setStrDiskName(String mStrDiskName) {
            this.mStrDiskName = mStrDiskName;
        }

        public int getRWAttr() {
            return mRWAttr;
        }

        public void setRWAttr(int mRWAttr) {
            this.mRWAttr = mRWAttr;
        }

        public String getFreeSpace() {
            return mFreeSpace;
        }

        public void setFreeSpace(String mFreeSpace) {
            this.mFreeSpace = mFreeSpace;
        }

        public String getTotalSpace() {
            return mTotalSpace;
        }

        public void setTotalSpace(String mTotalSpace) {
            this.mTotalSpace = mTotalSpace;
        }

        public String getVideoFreeSpace() {
            return mVideoFreeSpace;
        }

        public void setVideoFreeSpace(String mVideoFreeSpace) {
            this.mVideoFreeSpace = mVideoFreeSpace;
        }

        public String getVideoTotalSpace() {
            return mVideoTotalSpace;
        }

        public void setVideoTotalSpace(String mVideoTotalSpace) {
            this.mVideoTotalSpace = mVideoTotalSpace;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        public int getDetectStatus() {
            return mDetectStatus;
        }

        public void setDetectStatus(int mDetectStatus) {
            this.mDetectStatus = mDetectStatus;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        public long getRecordDuration() {
            return mRecordDuration;
        }

        public void setRecordDuration(long mRecordDuration) {
            this.mRecordDuration = mRecordDuration;
        }

        public long getRecordFreeDuration() {
            return mRecordFreeDuration;
        }

        public void setRecordFreeDuration(long mRecordFreeDuration) {
            this.mRecordFreeDuration = mRecordFreeDuration;
        }

        public long getRecordStartTime() {
            return mRecordStartTime;
        }

        public void setRecordStartTime(long mRecordStartTime) {
            this.mRecordStartTime = mRecordStartTime;
        }

        public int getLoopRecordStatus() {
            return mLoopRecordStatus;
        }

        public void setLoopRecordStatus(int mLoopRecordStatus) {
            this.mLoopRecordStatus = mLoopRecordStatus;
        }
    }

    /**
     * A type code and a time range held as longs. The range is not checked, so a start later than
     * the end is kept.
     */
    public static class IPCSearchVideo {
        int mType;
        long mStartTime;
        long mEndTime;

        public IPCSearchVideo(int mType, long mStartTime, long mEndTime) {
            this.mType = mType;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public void setStartTime(long mStartTime) {
            this.mStartTime = mStartTime;
        }

        public long getEndTime() {
            return mEndTime;
        }

        public void setEndTime(long mEndTime) {
            this.mEndTime = mEndTime;
        }
    }

    /**
     * Describes one found media item by file ID, time range, two type codes and a size. Its
     * getters come first and its setters follow, in the same field order.
     */
    public static class IPCSearchMedia {
        String mFileID;
        long mStartTime;
        long mEndTime;
        int mEventType;
        int mMediaType;
        /**
         * An int, so a size above 2147483647 cannot be held, and a caller narrowing a long into it
         * keeps only the low 32 bits.
         */
        int mSize;

        public IPCSearchMedia(String mFileID, long mStartTime, long mEndTime, int mEventType, int mMediaType, int mSize) {
            this.mFileID = mFileID;
            this.mStartTime = mStartTime;
            this.mEndTime = mEndTime;
            this.mEventType = mEventType;
            this.mMediaType = mMediaType;
            this.mSize = mSize;
        }

        public String getFileID() {
            return mFileID;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public long getEndTime() {
            return mEndTime;
        }

        public int getEventType() {
            return mEventType;
        }

        public int getMediaType() {
            return mMediaType;
        }

        public int getSize() {
            return mSize;
        }

        public void setFileID(String mFileID) {
            this.mFileID = mFileID;
        }

        /**
         * Call it by this exact name. It writes mStartTime, the value getStartTime returns.
         */
        public void setStartTie(long mStartTime) {
            this.mStartTime = mStartTime;
        }

        /**
         * Called by this exact name. It writes mEndTime, the value getEndTime returns.
         */
        public void setEndTie(long mEndTime) {
            this.mEndTime = mEndTime;
        }

        public void setEventType(int mEventType) {
            this.mEventType = mEventType;
        }

        /**
         * Called by this exact name. It writes mMediaType, the value getMediaType returns.
         */
        public void setediaType(int mMediaType) {
            this.mMediaType = mMediaType;
        }

        public void setSize(int mSize) {
            this.mSize = mSize;
        }
    }

    /**
     * Top of the record-plan chain: an int enable flag plus a list of IPCRecordPlanDay, each of
     * which holds its own list of IPCRecordPlanSection.
     */
    public static class IPCRecordPlan {
        int mEnable;
        /**
         * Holds the caller's list itself, not a copy. The constructor, getter and setter all pass
         * the same reference, so adding a day through getDayPlan() or through the original list
         * changes this plan too. If null is passed, getDayPlan() returns null.
         */
        ArrayList<IPCRecordPlanDay> mDayPlan;

        public IPCRecordPlan(int mEnable, ArrayList<IPCRecordPlanDay> mDayPlan) {
            this.mEnable = mEnable;
            this.mDayPlan = mDayPlan;
        }

        public int getEnable() {
            return mEnable;
        }

        public void setEnable(int mEnable) {
            this.mEnable = mEnable;
        }

        public ArrayList<IPCRecordPlanDay> getDayPlan() {
            return mDayPlan;
        }

        /**
         * Replaces the whole list reference. A list obtained earlier from getDayPlan() stays
         * usable but is no longer part of this plan.
         */
        public void setDayPlan(ArrayList<IPCRecordPlanDay> mDayPlan) {
            this.mDayPlan = mDayPlan;
        }
    }

    /**
     * One day of the plan, holding a section count and a list of sections.
     */
    public static class IPCRecordPlanDay {
        /**
         * Stored separately from mPlanSection and never derived from it. For example, new
         * IPCRecordPlanDay(3, listOfTwo) keeps 3 while the list holds 2 entries, so readers must
         * choose which one to trust.
         */
        int mNumSection;
        ArrayList<IPCRecordPlanSection> mPlanSection;

        /**
         * Stores the list reference as given, so later changes to the caller's list show up here,
         * and mNumSection is not checked against its size.
         */
        public IPCRecordPlanDay(int mNumSection, ArrayList<IPCRecordPlanSection> mPlanSection) {
            this.mNumSection = mNumSection;
            this.mPlanSection = mPlanSection;
        }

        public int getNumSection() {
            return mNumSection;
        }

        public void setNumSection(int mNumSection) {
            this.mNumSection = mNumSection;
        }

        public ArrayList<IPCRecordPlanSection> getPlanSection() {
            return mPlanSection;
        }

        /**
         * Swaps only the list; the count set earlier stays as it was. When changing sections,
         * update both with setNumSection in the same step.
         */
        public void setPlanSection(ArrayList<IPCRecordPlanSection> mPlanSection) {
            this.mPlanSection = mPlanSection;
        }
    }

    /**
     * Same hour, minute and type layout as IPCPlan, minus the week-days field. The two types share
     * no code, so a section cannot be passed where an IPCPlan is expected.
     */
    public static class IPCRecordPlanSection {
        int mStartHour;
        int mStartMin;
        int mEndHour;
        int mEndMin;
        int mType;

        /**
         * Five ints: start hour and minute, end hour and minute, then type. Any reordering
         * compiles.
         */
        public IPCRecordPlanSection(int mStartHour, int mStartMin, int mEndHour, int mEndMin, int mType) {
            this.mStartHour = mStartHour;
            this.mStartMin = mStartMin;
            this.mEndHour = mEndHour;
            this.mEndMin = mEndMin;
            this.mType = mType;
        }

        public int getStartHour() {
            return mStartHour;
        }

        public void setStartHour(int mStartHour) {
            this.mStartHour = mStartHour;
        }

        public int getStartMin() {
            return mStartMin;
        }

        public void setStartMin(int mStartMin) {
            this.mStartMin = mStartMin;
        }

        public int getEndHour() {
            return mEndHour;
        }

        public void setEndHour(int mEndHour) {
            this.mEndHour = mEndHour;
        }

        public int getEndMin() {
            return mEndMin;
        }

        public void setEndMin(int mEndMin) {
            this.mEndMin = mEndMin;
        }

        public int getType() {
            return mType;
        }

        public void setType(int mType) {
            this.mType = mType;
        }
    }

    /**
     * Keeps the time as a String while the day is an int, and nothing here parses or checks the
     * string. The accessors for the day are named getiDay and setiDay.
     */
    public static class IPCRebootInfo {
        int mEnabled;
        int iDay;
        String strTime;

        public IPCRebootInfo(int mEnabled, int iDay, String strTime) {
            this.mEnabled = mEnabled;
            this.iDay = iDay;
            this.strTime = strTime;
        }

        public int getEnabled() {
            return mEnabled;
        }

        public void setEnabled(int mEnabled) {
            this.mEnabled = mEnabled;
        }

        public int getiDay() {
            return iDay;
        }

        public void setiDay(int iDay) {
            this.iDay = iDay;
        }

        public String getStrTime() {
            return strTime;
        }

        public void setStrTime(String strTime) {
            this.strTime = strTime;
        }
    }

    /**
     * Two int values; as in the other types, the enable flag is an int and any value is stored.
     */
    public static class IPCTourInfo {
        int mEnabled;
        int mTourType;

        public IPCTourInfo(int mEnabled, int mTourType) {
            this.mEnabled = mEnabled;
            this.mTourType = mTourType;
        }

        public int getEnabled() {
            return mEnabled;
        }

        public void setEnabled(int mEnabled) {
            this.mEnabled = mEnabled;
        }

        public int getTourType() {
            return mTourType;
        }

        public void setTourType(int mTourType) {
            this.mTourType = mTourType;
        }
    }

    /**
     * Getters only, so the six list references are fixed once built, but the lists themselves can
     * still be changed through the references returned. The element types match the single values
     * in IPCVideoInfo (String for encode type, bitrate type and resolution; Integer for bitrate,
     * frame rate and quality), yet nothing checks an IPCVideoInfo against these lists.
     */
    public static class IPCVideoCapability {
        ArrayList<String> mListEncodeTypes;
        ArrayList<String> mListBitrateTypes;
        ArrayList<String> mListResolutions;
        /**
         * Boxed Integers: an element may be null, and unboxing it, as in int b =
         * getListBitrates().get(0), then throws NullPointerException.
         */
        ArrayList<Integer> mListBitrates;
        ArrayList<Integer> mListFrameRates;
        ArrayList<Integer> mListQuality;

        /**
         * Three String lists, then three Integer lists. Within each group the types match, so
         * swapping resolutions with encode types compiles without warning.
         */
        public IPCVideoCapability(ArrayList<String> mListEncodeTypes, ArrayList<String> mListBitrateTypes, ArrayList<String> mListResolutions, ArrayList<Integer> mListBitrates, ArrayList<Integer> mListFrameRates, ArrayList<Integer> mListQuality) {
            this.mListEncodeTypes = mListEncodeTypes;
            this.mListBitrateTypes = mListBitrateTypes;
            this.mListResolutions = mListResolutions;
            this.mListBitrates = mListBitrates;
            this.mListFrameRates = mListFrameRates;
            this.mListQuality = mListQuality;
        }

        public ArrayList<String> getListEncodeTypes() {
            return mListEncodeTypes;
        }

        public ArrayList<String> getListBitrateTypes() {
            return mListBitrateTypes;
        }

        public ArrayList<String> getListResolutions() {
            return mListResolutions;
        }

        public ArrayList<Integer> getListBitrates() {
            return mListBitrates;
        }

        public ArrayList<Integer> getListFrameRates() {
            return mListFrameRates;
        }

        public ArrayList<Integer> getListQuality() {
            return mListQuality;
        }
    }

    /**
     * One concrete set of video values. Its accessors for resolution and bitrate type carry a Str
     * prefix that the fields do not: getStrResolution returns mResolution.
     */
    public static class IPCVideoInfo {
        String mEncodeType;
        String mResolution;
        String mBitrateType;
        int mQuality;
        int mFrameRate;
        int mBitrate;

        /**
         * The parameter order differs from IPCVideoCapability: here resolution comes before
         * bitrate type, and quality before frame rate and bitrate. Copy values between the two by
         * name, not by position.
         */
        public IPCVideoInfo(String mEncodeType, String mResolution, String mBitrateType, int mQuality, int mFrameRate, int mBitrate) {
            this.mEncodeType = mEncodeType;
            this.mResolution = mResolution;
            this.mBitrateType = mBitrateType;
            this.mQuality = mQuality;
            this.mFrameRate = mFrameRate;
            this.mBitrate = mBitrate;
        }

        public String getEncodeType() {
            return mEncodeType;
        }

        public void setEncodeType(String mEncodeType) {
            this.mEncodeType = mEncodeType;
        }

        public String getStrResolution() {
            return mResolution;
        }

        public void setStrResolution(String mResolution) {
            this.mResolution = mResolution;
        }

        public String getStrBitrateType() {
            return mBitrateType;
        }

        public void setStrBitrateType(String mBitrateType) {
            this.mBitrateType = mBitrateType;
        }

        public int getQuality() {
            return mQuality;
        }

        public void setQuality(int mQuality) {
            this.mQuality = mQuality;
        }

        public int getFrameRate() {
            return mFrameRate;
        }

        public void setFrameRate(int mFrameRate) {
            this.mFrameRate = mFrameRate;
        }

        public int getBitrate() {
            return mBitrate;
        }

        public void setBitrate(int mBitrate) {
            this.mBitrate = mBitrate;
        }
    }

    /**
     * Mixes text SSID and password values with a long BSSID and int address, auth, encryption and
     * signal values, all stored as passed.
     */
    public static class IPCOnboardWifiInfo {
        String mSsid;
        String mPassword;
        long mBssid;
        /**
         * Address, mask and gateway are each a single int. Nothing here formats them or reorders
         * their bytes, so any conversion is left to the caller.
         */
        int mIpaddr;
        int mNetmask;
        int mGateway;
        int mAuth;
        int mEncryption;
        int mRssi;

        /**
         * Nine arguments. The three consecutive ints for address, mask and gateway, and the next
         * pair for auth and encryption, can be swapped without a compile error.
         */
        public IPCOnboardWifiInfo(String mSsid, String mPassword, long mBssid, int mIpaddr, int mNetmask, int mGateway, int mAuth, int mEncryption, int mRssi) {
            this.mSsid = mSsid;
            this.mPassword = mPassword;
            this.mBssid = mBssid;
            this.mIpaddr = mIpaddr;
            this.mNetmask = mNetmask;
            this.mGateway = mGateway;
            this.mAuth = mAuth;
            this.mEncryption = mEncryption;
            this.mRssi = mRssi;
        }

        public String getSsid() {
            return mSsid;
        }

        public void setSsid(String mSsid) {
            this.mSsid = mSsid;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String mPassword) {
            this.mPassword = mPassword;
        }

        public long getBssid() {
            return mBssid;
        }

        public void setBssid(long mBssid) {
            this.mBssid = mBssid;
        }

        public int getIpaddr() {
            return mIpaddr;
        }

        public void setIpaddr(int mIpaddr) {
            this.mIpaddr = mIpaddr;
        }

        public int getNetmask() {
            return mNetmask;
        }

        public void setNetmask(int mNetmask) {
            this.mNetmask = mNetmask;
        }

        public int getGateway() {
            return mGateway;
        }

        public void setGateway(int mGateway) {
            this.mGateway = mGateway;
        }

        public int getAuth() {
            return mAuth;
        }

        public void setAuth(int mAuth) {
            this.mAuth = mAuth;
        }

        public int getEncryption() {
            return mEncryption;
        }

        public void setEncryption(int mEncryption) {
            this.mEncryption = mEncryption;
        }

        public int getRssi() {
            return mRssi;
        }

        public void setRssi(int mRssi) {
            this.mRssi = mRssi;
        }
    }

    /**
     * Its SSID field is strSsid, while IPCOnboardWifiInfo uses mSsid and IPCWlanApInfo uses
     * strSSID. The accessors follow each field, so getStrSsid, getSsid and getStrSSID each belong
     * to a different type.
     */
    public static class IPCWifiConnectInfo {
        int mLinktype;
        String strSsid;
        int mRssi;

        public IPCWifiConnectInfo(int mLinktype, String strSsid, int mRssi) {
            this.mLinktype = mLinktype;
            this.strSsid = strSsid;
            this.mRssi = mRssi;
        }

        public int getLinktype() {
            return mLinktype;
        }

        public void setLinktype(int mLinktype) {
            this.mLinktype = mLinktype;
        }

        public String getStrSsid() {
            return strSsid;
        }

        public void setStrSsid(String strSsid) {
            this.strSsid = strSsid;
        }

        public int getRssi() {
            return mRssi;
        }

        public void setRssi(int mRssi) {
            this.mRssi = mRssi;
        }
    }

    /**
     * An SSID string with two int status values. The getter for the SSID is getStrSSID, with a
     * capitalised suffix.
     */
    public static class IPCWlanApInfo {
        String strSSID;
        int mStatus;
        int mPasswordStatus;

        public IPCWlanApInfo(String strSSID, int mStatus, int mPasswordStatus) {
            this.strSSID = strSSID;
            this.mStatus = mStatus;
            this.mPasswordStatus = mPasswordStatus;
        }

        public String getStrSSID() {
            return strSSID;
        }

        public void setStrSSID(String strSSID) {
            this.strSSID = strSSID;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int mStatus) {
            this.mStatus = mStatus;
        }

        public int getPasswordStatus() {
            return mPasswordStatus;
        }

        public void setPasswordStatus(int mPasswordStatus) {
            this.mPasswordStatus = mPasswordStatus;
        }
    }

    /**
     * Two int values with no unit or range enforced, so zero and negative numbers are stored
     * unchanged.
     */
    public static class IPCRecordPlanAdvance {
        int mPreRecord;
        int mDelayRecord;

        public IPCRecordPlanAdvance(int mPreRecord, int mDelayRecord) {
            this.mPreRecord = mPreRecord;
            this.mDelayRecord = mDelayRecord;
        }

        public int getPreRecord() {
            return mPreRecord;
        }

        public void setPreRecord(int mPreRecord) {
            this.mPreRecord = mPreRecord;
        }

        public int getDelayRecord() {
            return mDelayRecord;
        }

        public void setDelayRecord(int mDelayRecord) {
            this.mDelayRecord = mDelayRecord;
        }
    }

    /**
     * The IP, model and location are Strings, so the IP stays text here, unlike the int address in
     * IPCOnboardWifiInfo.
     */
    public static class IPCConnectedClient {
        int mConnectType;
        String mStrIP;
        String mStrModel;
        String mStrLocation;

        public IPCConnectedClient(int mConnectType, String mStrIP, String mStrModel, String mStrLocation) {
            this.mConnectType = mConnectType;
            this.mStrIP = mStrIP;
            this.mStrModel = mStrModel;
            this.mStrLocation = mStrLocation;
        }

        public int getConnectType() {
            return mConnectType;
        }

        public void setConnectType(int mConnectType) {
            this.mConnectType = mConnectType;
        }

        public String getStrIP() {
            return mStrIP;
        }

        public void setStrIP(String mStrIP) {
            this.mStrIP = mStrIP;
        }

        public String getStrModel() {
            return mStrModel;
        }

        public void setStrModel(String mStrModel) {
            this.mStrModel = mStrModel;
        }

        public String getStrLocation() {
            return mStrLocation;
        }

        public void setStrLocation(String mStrLocation) {
            this.mStrLocation = mStrLocation;
        }
    }

    /**
     * The only type in this file with field initializers and the only one with a boolean field.
     */
    public static class IPCPreset {
        /**
         * These defaults run before the constructor body, which then assigns all six fields. An
         * instance therefore holds them only when the same values are passed in.
         */
        int mID = 0;
        String mStrName = null;
        boolean mReadOnly = false;
        float mPositionPan = 0.f;
        float mPositionTilt = 0.f;
        float mPositionZoom = 0.f;

        /**
         * Stores the ID, name, read-only flag and three positions as given. A null name is
         * accepted and later returned by getStrName.
         */
        public IPCPreset(int mID, String mStrName, boolean mReadOnly, float mPositionPan, float mPositionTilt, float mPositionZoom) {
            this.mID = mID;
            this.mStrName = mStrName;
            this.mReadOnly = mReadOnly;
            this.mPositionPan = mPositionPan;
            this.mPositionTilt = mPositionTilt;
            this.mPositionZoom = mPositionZoom;
        }

        public int getID() {
            return mID;
        }

        public void setID(int mID) {
            this.mID = mID;
        }

        public String getStrName() {
            return mStrName;
        }

        public void setStrName(String mStrName) {
            this.mStrName = mStrName;
        }

        /**
         * The boolean getter is named ismReadOnly, while its setter is setReadOnly; call each by
         * its own name.
         */
        public boolean ismReadOnly() {
            return mReadOnly;
        }

        public void setReadOnly(boolean mReadOnly) {
            this.mReadOnly = mReadOnly;
        }

        public float getPositionPan() {
            return mPositionPan;
        }

        public void setPositionPan(float mPositionPan) {
            this.mPositionPan = mPositionPan;
        }

        public float getPositionTilt() {
            return mPositionTilt;
        }

        public void setPositionTilt(float mPositionTilt) {
            this.mPositionTilt = mPositionTilt;
        }

        public float getPositionZoom() {
            return mPositionZoom;
        }

        public void setPositionZoom(float mPositionZoom) {
            this.mPositionZoom = mPositionZoom;
        }
    }


}
