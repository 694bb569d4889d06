/*
 * Wraps one native device-context pointer and exposes Java methods that each forward their
 * arguments to a matching private native method named with a Native suffix, always adding that
 * pointer as the final argument. The only state is the pointer: the constructor sets it and every
 * call reads it, so each call from one instance passes the same native context. initDev and
 * initDevWithInfo return a long from native code, and destroyDev takes an IPCDevice object back.
 * Every request method except reqDownloadCancel also takes an IPCReqListener and returns the int
 * produced by the native side. No validation, copying or error handling happens in Java, so any
 * argument, including null, reaches the native layer unchanged.
 */
package com.tplink.sdk.tpopensdk.openctx;

import com.tplink.sdk.tpopensdk.bean.IPCDeviceDefines;

import java.util.ArrayList;

/**
 * IPCDeviceContext类，用来管理IPCDevice对象
 *
 */

public class IPCDeviceContext {

    /**
     * Only the constructor assigns this, and every native call receives it unchanged as its last
     * argument; no check for zero is made anywhere in this class.
     */
    private long mNativeDevCtxPointer;

    /**
     * Stores the pointer as given, with no check; no method can replace it later, so an instance
     * is bound to this value for its whole life.
     */
    public IPCDeviceContext(long nativeDevCtxPointer) {
        mNativeDevCtxPointer = nativeDevCtxPointer;
    }

    /**
     * Returns the long from initDevNative directly; the ip string and port are not parsed or
     * range-checked here, so a null ip or a port outside 0 to 65535 reaches native code as given.
     */
    public long initDev(String ip, int port) {
        return initDevNative(ip, port, mNativeDevCtxPointer);
    }

    /**
     * Takes a prebuilt IPCDevInfo instead of ip and port and forwards the same object reference;
     * this method makes no copy of it.
     */
    public long initDevWithInfo(IPCDeviceDefines.IPCDevInfo info) {
        return initDevWithInfoNative(info, mNativeDevCtxPointer);
    }

    /**
     * Passes the IPCDevice object back, not the long that initDev returned; the return type is
     * void, so no status code comes back from this call.
     */
    public void destroyDev(IPCDevice device) {
        destroyDevNative(device, mNativeDevCtxPointer);
    }

    /**
     * The public order is dev, username, listener, and the native call keeps it, so here the
     * string precedes the listener, unlike most requests where extra arguments follow it; no
     * password is passed in this call.
     */
    public int reqLogin(IPCDevice dev, String username, IPCReqListener listener) {
        return reqLoginNative(dev, username, listener, mNativeDevCtxPointer);
    }

    /**
     * Takes only the device and the listener; the int result is returned straight from native code
     * and this class never interprets it.
     */
    public int reqConnectDev(IPCDevice dev, IPCReqListener listener) {
        return reqConnectDevNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * Same shape as reqConnectDev; only the native target differs.
     */
    public int reqLoadSetting(IPCDevice dev, IPCReqListener listener) {
        return reqLoadSettingNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * Here the alias string follows the listener in both the public and the native order, the
     * reverse of reqLogin.
     */
    public int reqModifyAlias(IPCDevice dev, IPCReqListener listener, String alias) {
        return reqModifyAliasNative(dev, listener, alias, mNativeDevCtxPointer);
    }

    /**
     * channel is forwarded as given with no bounds check, so the native side receives any int,
     * including negative values.
     */
    public int reqPTZCapability(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqPTZCapabilityNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * Same dev, listener, channel shape as reqPTZCapability.
     */
    public int reqPTZStatus(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqPTZStatusNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * Motor queries mirror the PTZ ones: dev, listener, channel, then the pointer.
     */
    public int reqMotorCapability(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqMotorCapabilityNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    public int reqMotorStatus(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqMotorStatusNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * motorId fills the native parameter declared as id; channel, motorId, type and enable are all
     * ints, so a swap in either declaration would still compile and send values to the wrong
     * slots.
     */
    public int reqMotorSetConfig(IPCDevice dev, IPCReqListener listener, int channel,
            int motorId, int type, int enable) {
        return reqMotorSetConfigNative(dev, listener, channel, motorId, type, enable, mNativeDevCtxPointer);
    }

    /**
     * srcx and srcy follow channel in that order; they are plain ints with no clamping here.
     */
    public int reqMotorMoveTo(IPCDevice dev, IPCReqListener listener, int channel, int srcx, int srcy) {
        return reqMotorMoveToNative(dev, listener, channel, srcx, srcy, mNativeDevCtxPointer);
    }

    /**
     * x and y fill the native offsetx and offsety, in the same position as srcx and srcy in
     * reqMotorMoveTo, so the two calls differ only in which native method runs.
     */
    public int reqMotorMoveBy(IPCDevice dev, IPCReqListener listener, int channel, int x, int y) {
        return reqMotorMoveByNative(dev, listener, channel, x, y, mNativeDevCtxPointer);
    }

    /**
     * direction is an int with no range check in Java.
     */
    public int reqMotorMoveStep(IPCDevice dev, IPCReqListener listener, int channel, int direction) {
        return reqMotorMoveStepNative(dev, listener, channel, direction, mNativeDevCtxPointer);
    }

    /**
     * Takes no direction or coordinates, only dev, listener and channel.
     */
    public int reqMotorMoveStop(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqMotorMoveStopNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * Unlike the other motor calls, direction comes before channel here and in the native
     * declaration; keep that order if parameters are added.
     */
    public int reqMotorMoveZoom(IPCDevice dev, IPCReqListener listener, int direction, int channel) {
        return reqMotorMoveZoomNative(dev, listener, direction, channel, mNativeDevCtxPointer);
    }

    /**
     * The only float argument in this class; focalLength is passed as a Java float ahead of
     * channel.
     */
    public int reqMotorMoveZoomTo(IPCDevice dev, IPCReqListener listener, float focalLength, int channel) {
        return reqMotorMoveZoomToNative(dev, listener, focalLength, channel, mNativeDevCtxPointer);
    }

    /**
     * enable is an int, not a boolean, and whatever int the caller gives is forwarded.
     */
    public int reqSetLensMask(IPCDevice dev, IPCReqListener listener, int channel, int enable) {
        return reqSetLensMaskNative(dev, listener, channel, enable, mNativeDevCtxPointer);
    }

    /**
     * Read counterpart of reqSetLensMask with the plain dev, listener, channel shape.
     */
    public int reqGetLensMask(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqGetLensMaskNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * Carries no parameters beyond the channel.
     */
    public int reqManualCalibrate(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqManualCalibrateNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    public int reqPresetList(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqPresetListNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * name precedes channel; a null name is passed on unchanged.
     */
    public int reqPresetAdd(IPCDevice dev, IPCReqListener listener, String name, int channel) {
        return reqPresetAddNative(dev, listener, name, channel, mNativeDevCtxPointer);
    }

    /**
     * onSet fills the native boolean declared as setDefault; id, name and onSet come before
     * channel, keeping channel last as in reqPresetAdd.
     */
    public int reqPresetModify(IPCDevice dev, IPCReqListener listener, int id, String name, boolean onSet, int channel) {
        return reqPresetModifyNative(dev, listener, id, name, onSet, channel, mNativeDevCtxPointer);
    }

    /**
     * The same ArrayList reference is handed to the native ids parameter; this method makes no
     * copy, and an empty or null list is forwarded as is.
     */
    public int reqPresetRemove(IPCDevice dev, IPCReqListener listener, ArrayList<Integer> presets, int channel) {
        return reqPresetRemoveNative(dev, listener, presets, channel, mNativeDevCtxPointer);
    }

    /**
     * Takes no preset id or list; only the channel narrows the request.
     */
    public int reqPresetClear(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqPresetClearNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * id precedes channel, matching the leading id of reqPresetModify.
     */
    public int reqPresetGoto(IPCDevice dev, IPCReqListener listener, int id, int channel) {
        return reqPresetGotoNative(dev, listener, id, channel, mNativeDevCtxPointer);
    }

    /**
     * Channel-scoped, while reqGetTourInfo takes no channel.
     */
    public int reqLoadTourInfos(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqLoadTourInfosNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    public int reqGetTourInfo(IPCDevice dev, IPCReqListener listener) {
        return reqGetTourInfoNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * spot and loop are two ints in that order; swapping them would still compile.
     */
    public int reqSetTourInfo(IPCDevice dev, IPCReqListener listener, int spot, int loop) {
        return reqSetTourInfoNative(dev, listener, spot, loop, mNativeDevCtxPointer);
    }

    public int reqGetScanTour(IPCDevice dev, IPCReqListener listener) {
        return reqGetScanTourNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * The IPCScanTour object is forwarded by reference with no copy or field check.
     */
    public int reqSetScanTour(IPCDevice dev, IPCReqListener listener, IPCDeviceDefines.IPCScanTour scanTour) {
        return reqSetScanTourNative(dev, listener, scanTour, mNativeDevCtxPointer);
    }

    public int reqGetMultiPointPlan(IPCDevice dev, IPCReqListener listener) {
        return reqGetMultiPointPlanNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * The ptzPlans list is passed as the same reference; an empty list is not treated specially
     * here.
     */
    public int reqSetMultiPointPlan(IPCDevice dev, IPCReqListener listener, ArrayList<IPCDeviceDefines.IPCPTZPlan> ptzPlans) {
        return reqSetMultiPointPlanNative(dev, listener, ptzPlans, mNativeDevCtxPointer);
    }

    public int reqGetWifiConnectInfo(IPCDevice dev, IPCReqListener listener) {
        return reqGetWifiConnectInfoNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqCondenseVideoInterval(IPCDevice dev, IPCReqListener listener) {
        return reqCondenseVideoIntervalNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * reqSDInfos and reqHDInfos share the same dev, listener shape and differ only in the native
     * method called.
     */
    public int reqSDInfos(IPCDevice dev, IPCReqListener listener) {
        return reqSDInfosNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqHDInfos(IPCDevice dev, IPCReqListener listener) {
        return reqHDInfosNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqStorageAssistantInfo(IPCDevice dev, IPCReqListener listener) {
        return reqStorageAssistantInfoNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * enable is an int forwarded as given.
     */
    public int reqSetStorageLoopStatus(IPCDevice dev, IPCReqListener listener, int enable) {
        return reqSetStorageLoopStatusNative(dev, listener, enable, mNativeDevCtxPointer);
    }

    /**
     * serial is a String passed unchanged; a null or empty value is not rejected here.
     */
    public int reqFormatSD(IPCDevice dev, IPCReqListener listener, String serial) {
        return reqFormatSDNative(dev, listener, serial, mNativeDevCtxPointer);
    }

    /**
     * Unlike most other query methods that take only dev and listener, this one is channel-scoped.
     */
    public int reqSoftwareVersion(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqSoftwareVersionNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    public int reqGetRecordPlan(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqGetRecordPlanNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * channel precedes the recordPlans list and condense follows it; the list goes by reference,
     * uncopied.
     */
    public int reqSetRecordPlan(IPCDevice dev, IPCReqListener listener, int channel,
            ArrayList<IPCDeviceDefines.IPCPlan> recordPlans, int condense) {
        return reqSetRecordPlanNative(dev, listener, channel, recordPlans, condense, mNativeDevCtxPointer);
    }

    public int reqGetPlanAdvance(IPCDevice dev, IPCReqListener listener) {
        return reqGetPlanAdvanceNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * main and sub are two ints in that order, with no check between them.
     */
    public int reqSetPlanAdvance(IPCDevice dev, IPCReqListener listener, int main, int sub) {
        return reqSetPlanAdvanceNative(dev, listener, main, sub, mNativeDevCtxPointer);
    }

    /**
     * No confirmation step exists in Java; the call is forwarded as soon as it is made.
     */
    public int reqReset(IPCDevice dev, IPCReqListener listener) {
        return reqResetNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqReboot(IPCDevice dev, IPCReqListener listener) {
        return reqRebootNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqGetTimingReboot(IPCDevice dev, IPCReqListener listener) {
        return reqGetTimingRebootNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * enable, hour and weekday are forwarded as given; hour is not range-checked and the weekday
     * string's format is not checked here.
     */
    public int reqSetTimingReboot(IPCDevice dev, IPCReqListener listener, int enable, int hour, String weekday) {
        return reqSetTimingRebootNative(dev, listener, enable, hour, weekday, mNativeDevCtxPointer);
    }

    /**
     * password is forwarded as a plain Java String; no hashing or encoding happens in this method.
     */
    public int reqSetAPPassword(IPCDevice dev, IPCReqListener listener, String password) {
        return reqSetAPPasswordNative(dev, listener, password, mNativeDevCtxPointer);
    }

    public int reqGetVideoPort(IPCDevice dev, IPCReqListener listener) {
        return reqGetVideoPortNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqGetVideoInfo(IPCDevice dev, IPCReqListener listener) {
        return reqGetVideoInfoNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * mainInfo and minorInfo fill the native parameters declared info30 and info07, and the int
     * named channel here fills the last int slot, declared audioMix.
     */
    public int reqSetVideoInfo(IPCDevice dev, IPCReqListener listener,
            IPCDeviceDefines.IPCVideoInfo mainInfo, IPCDeviceDefines.IPCVideoInfo minorInfo, int channel) {
        return reqSetVideoInfoNative(dev, listener, mainInfo, minorInfo, channel, mNativeDevCtxPointer);
    }

    public int reqUpdateTime(IPCDevice dev, IPCReqListener listener) {
        return reqUpdateTimeNative(dev, listener, mNativeDevCtxPointer);
    }

    public int reqImageSwitchConfig(IPCDevice dev, IPCReqListener listener) {
        return reqImageSwitchConfigNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * type is an int with no range check in Java.
     */
    public int reqSetImageFlipType(IPCDevice dev, IPCReqListener listener, int type) {
        return reqSetImageFlipTypeNative(dev, listener, type, mNativeDevCtxPointer);
    }

    public int reqSetWhiteLampLevel(IPCDevice dev, IPCReqListener listener, int level) {
        return reqSetWhiteLampLevelNative(dev, listener, level, mNativeDevCtxPointer);
    }

    public int reqSetWideDynamic(IPCDevice dev, IPCReqListener listener, int rangeMode, int channel) {
        return reqSetWideDynamicNative(dev, listener, rangeMode, channel, mNativeDevCtxPointer);
    }

    /**
     * The int named garden goes to the native parameter of the same name; no volume range is
     * applied here.
     */
    public int reqSetMicrophoneVolume(IPCDevice dev, IPCReqListener listener, int garden) {
        return reqSetMicrophoneVolumeNative(dev, listener, garden, mNativeDevCtxPointer);
    }

    /**
     * Same shape as reqSetMicrophoneVolume.
     */
    public int reqSetSpeakerVolume(IPCDevice dev, IPCReqListener listener, int garden) {
        return reqSetSpeakerVolumeNative(dev, listener, garden, mNativeDevCtxPointer);
    }

    public int reqExitWiFiDirectMode(IPCDevice dev, IPCReqListener listener) {
        return reqExitWiFiDirectModeNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * channel precedes name here, the reverse of reqPresetAdd where name precedes channel.
     */
    public int reqSetChannelName(IPCDevice dev, IPCReqListener listener, int channel, String name) {
        return reqSetChannelNameNative(dev, listener, channel, name, mNativeDevCtxPointer);
    }

    public int reqSwitchSetting(IPCDevice dev, IPCReqListener listener, int channel, int type) {
        return reqSwitchSettingNative(dev, listener, channel, type, mNativeDevCtxPointer);
    }

    /**
     * oldPass then newPass, both Strings; swapping them would still compile, so call sites must
     * keep the order.
     */
    public int reqSetPassword(IPCDevice dev, IPCReqListener listener, String oldPass, String newPass) {
        return reqSetPasswordNative(dev, listener, oldPass, newPass, mNativeDevCtxPointer);
    }

    public int reqDevScanWifi(IPCDevice dev, IPCReqListener listener) {
        return reqDevScanWifiNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * The IPCOnboardWifiInfo object is forwarded by reference, uncopied.
     */
    public int reqSendWifiToDev(IPCDevice dev, IPCReqListener listener, IPCDeviceDefines.IPCOnboardWifiInfo onboardWifiInfo) {
        return reqSendWifiToDevNative(dev, listener, onboardWifiInfo, mNativeDevCtxPointer);
    }

    public int reqGetDevConnectStatus(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqGetDevConnectStatusNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    public int reqGetClientID(IPCDevice dev, IPCReqListener listener) {
        return reqGetClientIDNative(dev, listener, mNativeDevCtxPointer);
    }

    /**
     * Order is year, beginTime as a long, then position; reqSearchVideoAll puts position before
     * beginTime, so the two signatures are not interchangeable.
     */
    public int reqSearchVideo(IPCDevice dev, IPCReqListener listener, int year, long beginTime, int position) {
        return reqSearchVideoNative(dev, listener, year, beginTime, position, mNativeDevCtxPointer);
    }

    /**
     * position precedes beginTime here, the reverse of reqSearchVideo.
     */
    public int reqSearchVideoAll(IPCDevice dev, IPCReqListener listener, int position, long beginTime) {
        return reqSearchVideoAllNative(dev, listener, position, beginTime, mNativeDevCtxPointer);
    }

    /**
     * mediaPos, beginTime and endTime come first, then three lists in the order recordType,
     * saveReason, mediaType; all are ArrayList<Integer>, so mixing them up compiles, and beginTime
     * is not checked against endTime.
     */
    public int reqSearchMedia(IPCDevice dev, IPCReqListener listener, int mediaPos, long beginTime, long endTime,
            ArrayList<Integer> recordType, ArrayList<Integer> saveReason, ArrayList<Integer> mediaType) {
        return reqSearchMediaNative(dev, listener, mediaPos, beginTime, endTime, recordType, saveReason, mediaType, mNativeDevCtxPointer);
    }

    /**
     * Order is type, media, name, channel; the IPCSearchMedia object is passed by reference.
     */
    public int reqDownloadMedia(IPCDevice dev, IPCReqListener listener, int type, IPCDeviceDefines.IPCSearchMedia media, String name, int channel) {
        return reqDownloadMediaNative(dev, listener, type, media, name, channel, mNativeDevCtxPointer);
    }

    /**
     * The only request without a listener; taskID comes from the caller, and nothing in this class
     * tracks which tasks exist.
     */
    public int reqDownloadCancel(IPCDevice dev, int taskID) {
        return reqDownloadCancelNative(dev, taskID, mNativeDevCtxPointer);
    }

    public int reqConfigRecovery(IPCDevice dev, IPCReqListener listener, int channel) {
        return reqConfigRecoveryNative(dev, listener, channel, mNativeDevCtxPointer);
    }

    /**
     * isOpen is forwarded as a Java boolean.
     */
    public int reqManualAlarm(IPCDevice dev, IPCReqListener listener, boolean isOpen) {
        return reqManualAlarmNative(dev, listener, isOpen, mNativeDevCtxPointer);
    }

    //native method
    private native long initDevNative(String ip, int port, long devCtxPtr);

    /**
     * Each native method takes its wrapper's arguments in the same order plus devCtxPtr last;
     * renaming one changes the JNI symbol the JVM looks up, and changing parameter types changes
     * the signature native registration must match.
     */
    private native long initDevWithInfoNative(IPCDeviceDefines.IPCDevInfo devInfo, long devCtxPtr);

    private native void destroyDevNative(IPCDevice dev, long devCtxPtr);

    /**
     * username sits before listener here, matching the public reqLogin order.
     */
    private native int reqLoginNative(IPCDevice dev, String username, IPCReqListener listener, long devCtxPtr);

    private native int reqConnectDevNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqLoadSettingNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqModifyAliasNative(IPCDevice dev, IPCReqListener listener, String alias, long devCtxPtr);

    private native int reqPTZCapabilityNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqPTZStatusNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqMotorCapabilityNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqMotorStatusNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqMotorSetConfigNative(IPCDevice dev, IPCReqListener listener, int channel, int id, int type, int enable, long devCtxPtr);

    private native int reqMotorMoveToNative(IPCDevice dev, IPCReqListener listener, int channel, int srcx, int srcy, long devCtxPtr);

    private native int reqMotorMoveByNative(IPCDevice dev, IPCReqListener listener, int channel, int offsetx, int offsety, long devCtxPtr);

    private native int reqMotorMoveStepNative(IPCDevice dev, IPCReqListener listener, int channel, int direction, long devCtxPtr);

    private native int reqMotorMoveStopNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqMotorMoveZoomNative(IPCDevice dev, IPCReqListener listener, int direction, int channel, long devCtxPtr);

    private native int reqMotorMoveZoomToNative(IPCDevice dev, IPCReqListener listener, float focalLength, int channel, long devCtxPtr);

    private native int reqSetLensMaskNative(IPCDevice dev, IPCReqListener listener, int channel, int enable, long devCtxPtr);

    private native int reqGetLensMaskNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqManualCalibrateNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqPresetListNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqPresetAddNative(IPCDevice dev, IPCReqListener listener, String name, int channel, long devCtxPtr);

    private native int reqPresetModifyNative(IPCDevice dev, IPCReqListener listener, int id, String name, boolean setDefault, int channel, long devCtxPtr);

    private native int reqPresetRemoveNative(IPCDevice dev, IPCReqListener listener, ArrayList<Integer> ids, int channel, long devCtxPtr);

    private native int reqPresetClearNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqPresetGotoNative(IPCDevice dev, IPCReqListener listener, int id, int channel, long devCtxPtr);

    private native int reqLoadTourInfosNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqGetTourInfoNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetTourInfoNative(IPCDevice dev, IPCReqListener listener, int spot, int loop, long devCtxPtr);

    private native int reqGetScanTourNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetScanTourNative(IPCDevice dev, IPCReqListener listener, IPCDeviceDefines.IPCScanTour scanTour, long devCtxPtr);

    private native int reqGetMultiPointPlanNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetMultiPointPlanNative(IPCDevice dev, IPCReqListener listener, ArrayList<IPCDeviceDefines.IPCPTZPlan> ptzPlans, long devCtxPtr);

    private native int reqGetWifiConnectInfoNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqCondenseVideoIntervalNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSDInfosNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqHDInfosNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqStorageAssistantInfoNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetStorageLoopStatusNative(IPCDevice dev, IPCReqListener listener, int enable, long devCtxPtr);

    private native int reqFormatSDNative(IPCDevice dev, IPCReqListener listener, String serial, long devCtxPtr);

    private native int reqSoftwareVersionNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqGetRecordPlanNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqSetRecordPlanNative(IPCDevice dev, IPCReqListener listener, int channel, ArrayList<IPCDeviceDefines.IPCPlan> recordPlans, int condense, long devCtxPtr);

    private native int reqGetPlanAdvanceNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetPlanAdvanceNative(IPCDevice dev, IPCReqListener listener, int main, int sub, long devCtxPtr);

    private native int reqResetNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqRebootNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqGetTimingRebootNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetTimingRebootNative(IPCDevice dev, IPCReqListener listener, int enable, int hour, String weekday, long devCtxPtr);

    private native int reqSetAPPasswordNative(IPCDevice dev, IPCReqListener listener, String password, long devCtxPtr);

    private native int reqGetVideoPortNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqGetVideoInfoNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    /**
     * The fifth parameter, declared audioMix, receives the value reqSetVideoInfo passes as
     * channel.
     */
    private native int reqSetVideoInfoNative(IPCDevice dev, IPCReqListener listener, IPCDeviceDefines.IPCVideoInfo info30, IPCDeviceDefines.IPCVideoInfo info07, int audioMix, long devCtxPtr);

    private native int reqUpdateTimeNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqImageSwitchConfigNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetImageFlipTypeNative(IPCDevice dev, IPCReqListener listener, int type, long devCtxPtr);

    private native int reqSetWhiteLampLevelNative(IPCDevice dev, IPCReqListener listener, int level, long devCtxPtr);

    private native int reqSetWideDynamicNative(IPCDevice dev, IPCReqListener listener, int rangeMode, int channel, long devCtxPtr);

    private native int reqSetMicrophoneVolumeNative(IPCDevice dev, IPCReqListener listener, int garden, long devCtxPtr);

    private native int reqSetSpeakerVolumeNative(IPCDevice dev, IPCReqListener listener, int garden, long devCtxPtr);

    private native int reqExitWiFiDirectModeNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSetChannelNameNative(IPCDevice dev, IPCReqListener listener, int channel, String name, long devCtxPtr);

    private native int reqSwitchSettingNative(IPCDevice dev, IPCReqListener listener, int channel, int type, long devCtxPtr);

    private native int reqSetPasswordNative(IPCDevice dev, IPCReqListener listener, String oldPass, String newPass, long devCtxPtr);

    private native int reqDevScanWifiNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSendWifiToDevNative(IPCDevice dev, IPCReqListener listener, IPCDeviceDefines.IPCOnboardWifiInfo onboardWifiInfo, long devCtxPtr);

    private native int reqGetDevConnectStatusNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    private native int reqGetClientIDNative(IPCDevice dev, IPCReqListener listener, long devCtxPtr);

    private native int reqSearchVideoNative(IPCDevice dev, IPCReqListener listener, int year, long beginTime, int position, long devCtxPtr);

    private native int reqSearchVideoAllNative(IPCDevice dev, IPCReqListener listener, int position, long beginTime, long devCtxPtr);

    private native int reqSearchMediaNative(IPCDevice dev, IPCReqListener listener, int mediaPos, long beginTime, long endTime, ArrayList<Integer> recordType, ArrayList<Integer> saveReason, ArrayList<Integer> mediaType, long devCtxPtr);

    private native int reqDownloadMediaNative(IPCDevice dev, IPCReqListener listener, int type, IPCDeviceDefines.IPCSearchMedia media, String name, int channel, long devCtxPtr);

    /**
     * Declares no listener parameter, matching reqDownloadCancel.
     */
    private native int reqDownloadCancelNative(IPCDevice dev, int taskID, long devCtxPtr);

    private native int reqConfigRecoveryNative(IPCDevice dev, IPCReqListener listener, int channel, long devCtxPtr);

    /**
     * Last native declaration; isOpen arrives as a JNI boolean.
     */
    private native int reqManualAlarmNative(IPCDevice dev, IPCReqListener listener, boolean isOpen, long devCtxPtr);

}
