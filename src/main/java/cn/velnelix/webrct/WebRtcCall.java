package cn.velnelix.webrct;

import org.linphone.core.CallDirection;
import org.linphone.core.WelvaniaAddress;
import org.linphone.core.WelvaniaCall;
import org.linphone.core.WelvaniaCallLog;
import org.linphone.core.WelvaniaCallParams;
import org.linphone.core.WelvaniaCallStats;
import org.linphone.core.WelvaniaChatRoom;
import org.linphone.core.WelvaniaConference;
import org.linphone.core.WelvaniaInfoMessage;
import org.linphone.core.WelvaniaPlayer;
import org.linphone.core.ErrorInfo;
import org.linphone.core.Reason;

/**
 * Exposes a WebRTC session through the WelvaniaCall interface. Only the remote address and
 * remote params carry data; every other getter returns null, false or zero, and the setters and
 * actions do nothing.
 */
public class WebRtcCall implements WelvaniaCall {
    /**
     * getRemoteParams always returns this same instance, and all of its getters return null, false
     * or zero.
     */
    WelvaniaCallParams param = new WebRtcCallParam();
    private String mRemote;
    private WelvaniaAddress mAddress;

    public WebRtcCall(String remote) {
        mRemote = remote;
        // Built once from the remote id, so getRemoteAddress always returns the same object.
        mAddress = new WebRtcAddress(remote);
    }

    @Override
    public void setListener(WelvaniaCallListener welvaniaCallListener) {

    }

    @Override
    public State getTransferState() {
        return null;
    }

    @Override
    public WelvaniaCallParams getCurrentParamsCopy() {
        // Returns null, not a copy of param, so callers must check before reading current params.
        return null;
    }

    @Override
    public WelvaniaCallParams getRemoteParams() {
        return param;
    }

    @Override
    public void zoomVideo(float v, float v1, float v2) {

    }

    @Override
    public void sendInfoMessage(WelvaniaInfoMessage info) {

    }

    @Override
    public void startRecording() {

    }

    @Override
    public void stopRecording() {

    }

    @Override
    public boolean mediaInProgress() {
        // Always false, so media is never reported as in progress.
        return false;
    }

    @Override
    public State getState() {
        // Always null, so callers that switch on or compare the state must check for null first.
        return null;
    }

    @Override
    public boolean cameraEnabled() {
        return false;
    }

    @Override
    public void enableCamera(boolean b) {

    }

    @Override
    public WelvaniaCall getTransferTargetCall() {
        return null;
    }

    @Override
    public WelvaniaCall getTransfererCall() {
        return null;
    }

    @Override
    public WelvaniaCallStats getAudioStats() {
        return null;
    }

    @Override
    public WelvaniaCallStats getVideoStats() {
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
    public WelvaniaAddress getRemoteAddress() {
        return mAddress;
    }

    @Override
    public CallDirection getDirection() {
        // Direction is null, so incoming and outgoing calls cannot be told apart through this
        // call.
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
    public WelvaniaCallLog getCallLog() {
        return null;
    }

    @Override
    public WelvaniaCall getReplacedCall() {
        return null;
    }

    @Override
    public WelvaniaPlayer getPlayer() {
        return null;
    }

    @Override
    public float getPlayVolume() {
        return 0;
    }

    @Override
    public int getDuration() {
        // Duration, volume and quality values all read as zero.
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
    public WelvaniaChatRoom getChatRoom() {
        return null;
    }

    @Override
    public boolean isInConference() {
        return false;
    }

    @Override
    public WelvaniaConference getConference() {
        return null;
    }

    @Override
    public Object getUserData() {
        return null;
    }

    @Override
    public void setUserData(Object o) {

    }

    @Override
    public ErrorInfo getErrorInfo() {
        return null;
    }
}
