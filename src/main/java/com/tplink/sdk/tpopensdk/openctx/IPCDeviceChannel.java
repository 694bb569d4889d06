/*
 * Wraps a native channel through one long handle: each public method passes mNativeChannelPointer
 * to a matching private native method and returns its result unchanged. Unlike the device wrapper,
 * these methods take no channel ID, because the handle alone selects the channel.
 */
package com.tplink.sdk.tpopensdk.openctx;

import com.tplink.sdk.tpopensdk.bean.IPCDeviceDefines.*;

import java.util.ArrayList;

public class IPCDeviceChannel {
    /**
     * Package-private and non-final. This class is not Parcelable, so the handle does not travel
     * through a Parcel.
     */
    long mNativeChannelPointer = 0;
    public IPCDeviceChannel(long nativePointer){
        mNativeChannelPointer = nativePointer;
    }

    private native void destroyChannelNative(long nativeChannelPointer);

    /**
     * Passes the handle to native code but leaves the field unchanged, so any later call on this
     * object still forwards the same value.
     */
    public void destroyChannel(){
        destroyChannelNative(mNativeChannelPointer);
    }

    private native int getIDNative(long nativeChannelPointer);

    public int getID(){
        return getIDNative(mNativeChannelPointer);
    }

    private native String getSoftwareVersionNative(long nativeChannelPointer);

    public String getSoftwareVersion(){
        return getSoftwareVersionNative(mNativeChannelPointer);
    }

    private native String getHardwareVersionNative(long nativeChannelPointer);

    public String getHardwareVersion(){
        return getHardwareVersionNative(mNativeChannelPointer);
    }

    private native String getAliasNative(long nativeChannelPointer);

    public String getAlias(){
        return getAliasNative(mNativeChannelPointer);
    }

    private native int isOnlineNative(long nativeChannelPointer);

    /**
     * These status queries return int, not boolean, carrying the native value as is.
     */
    public int isOnline(){
        return isOnlineNative(mNativeChannelPointer);
    }

    private native int isActivedNative(long nativeChannelPointer);

    public int isActived(){
        return isActivedNative(mNativeChannelPointer);
    }

    private native int isSharedNative(long nativeChannelPointer);

    public int isShared(){
        return isSharedNative(mNativeChannelPointer);
    }

    private native int isSharingNative(long nativeChannelPointer);

    public int isSharing(){
        return isSharingNative(mNativeChannelPointer);
    }

    private native int isInSharePeriodNative(long nativeChannelPointer);

    public int isInSharePeriod(){
        return isInSharePeriodNative(mNativeChannelPointer);
    }


    private native IPCVideoInfo getMainVideoInfoNative(long nativeChannelPointer);

    public IPCVideoInfo getMainVideoInfo(){
        return getMainVideoInfoNative(mNativeChannelPointer);
    }

    private native IPCVideoInfo getMinorVideoInfoNative(long nativeChannelPointer);

    public IPCVideoInfo getMinorVideoInfo(){
        return getMinorVideoInfoNative(mNativeChannelPointer);
    }

    private native IPCVideoCapability getMainVideoCapabilityNative(long nativeChannelPointer);

    public IPCVideoCapability getMainVideoCapability(){
        return getMainVideoCapabilityNative(mNativeChannelPointer);
    }

    private native IPCVideoCapability getMinorVideoCapabilityNative(long nativeChannelPointer);

    public IPCVideoCapability getMinorVideoCapability(){
        return getMinorVideoCapabilityNative(mNativeChannelPointer);
    }

    private native ArrayList<IPCPreset> getPresetListNative(long nativeChannelPointer);

    /**
     * Returns the list built by the native method, with no copying in Java.
     */
    public ArrayList<IPCPreset> getPresetList(){ return getPresetListNative(mNativeChannelPointer); }
}
