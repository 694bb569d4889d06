package org.linphone.core;

import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;
import cn.velnelix.webrct.IWebRtcCore;

/**
 * Shared wrapper around a LinphoneCore. Once a core is set, URL parsing, call params and
 * chat rooms go to it, otherwise to the superclass.
 */
public class Linphone$WebRctCore extends AbstractLinphoneCore implements IWebRtcCore{
    protected boolean mIsCalling;
    protected boolean mIsWebRtc;
    private LinphoneCore mCreativetogerCore = null;
    public static Linphone$WebRctCore HOLDER = new Linphone$WebRctCore();


    /**
     * Assigns the core before setCallClient so setProxy receives the new core, and starts in
     * non-WebRTC mode.
     */
    public void initLinphoneCore(LinphoneCore core) {
        mCreativetogerCore = core;
        setCallClient(false);
    }
    public boolean hasInitLinphoneCore() {
        return (mCreativetogerCore != null);
    }

    /**
     * Both branches hand the current core, possibly null before init, to setProxy. Only the WebRTC
     * flag differs.
     */
    public void setCallClient(boolean isWebRtc) {
        if (isWebRtcSupported()) {
            mIsWebRtc = isWebRtc;
            setProxy(mCreativetogerCore);
        } else {
            mIsWebRtc = false;
            setProxy(mCreativetogerCore);
        }
    }

    public boolean isWebRtcCalling() {
        return mIsWebRtc;
    }

    /**
     * True only when a call is active, has a remote address, and its user name differs from name.
     * The same user, no address or no call gives false.
     */
    public boolean isCalling(String name) {
        LinphoneCall call = getCurrentCall();
        if (call != null) {   //在通话中
            if (call.getRemoteAddress() != null) {
                if (call.getRemoteAddress().getUserName().equals(name)) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void iterate() {
        // Reads the field once so the null check and the call use the same reference.
        LinphoneCore core = mCreativetogerCore;
        if (core != null) {
            core.iterate();
        }
    }
    @Override
    public void terminateCall(LinphoneCall call) {
        // After ending calls the client reverts to non-WebRTC mode.
        super.terminateCall(call);
        setCallClient(false);
    }

    @Override
    public void terminateAllCalls() {
        super.terminateAllCalls();
        setCallClient(false);
    }

    @Override
    public LinphoneAddress interpretUrl(String destination)
            throws LinphoneCoreException {

        LinphoneCore core = mCreativetogerCore;
        if (core != null) {
            return core.interpretUrl(destination);
        }
        return super.interpretUrl(destination);
    }

    @Override
    public LinphoneCallParams createCallParams(final LinphoneCall call) {

        LinphoneCore core = mCreativetogerCore;
        if (core != null) {
            return core.createCallParams(call);
        }
        return super.createCallParams(call);

    }

    @Override
    public LinphoneChatRoom getOrCreateChatRoom(String room) {
        LinphoneCore core = mCreativetogerCore;
        if (core != null) {
            return core.getOrCreateChatRoom(room);
        }
        return super.getOrCreateChatRoom(room);
    }

    @Override
    public void addListener(final LinphoneCoreListener listener){
        isWebRtcSupported();
    }

    @Override
    public void acceptSdp(String roomId, SdpData sdpData) {
        isWebRtcSupported();
    }

    @Override
    public void acceptIce(ICEData iceArray) {
        isWebRtcSupported();
    }

    @Override
    public void startVideoSource() {
        isWebRtcSupported();
    }

    @Override
    public void stopVideoSource() {
        isWebRtcSupported();
    }

    // 是否支持webrtc
    private boolean isWebRtcSupported() {
        return true;
    }
}
