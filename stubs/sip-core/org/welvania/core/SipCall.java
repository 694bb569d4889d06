/*
 * Stand-in for the native SIP core's call object (WelvaniaCall). The core moves its state as the
 * peer's signalling arrives; there is no media, so quality, stats and recording are empty.
 */
package org.welvania.core;

class SipCall implements WelvaniaCall {
	final String callId;
	final CallDirection direction;
	final SipAddress remote;
	final long createdAt = System.currentTimeMillis();
	SipCallParams params;
	SipCallParams remoteParams;
	volatile State state = State.Idle;
	volatile Reason reason = Reason.None;
	volatile ErrorInfo errorInfo;
	private long connectedAt;
	private long endedAt;

	SipCall(String callId, CallDirection direction, SipAddress remote, SipCallParams params) {
		this.callId = callId;
		this.direction = direction;
		this.remote = remote;
		this.params = params;
		this.remoteParams = params.copy();
	}

	void connected() {
		if (connectedAt == 0) connectedAt = System.currentTimeMillis();
	}

	void ended() {
		if (endedAt == 0) endedAt = System.currentTimeMillis();
	}

	/**
	 * Whole seconds since the call was connected, rounded up: 0 only for a call that never was.
	 */
	@Override
	public int getDuration() {
		if (connectedAt == 0) return 0;
		long end = endedAt != 0 ? endedAt : System.currentTimeMillis();
		return (int) ((end - connectedAt + 999) / 1000);
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public CallDirection getDirection() {
		return direction;
	}

	@Override
	public WelvaniaAddress getRemoteAddress() {
		return remote;
	}

	@Override
	public Reason getReason() {
		return reason;
	}

	@Override
	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	@Override
	public WelvaniaCallParams getCurrentParamsCopy() {
		return params.copy();
	}

	@Override
	public WelvaniaCallParams getRemoteParams() {
		return remoteParams;
	}

	@Override
	public void setListener(WelvaniaCallListener welvaniaCallListener) {
	}

	@Override
	public State getTransferState() {
		return State.Idle;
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
		return false;
	}

	@Override
	public boolean cameraEnabled() {
		return params.video;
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
	public String getRemoteContact() {
		return remote.asStringUriOnly();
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
	public String toString() {
		return "call " + callId + " " + direction + " " + remote.getUserName() + " " + state;
	}
}
