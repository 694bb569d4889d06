/*
 * Stand-in for the native SIP core's call object (LinphoneCall). The core moves its state as the
 * peer's signalling arrives; there is no media, so quality, stats, recording and the other members
 * a plain call has no use for are WebRtcCall's empty ones.
 */
package org.linphone.core;

import cn.velnelix.webrct.WebRtcCall;

class SipCall extends WebRtcCall {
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
		super(remote.getUserName());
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
	public LinphoneAddress getRemoteAddress() {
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
	public LinphoneCallParams getCurrentParamsCopy() {
		return params.copy();
	}

	@Override
	public LinphoneCallParams getRemoteParams() {
		return remoteParams;
	}

	@Override
	public String toString() {
		return "call " + callId + " " + direction + " " + remote.getUserName() + " " + state;
	}
}
