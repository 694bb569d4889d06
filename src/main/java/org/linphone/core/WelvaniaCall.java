package org.linphone.core;

/**
 * One call, incoming or outgoing. Its state moves as WelvaniaCoreListener.callState reports, and
 * getDuration counts the seconds since it was connected.
 */
public interface WelvaniaCall {
	void setListener(WelvaniaCallListener welvaniaCallListener);
	State getTransferState();
	WelvaniaCallParams getCurrentParamsCopy();
	WelvaniaCallParams getRemoteParams();
	void zoomVideo(float v, float v1, float v2);
	void sendInfoMessage(WelvaniaInfoMessage info);
	void startRecording();
	void stopRecording();
	boolean mediaInProgress();
	State getState();
	boolean cameraEnabled();
	void enableCamera(boolean b);
	WelvaniaCall getTransferTargetCall();
	WelvaniaCall getTransfererCall();
	WelvaniaCallStats getAudioStats();
	WelvaniaCallStats getVideoStats();
	String getAuthenticationToken();
	boolean isAuthenticationTokenVerified();
	void setAuthenticationTokenVerified(boolean b);
	WelvaniaAddress getRemoteAddress();
	CallDirection getDirection();
	String getRemoteContact();
	String getRemoteUserAgent();
	WelvaniaCallLog getCallLog();
	WelvaniaCall getReplacedCall();
	WelvaniaPlayer getPlayer();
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
	WelvaniaChatRoom getChatRoom();
	boolean isInConference();
	WelvaniaConference getConference();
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
	interface WelvaniaCallListener {
	}
}
