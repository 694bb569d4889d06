/*
 * Lets a WebRTC session stand in for a Linphone call. It is built from one remote identifier, and
 * the only objects it hands out are a WebRtcAddress for that identifier and a WebRtcCallParam as
 * its remote params.
 */
package cn.velnelix.webrct;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneConference;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphonePlayer;
import org.linphone.core.ErrorInfo;
import org.linphone.core.Reason;

/**
 * Exposes a WebRTC session through the LinphoneCall interface. Only the remote address and
 * remote params carry data; every other getter returns null, false or zero, and the setters and
 * actions do nothing.
 */
public class WebRtcCall implements LinphoneCall {
    /**
     * Package-private and created once per call; getRemoteParams returns this same instance every
     * time. As a WebRtcCallParam it reports video disabled and null codecs whatever is set on it.
     */
    LinphoneCallParams param = new WebRtcCallParam();
    /**
     * The identifier passed to the constructor, which mAddress also wraps.
     */
    private String mRemote;
    private LinphoneAddress mAddress;

    public WebRtcCall(String remote) {
        mRemote = remote;
        // The address is built once, so getRemoteAddress returns the same object on every call,
        // and its user name and display name both give back remote.
        mAddress = new WebRtcAddress(remote);
    }

    @Override
    public void setListener(LinphoneCallListener linphoneCallListener) {

    }

    @Override
    public State getTransferState() {
        return null;
    }

    @Override
    public LinphoneCallParams getCurrentParamsCopy() {
        return null;
    }

    @Override
    public LinphoneCallParams getRemoteParams() {
        // Returns the shared param field itself, not a copy; anything set on it through its
        // setters is ignored by WebRtcCallParam anyway.
        return param;
    }

    @Override
    public void zoomVideo(float v, float v1, float v2) {

    }

    @Override
    public void sendInfoMessage(LinphoneInfoMessage info) {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public boolean mediaInProgress() {
        return false;
    }

    @Override
    public State getState() {
        // The state is always null, so callers that compare or switch on it must allow for null
        // before using a State value.
        return null;
    }

    @Override
    public boolean cameraEnabled() {
        // The camera always reads as off and enableCamera ignores its argument, so video on or off
        // has to be tracked outside this object.
        return false;
    }

    @Override
    public void enableCamera(boolean b) {

    }

    @Override
    public LinphoneCall getTransferTargetCall() {
        return null;
    }

    @Override
    public LinphoneCall getTransfererCall() {
        return null;
    }

    @Override
    public LinphoneCallStats getAudioStats() {
        return null;
    }

    @Override
    public LinphoneCallStats getVideoStats() {
        return null;
    }

    @Override
    public String getAuthenticationToken() {
        return null;
    }

    @Override
    public boolean isAuthenticationTokenVerified() {
        return false;
    }

    @Override
    public void setAuthenticationTokenVerified(boolean b) {

    }

    @Override
    public LinphoneAddress getRemoteAddress() {
        // The one getter that returns data specific to this call: the WebRtcAddress built from the
        // remote identifier.
        return mAddress;
    }

    @Override
    public CallDirection getDirection() {
        return null;
    }

    @Override
    public String getRemoteContact() {
        return null;
    }

    @Override
    public String getRemoteUserAgent() {
        return null;
    }

    @Override
    public LinphoneCallLog getCallLog() {
        return null;
    }

    @Override
    public LinphoneCall getReplacedCall() {
        return null;
    }

    @Override
    public LinphonePlayer getPlayer() {
        return null;
    }

    @Override
    public float getPlayVolume() {
        return 0;
    }

    @Override
    public int getDuration() {
        // The duration stays zero because no call time is measured here.
        return 0;
    }

    @Override
    public Reason getReason() {
        return null;
    }

    @Override
    public float getCurrentQuality() {
        return 0;
    }

    @Override
    public float getAverageQuality() {
        return 0;
    }

    @Override
    public void enableEchoCancellation(boolean enable) {

    }

    @Override
    public boolean isEchoCancellationEnabled() {
        // Echo cancellation and the echo limiter always read as disabled, whatever the enable
        // methods received.
        return false;
    }

    @Override
    public void enableEchoLimiter(boolean enable) {

    }

    @Override
    public boolean isEchoLimiterEnabled() {
        return false;
    }

    @Override
    public void takeSnapshot(String file) {

    }

    @Override
    public LinphoneChatRoom getChatRoom() {
        return null;
    }

    @Override
    public boolean isInConference() {
        // Never reports conference membership, so getConference below is null as well.
        return false;
    }

    @Override
    public LinphoneConference getConference() {
        return null;
    }

    @Override
    public Object getUserData() {
        // setUserData discards its argument, so this returns null even after a value has been set.
        return null;
    }

    @Override
    public void setUserData(Object o) {

    }

    @Override
    public ErrorInfo getErrorInfo() {
        // No error info is produced, so failures are not reported through this getter.
        return null;
    }
}
