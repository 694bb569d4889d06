package org.linphone.core;

/**
 * Parameters of a call: whether it carries video, its record file and its media settings.
 */
public interface LinphoneCallParams {
	LinphoneCore.MediaEncryption getMediaEncryption();
	void setMediaEnctyption(LinphoneCore.MediaEncryption mediaEncryption);
	boolean getVideoEnabled();
	void setVideoEnabled(boolean b);
	boolean realTimeTextEnabled();
	void enableRealTimeText(boolean enable);
	void setAudioBandwidth(int i);
	void enableLowBandwidth(boolean b);
	boolean isLowBandwidthEnabled();
	void addCustomHeader(String s, String s1);
	String getCustomHeader(String s);
	void setSessionName(String s);
	String getSessionName();
	void setRecordFile(String s);
	void setAudioDirection(LinphoneCore.MediaDirection mediaDirection);
	LinphoneCore.MediaDirection getAudioDirection();
	void setVideoDirection(LinphoneCore.MediaDirection mediaDirection);
	LinphoneCore.MediaDirection getVideoDirection();
	VideoSize getSentVideoSize();
	VideoSize getReceivedVideoSize();
	void enableVideoMulticast(boolean b);
	boolean videoMulticastEnabled();
	void enableAudioMulticast(boolean b);
	boolean audioMulticastEnabled();
	PayloadType getUsedAudioCodec();
	PayloadType getUsedVideoCodec();
	void addCustomSdpMediaAttribute(LinphoneCore.StreamType streamType, String s, String s1);
	void addCustomSdpAttribute(String s, String s1);
	String getCustomSdpMediaAttribute(LinphoneCore.StreamType streamType, String s);
	String getCustomSdpAttribute(String s);
	void clearCustomSdpMediaAttributes(LinphoneCore.StreamType streamType);
	void clearCustomSdpAttributes();
	void setPrivacy(int i);
	int getPrivacy();
}
