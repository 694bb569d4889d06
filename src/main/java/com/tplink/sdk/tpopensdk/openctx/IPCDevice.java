/*
 * Exposes a device that lives on the native side through a single long handle: every public
 * accessor and capability query forwards its arguments plus mNativeDevPointer to a matching
 * private native method and returns that result unchanged. Nothing is cached or converted in Java,
 * so each call reaches native code again and two instances holding the same value read the same
 * native data. Parcelable support writes and reads just that long, so the handle can be passed
 * between components. Channel-scoped queries take a channel ID, and capability checks also take an
 * API level; both are passed through untouched.
 */
package com.tplink.sdk.tpopensdk.openctx;

import android.os.Parcel;
import android.os.Parcelable;

import com.tplink.sdk.tpopensdk.bean.IPCDeviceDefines.*;

import java.util.ArrayList;

/**
 * Instances are thin views over the handle: creating or parceling one copies no device data, and
 * nothing in this class frees or releases the native object.
 */
public class IPCDevice implements Parcelable {
    /**
     * Starts at 0 and is replaced by either constructor. It is public and non-final, so outside
     * code can reassign it, and every later call uses whatever value it holds then. No method
     * checks for 0 before handing it to native code.
     */
    public long mNativeDevPointer = 0;
    /**
     * Stores the handle as given; no validation and no native call happen at construction.
     */
    public IPCDevice(long nativeDevPointer){
        mNativeDevPointer = nativeDevPointer;
    }

    /**
     * Reads exactly one long, matching the single writeLong in writeToParcel. Adding a field means
     * changing both methods in the same order; otherwise later values are read from the wrong
     * position.
     */
    public IPCDevice(Parcel in){
        mNativeDevPointer = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework the parcel holds no special objects such as file
        // descriptors. That holds because only a long is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the handle value is written, not alias, credentials or channel data. The receiving
        // side rebuilds an IPCDevice that carries the same value and no device data of its own.
        dest.writeLong(mNativeDevPointer);
    }

    /**
     * The Parcelable contract requires this field; Android uses it to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<IPCDevice> CREATOR = new Creator<IPCDevice>() {
        @Override
        public IPCDevice createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor so the read order is defined in one place.
            return new IPCDevice(in);
        }

        @Override
        public IPCDevice[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills in the elements.
            return new IPCDevice[size];
        }
    };

    /**
     * Each getter from here on makes one native call per invocation. Results are not cached in
     * Java, so repeated calls reach native code again.
     */
    public  long getID(){
        return getIDNative(mNativeDevPointer);
    }
    /**
     * Returns the native type code as a raw int, with no mapping to a Java enum.
     */
    public int getType(){
        return getTypeNative(mNativeDevPointer);
    }
    /**
     * isIPC and isNVR are separate native queries; nothing in Java ties their results together or
     * makes them exclusive.
     */
    public boolean isIPC(){ return isIPCNative(mNativeDevPointer); }
    public boolean isNVR(){ return isNVRNative(mNativeDevPointer);}
    public String getAlias(){
        return getAliasNative(mNativeDevPointer);
    }
    public String getUserName(){
        return getUserNameNative(mNativeDevPointer);
    }
    public String getPassword(){
        return getPasswordNative(mNativeDevPointer);
    }
    public String getModel(){
        return getModelNative(mNativeDevPointer);
    }
    /**
     * The software and hardware version strings come straight from native code. The version
     * comparison methods further down are separate native calls and do not use these getters.
     */
    public String getSoftwareVersion(){
        return getSoftwareVersionNative(mNativeDevPointer);
    }
    public String getHardwareVersion(){
        return getHardwareVersionNative(mNativeDevPointer);
    }
    public String getAddress(){
        return getAddressNative(mNativeDevPointer);
    }
    /**
     * Returns the native int unchanged, with no range check.
     */
    public int getVideoPort(){
        return getVideoPortNative(mNativeDevPointer);
    }
    /**
     * The channel index is forwarded as the first native argument. The returned IPCDeviceChannel
     * wraps its own handle and offers destroyChannel, which this class never calls.
     */
    public IPCDeviceChannel getChannel(int channel){
        return getChannelNative(channel, mNativeDevPointer);
    }
    /**
     * Returns the list the native method builds; each element is an IPCDeviceChannel wrapping its
     * own handle, as with getChannel.
     */
    public ArrayList<IPCDeviceChannel> getChannelList(){
        return getChannelListNative(mNativeDevPointer);
    }
    /**
     * The maximum and activated channel counts are fetched independently, so comparing them costs
     * two separate native calls.
     */
    public int getMaxChannelNum(){
        return getMaxChannelNumNative(mNativeDevPointer);
    }
    public int getActivedChannelNum(){
        return getActivedChannelNumNative(mNativeDevPointer);
    }
    /**
     * The share, state and connection queries below return int, not boolean, so callers compare
     * the raw native value. The channel ID lands in the native parameter named devID.
     */
    public int isSharedDev(int chnID){
        return isSharedDevNative(chnID, mNativeDevPointer);
    }
    public int isSharingDev(int chnID){
        return isSharingDevNative(chnID, mNativeDevPointer);
    }
    public int isInSharePeriod(int chnID){
        return isInSharePeriodNative(chnID, mNativeDevPointer);
    }
    public int getState(int chnID){
        return getStateNative(chnID, mNativeDevPointer);
    }
    public int isConnected(int chnID){
        return isConnectedNative(chnID, mNativeDevPointer);
    }
    /**
     * Presets are looked up by channel ID here, while IPCDeviceChannel.getPresetList reaches them
     * through a channel handle instead.
     */
    public ArrayList<IPCPreset> getPresetList(int chnID){
        return getPresetListNative(chnID, mNativeDevPointer);
    }
    /**
     * getSDList and getHDList share one native method, and the boolean selects the list: false
     * here, true in getHDList. Both return IPCStorageInfo elements.
     */
    public ArrayList<IPCStorageInfo> getSDList(){
        return getSDListNative(false, mNativeDevPointer);
    }
    /**
     * Passes true to the same native method that getSDList calls with false.
     */
    public ArrayList<IPCStorageInfo> getHDList(){
        return getSDListNative(true, mNativeDevPointer);
    }
    /**
     * Device-wide queries such as connected clients, multi-point plans and motion detection take
     * no channel ID; only the handle is passed.
     */
    public ArrayList<IPCConnectedClient> getConnectedClient() { return getConnectedClientNative(mNativeDevPointer); }
    public ArrayList<IPCPTZPlan> getMultiPointPlan(){
        return getMultiPointPlanNative(mNativeDevPointer);
    }
    public IPCMotionDetectInfo getMotionDetInfo(){
        return getMotionDetInfoNative(mNativeDevPointer);
    }
    /**
     * Main and minor stream info and capability are four distinct native calls, each taking the
     * channel ID first.
     */
    public IPCVideoInfo getMainVideoInfo(int chnID){
        return getMainVideoInfoNative(chnID, mNativeDevPointer);
    }
    public IPCVideoInfo getMinorVideoInfo(int chnID){
        return getMinorVideoInfoNative(chnID, mNativeDevPointer);
    }
    public IPCVideoCapability getMainVideoCapability(int chnID){
        return getMainVideoCapabilityNative(chnID, mNativeDevPointer);
    }
    public IPCVideoCapability getMinorVideoCapability(int chnID){
        return getMinorVideoCapabilityNative(chnID, mNativeDevPointer);
    }
    /**
     * Each settings object from here to getPTZStatus is built by a single native call and returned
     * without modification.
     */
    public IPCPassengerFlow getPassengerFlowInfo(){
        return  getPassengerFlowInfoNative(mNativeDevPointer);
    }
    public IPCRebootInfo getTimingRebootInfo(){
        return  getTimingRebootInfoNative(mNativeDevPointer);
    }
    public IPCWlanApInfo getWlanApInfo() {
        return getWlanApInfoNative(mNativeDevPointer);
    }
    public IPCImageSwitch getImageSwitchInfo() {
        return getImageSwitchInfoNative(mNativeDevPointer);
    }
    public IPCWifiConnectInfo getWifiConnectInfo(){
        return getWifiConnectInfoNative(mNativeDevPointer);
    }
    public IPCTourInfo getTourInfo(){
        return getTourInfoNative(mNativeDevPointer);
    }
    public IPCScanTour getScanTour(){
        return getScanTourNative(mNativeDevPointer);
    }
    public IPCRecordPlan getRecordPlan(){
        return getRecordPlanNative(mNativeDevPointer);
    }
    public IPCRecordPlanAdvance getRecordPlanAdvance(){
        return getRecordPlanAdvanceNative(mNativeDevPointer);
    }
    /**
     * PTZ status is read device-wide with no channel ID, even though supportPTZ takes one.
     */
    public IPCPTZStatus getPTZStatus(){
        return getPTZStatusNative(mNativeDevPointer);
    }
    /**
     * The three version comparisons pass the caller's string first and return the native int as
     * is. Java gives no meaning to its sign or value, and a null string is forwarded unchanged.
     */
    public int p2PSupportVersionCompare(String version){
        return  p2PSupportVersionCompareNative(version, mNativeDevPointer);
    }
    public int relaySupportVersionCompare(String version){
        return  relaySupportVersionCompareNative(version, mNativeDevPointer);
    }
    public int streamSupportVersionCompare(String version){
        return  streamSupportVersionCompareNative(version, mNativeDevPointer);
    }
    /**
     * The stream ID is forwarded directly, and the int result is not converted to boolean.
     */
    public int isExStreamSupport(int streamID){
        return  isExStreamSupportNative(streamID, mNativeDevPointer);
    }
    /**
     * Every capability query from here to the last public method has the same shape: channel ID,
     * then apiLevel, then the handle, returning the native boolean unchanged. Adding one means
     * adding a matching private native declaration below with the same argument order.
     */
    public boolean supportLED(int chnID, int apiLevel){
        return  supportLEDNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportTargetTrack(int chnID, int apiLevel){
        return  supportTargetTrackNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDevAlarm(int chnID, int apiLevel){
        return  supportDevAlarmNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDevSoundAlarm(int chnID, int apiLevel){
        return  supportDevSoundAlarmNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDevLightAlarm(int chnID, int apiLevel){
        return  supportDevLightAlarmNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportManualAlarm(int chnID, int apiLevel){
        return  supportManualAlarmNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDigitalSensitivity(int chnID, int apiLevel){
        return  supportDigitalSensitivityNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportPlayback(int chnID, int apiLevel){
        return  supportPlaybackNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportClientInfo(int chnID, int apiLevel){
        return  supportClientInfoNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportExposeModule(int chnID, int apiLevel){
        return  supportExposeModuleNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportClearLicenceModule(int chnID, int apiLevel){
        return  supportClearLicenceModuleNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportSupplementLampModule(int chnID, int apiLevel){
        return  supportSupplementLampModuleNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportWhiteSupplementLamp(int chnID, int apiLevel){
        return  supportWhiteSupplementLampNative(chnID,apiLevel, mNativeDevPointer);
    }
    /**
     * The record plan, timing and motion checks are independent queries; in Java, a true from one
     * implies nothing about another.
     */
    public boolean supportRecordPlan(int chnID, int apiLevel){
        return  supportRecordPlanNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportRecordTiming(int chnID, int apiLevel){
        return  supportRecordTimingNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportRecordMotion(int chnID, int apiLevel){
        return  supportRecordMotionNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportChangePassword(int chnID, int apiLevel){
        return  supportChangePasswordNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportLocalStorage(int chnID, int apiLevel){
        return  supportLocalStorageNative(chnID,apiLevel, mNativeDevPointer);
    }

    /**
     * Motor, PTZ, preset, calibration and tour support are separate queries. A caller needing
     * several must check each, because none implies another on the Java side.
     */
    public boolean supportMotor(int chnID, int apiLevel){
        return  supportMotorNative(chnID,apiLevel, mNativeDevPointer);
    }

    public boolean supportPTZ(int chnID, int apiLevel){
        return  supportPTZNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportPreset(int chnID, int apiLevel){
        return supportPresetNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportCalibrate(int chnID, int apiLevel){
        return  supportCalibrateNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportScanTour(int chnID, int apiLevel){
        return  supportScanTourNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportMultiPointTour(int chnID, int apiLevel){
        return  supportMultiPointTourNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportSpeaker(int chnID, int apiLevel){
        return  supportSpeakerNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportMicrophone(int chnID, int apiLevel){
        return  supportMicrophoneNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportAudio(int chnID, int apiLevel){
        return  supportAudioNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportVad(int chnID, int apiLevel){
        return  supportVadNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportAEC(int chnID, int apiLevel){
        return supportAECNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportFullDuplexTalk(int chnID, int apiLevel){
        return  supportFullDuplexTalkNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportMotion(int chnID, int apiLevel){
        return supportMotionNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportTamper(int chnID, int apiLevel){
        return  supportTamperNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportMsgPush(int chnID, int apiLevel){
        return  supportMsgPushNative(chnID,apiLevel, mNativeDevPointer);
    }
    /**
     * The fish-eye device, fish-eye, top-mode and wall-mode checks each call their own native
     * method; nothing in Java combines them.
     */
    public boolean supportFishEyeDev(int chnID, int apiLevel){
        return supportFishEyeDevNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportFishEye(int chnID, int apiLevel){
        return  supportFishEyeNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportFishEyeTopMode(int chnID, int apiLevel){
        return supportFishEyeTopModeNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportFishEyeWallMode(int chnID, int apiLevel){
        return supportFishEyeWallModeNative(chnID, apiLevel, mNativeDevPointer);
    }
    public boolean supportShare(int chnID, int apiLevel){
        return  supportShareNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportLensMask(int chnID, int apiLevel){
        return  supportLensMaskNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDownloadProtocol(int chnID, int apiLevel){
        return  supportDownloadProtocolNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportDownloadVideo(int chnID, int apiLevel){
        return  supportDownloadVideoNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportCondenseVideo(int chnID, int apiLevel){
        return  supportCondenseVideoNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportGreeter(int chnID, int apiLevel){
        return  supportGreeterNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportVideoMsg(int chnID, int apiLevel){
        return  supportVideoMsgNative(chnID,apiLevel, mNativeDevPointer);
    }
    /**
     * Pairs with getTimingRebootInfo above, which takes no channel ID even though this check does.
     */
    public boolean supportTimingReboot(int chnID, int apiLevel){
        return  supportTimingRebootNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportCPE(int chnID, int apiLevel){
        return  supportCPENative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportPassengerStatistics(int chnID, int apiLevel){
        return  supportPassengerStatisticsNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportHeatMap(int chnID, int apiLevel){
        return  supportHeatMapNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportWirelessHotspot(int chnID, int apiLevel){
        return  supportWirelessHotspotNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportMoreSDInfo(int chnID, int apiLevel){
        return  supportMoreSDInfoNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportSpeakerVolume(int chnID, int apiLevel){
        return  supportSpeakerVolumeNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportPlaybackScale(int chnID, int apiLevel){
        return  supportPlaybackScaleNative(chnID,apiLevel, mNativeDevPointer);
    }
    public boolean supportWifiConnectionInfo(int chnID, int apiLevel){
        return  supportWifiConnectionInfoNative(chnID,apiLevel, mNativeDevPointer);
    }

    /**
     * JNI binds these declarations by class, name and parameter types. Renaming one or changing
     * its signature breaks the link, and calling an unbound native method raises
     * UnsatisfiedLinkError.
     */
    private native long getIDNative(long nativeDevPointer);

    private native int getTypeNative(long nativeDevPointer);

    private native boolean isIPCNative(long nativeDevPointer);

    private native boolean isNVRNative(long nativeDevPointer);

    private native String getAliasNative(long nativeDevPointer);

    private native String getModelNative(long nativeDevPointer);

    private native String getSoftwareVersionNative(long nativeDevPointer);

    private native String getHardwareVersionNative(long nativeDevPointer);

    private native String getAddressNative(long nativeDevPointer);

    private native String getUserNameNative(long nativeDevPointer);

    private native String getPasswordNative(long nativeDevPointer);

    private native int getVideoPortNative(long nativeDevPointer);

    /**
     * The channel index comes before the handle here and in every channel-taking native below;
     * keep that order if a signature changes.
     */
    private native IPCDeviceChannel getChannelNative(int chnID, long nativeDevPointer);

    private native ArrayList<IPCDeviceChannel> getChannelListNative(long nativeDevPointer);

    private native int getMaxChannelNumNative(long nativeDevPointer);

    private native int getActivedChannelNumNative(long nativeDevPointer);

    /**
     * The parameter is named devID, but the public wrappers pass it a channel ID.
     */
    private native int isSharedDevNative(int devID, long nativeDevPointer);

    private native int isSharingDevNative(int devID, long nativeDevPointer);

    private native int isInSharePeriodNative(int devID, long nativeDevPointer);

    private native int getStateNative(int devID, long nativeDevPointer);

    private native int isConnectedNative(int devID, long nativeDevPointer);

    private native ArrayList<IPCPreset> getPresetListNative(int devID, long nativeDevPointer);

    /**
     * isHd is true when called from getHDList and false from getSDList.
     */
    private native ArrayList<IPCStorageInfo> getSDListNative(boolean isHd, long nativeDevPointer);

    private native ArrayList<IPCConnectedClient> getConnectedClientNative(long nativeDevPointer);

    private native ArrayList<IPCPTZPlan> getMultiPointPlanNative(long nativeDevPointer);

    private native IPCMotionDetectInfo getMotionDetInfoNative(long nativeDevPointer);

    private native IPCVideoInfo getMainVideoInfoNative(int chnID, long nativeDevPointer);

    private native IPCVideoInfo getMinorVideoInfoNative(int chnID, long nativeDevPointer);

    private native IPCVideoCapability getMainVideoCapabilityNative(int chnID, long nativeDevPointer);

    private native IPCVideoCapability getMinorVideoCapabilityNative(int chnID, long nativeDevPointer);

    private native IPCPassengerFlow getPassengerFlowInfoNative(long nativeDevPointer);

    private native IPCRebootInfo getTimingRebootInfoNative(long nativeDevPointer);

    private native IPCWlanApInfo getWlanApInfoNative(long nativeDevPointer);

    private native IPCImageSwitch getImageSwitchInfoNative(long nativeDevPointer);

    private native IPCWifiConnectInfo getWifiConnectInfoNative(long nativeDevPointer);

    private native IPCTourInfo getTourInfoNative(long nativeDevPointer);

    private native IPCScanTour getScanTourNative(long nativeDevPointer);

    private native IPCRecordPlan getRecordPlanNative(long nativeDevPointer);

    private native IPCRecordPlanAdvance getRecordPlanAdvanceNative(long nativeDevPointer);

    private native IPCPTZStatus getPTZStatusNative(long nativeDevPointer);

    /**
     * targetVersion receives the caller's string from the public compare methods unchanged.
     */
    private native int p2PSupportVersionCompareNative(String targetVersion, long nativeDevPointer);

    private native int relaySupportVersionCompareNative(String targetVersion, long nativeDevPointer);

    private native int streamSupportVersionCompareNative(String targetVersion, long nativeDevPointer);

    private native int isExStreamSupportNative(int streamID, long nativeDevPointer);

    /**
     * All capability natives take chnID, apiLevel and the handle in that order, matching the
     * wrappers above.
     */
    private native boolean supportLEDNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportTargetTrackNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDevAlarmNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDevSoundAlarmNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDevLightAlarmNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportManualAlarmNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDigitalSensitivityNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportPlaybackNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportClientInfoNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportExposeModuleNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportClearLicenceModuleNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportSupplementLampModuleNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportWhiteSupplementLampNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportRecordPlanNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportRecordTimingNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportRecordMotionNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportChangePasswordNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportLocalStorageNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMotorNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportPTZNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportPresetNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportCalibrateNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportScanTourNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMultiPointTourNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportSpeakerNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMicrophoneNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportAudioNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportVadNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportAECNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportFullDuplexTalkNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMotionNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportTamperNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMsgPushNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportFishEyeDevNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportFishEyeNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportFishEyeTopModeNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportFishEyeWallModeNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportShareNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportLensMaskNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDownloadProtocolNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportDownloadVideoNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportCondenseVideoNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportGreeterNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportVideoMsgNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportTimingRebootNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportCPENative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportPassengerStatisticsNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportHeatMapNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportWirelessHotspotNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportMoreSDInfoNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportSpeakerVolumeNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportPlaybackScaleNative(int chnID, int apiLevel, long nativeDevPointer);

    private native boolean supportWifiConnectionInfoNative(int chnID, int apiLevel, long nativeDevPointer);

}
