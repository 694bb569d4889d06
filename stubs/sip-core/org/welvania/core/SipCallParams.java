/*
 * Stand-in for the native SIP core's call parameters (WelvaniaCallParams). Media is not carried
 * by the stand-in, so only whether a call has video and its record file are kept.
 */
package org.welvania.core;

class SipCallParams implements WelvaniaCallParams {
	boolean video;
	String recordFile;

	SipCallParams(boolean video) {
		this.video = video;
	}

	SipCallParams copy() {
		SipCallParams p = new SipCallParams(video);
		p.recordFile = recordFile;
		return p;
	}

	@Override
	public boolean getVideoEnabled() {
		return video;
	}

	@Override
	public void setVideoEnabled(boolean b) {
		video = b;
	}

	@Override
	public void setRecordFile(String s) {
		recordFile = s;
	}

	@Override
	public WelvaniaCore.MediaEncryption getMediaEncryption() {
		return null;
	}

	@Override
	public void setMediaEnctyption(WelvaniaCore.MediaEncryption mediaEncryption) {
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
		return false;
	}

	@Override
	public void addCustomHeader(String s, String s1) {
	}

	@Override
	public String getCustomHeader(String s) {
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
	public void setAudioDirection(WelvaniaCore.MediaDirection mediaDirection) {
	}

	@Override
	public WelvaniaCore.MediaDirection getAudioDirection() {
		return null;
	}

	@Override
	public void setVideoDirection(WelvaniaCore.MediaDirection mediaDirection) {
	}

	@Override
	public WelvaniaCore.MediaDirection getVideoDirection() {
		return null;
	}

	@Override
	public VideoSize getSentVideoSize() {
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
		return null;
	}

	@Override
	public PayloadType getUsedVideoCodec() {
		return null;
	}

	@Override
	public void addCustomSdpMediaAttribute(WelvaniaCore.StreamType streamType, String s, String s1) {
	}

	@Override
	public void addCustomSdpAttribute(String s, String s1) {
	}

	@Override
	public String getCustomSdpMediaAttribute(WelvaniaCore.StreamType streamType, String s) {
		return null;
	}

	@Override
	public String getCustomSdpAttribute(String s) {
		return null;
	}

	@Override
	public void clearCustomSdpMediaAttributes(WelvaniaCore.StreamType streamType) {
	}

	@Override
	public void clearCustomSdpAttributes() {
	}

	@Override
	public void setPrivacy(int i) {
	}

	@Override
	public int getPrivacy() {
		return 0;
	}
}
