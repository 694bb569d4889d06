package org.linphone.core;

/**
 * One call, incoming or outgoing. Its state moves as LinphoneCoreListener.callState reports, and
 * getDuration counts the seconds since it was connected.
 */
public interface LinphoneCall {
	void setListener(LinphoneCallListener linphoneCallListener);
	State getTransferState();
	LinphoneCallParams getCurrentParamsCopy();
	LinphoneCallParams getRemoteParams();
	void zoomVideo(float v, float v1, float v2);
	void sendInfoMessage(LinphoneInfoMessage info);
	void startRecording();
	void stopRecording();
	boolean mediaInProgress();
	State getState();
	boolean cameraEnabled();
	void enableCamera(boolean b);
	LinphoneCall getTransferTargetCall();
	LinphoneCall getTransfererCall();
	LinphoneCallStats getAudioStats();
	LinphoneCallStats getVideoStats();
	String getAuthenticationToken();
	boolean isAuthenticationTokenVerified();
	void setAuthenticationTokenVerified(boolean b);
	LinphoneAddress getRemoteAddress();
	CallDirection getDirection();
	String getRemoteContact();
	String getRemoteUserAgent();
	LinphoneCallLog getCallLog();
	LinphoneCall getReplacedCall();
	LinphonePlayer getPlayer();
	float getPlayVolume();
	int getDuration();
	Reason getReason();
	float getCurrentQuality();
	float getAverageQuality();
	void enableEchoCancellation(boolean enable);
	boolean isEchoCancellationEnabled();
	void enableEchoLimiter(boolean enable);
	boolean isEchoLimiterEnabled();
	void takeSnapshot(String file);
	LinphoneChatRoom getChatRoom();
	boolean isInConference();
	LinphoneConference getConference();
	Object getUserData();
	void setUserData(Object o);
	ErrorInfo getErrorInfo();

	/**
	 * The states a call passes through, in the order a call usually meets them.
	 */
	enum State {
		Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
		CallIncomingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, CallUpdating,
		CallUpdatedByRemote, PausedByRemote, Error, CallEnd, CallReleased
	}

	/**
	 * Listener of one call, set through setListener.
	 */
	interface LinphoneCallListener {
	}
}
