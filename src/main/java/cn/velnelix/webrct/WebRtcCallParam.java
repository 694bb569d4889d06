/*
 * Gives Linphone-facing code a LinphoneCallParams that holds no state. Every setter, add and clear
 * method ignores its arguments, and every getter returns null, false or zero whatever was set
 * before. WebRtcCall returns an instance of it as its remote params, so callers reading those
 * params see fixed values instead of real session data.
 */
package cn.velnelix.webrct;

import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoSize;

public class WebRtcCallParam implements LinphoneCallParams {
    @Override
    public LinphoneCore.MediaEncryption getMediaEncryption() {
        return null;
    }

    @Override
    public void setMediaEnctyption(LinphoneCore.MediaEncryption mediaEncryption) {

    }

    @Override
    public boolean getVideoEnabled() {
        // Video always reads as disabled, and setVideoEnabled does not change that.
        return false;
    }

    @Override
    public void setVideoEnabled(boolean b) {

    }

    @Override
    public boolean realTimeTextEnabled() {
        return false;
    }

    @Override
    public void enableRealTimeText(boolean enable) {

    }

    @Override
    public void setAudioBandwidth(int i) {

    }

    @Override
    public void enableLowBandwidth(boolean b) {

    }

    @Override
    public boolean isLowBandwidthEnabled() {
        // Low-bandwidth mode always reads as off; enableLowBandwidth and setAudioBandwidth store
        // nothing.
        return false;
    }

    @Override
    public void addCustomHeader(String s, String s1) {

    }

    @Override
    public String getCustomHeader(String s) {
        // Headers given to addCustomHeader are dropped, so every lookup returns null for any name.
        return null;
    }

    @Override
    public void setSessionName(String s) {

    }

    @Override
    public String getSessionName() {
        return null;
    }

    @Override
    public void setRecordFile(String s) {

    }

    @Override
    public void setAudioDirection(LinphoneCore.MediaDirection mediaDirection) {

    }

    @Override
    public LinphoneCore.MediaDirection getAudioDirection() {
        // The directions read as null and not as a MediaDirection value, so callers comparing them
        // must allow for null.
        return null;
    }

    @Override
    public void setVideoDirection(LinphoneCore.MediaDirection mediaDirection) {

    }

    @Override
    public LinphoneCore.MediaDirection getVideoDirection() {
        return null;
    }

    @Override
    public VideoSize getSentVideoSize() {
        // Neither the sent nor the received video size is known; both return null.
        return null;
    }

    @Override
    public VideoSize getReceivedVideoSize() {
        return null;
    }

    @Override
    public void enableVideoMulticast(boolean b) {

    }

    @Override
    public boolean videoMulticastEnabled() {
        return false;
    }

    @Override
    public void enableAudioMulticast(boolean b) {

    }

    @Override
    public boolean audioMulticastEnabled() {
        return false;
    }

    @Override
    public PayloadType getUsedAudioCodec() {
        // No codec is reported for either the audio stream or the video stream.
        return null;
    }

    @Override
    public PayloadType getUsedVideoCodec() {
        return null;
    }

    @Override
    public void addCustomSdpMediaAttribute(LinphoneCore.StreamType streamType, String s, String s1) {

    }

    @Override
    public void addCustomSdpAttribute(String s, String s1) {

    }

    @Override
    public String getCustomSdpMediaAttribute(LinphoneCore.StreamType streamType, String s) {
        return null;
    }

    @Override
    public String getCustomSdpAttribute(String s) {
        // SDP attributes are dropped just like headers, so both SDP getters return null for any
        // key or stream type.
        return null;
    }

    @Override
    public void clearCustomSdpMediaAttributes(LinphoneCore.StreamType streamType) {

    }

    @Override
    public void clearCustomSdpAttributes() {

    }

    @Override
    public void setPrivacy(int i) {

    }

    @Override
    public int getPrivacy() {
        // Privacy always reads as zero, whatever setPrivacy received.
        return 0;
    }
}
