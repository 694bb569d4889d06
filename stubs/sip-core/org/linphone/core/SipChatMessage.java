/*
 * Stand-in for the native SIP core's chat message (LinphoneChatMessage): its text, its two ends,
 * and after sending the delivery failure the server reported.
 */
package org.linphone.core;

class SipChatMessage implements LinphoneChatMessage {
	final String text;
	final SipAddress from;
	final SipAddress to;
	final String userAgent;
	String appData;
	volatile ErrorInfo errorInfo;

	SipChatMessage(String text, SipAddress from, SipAddress to, String userAgent) {
		this.text = text;
		this.from = from;
		this.to = to;
		this.userAgent = userAgent;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public LinphoneAddress getFrom() {
		return from;
	}

	@Override
	public LinphoneAddress getTo() {
		return to;
	}

	@Override
	public String getRemoteUserAgent() {
		return userAgent;
	}

	@Override
	public void setAppData(String data) {
		appData = data;
	}

	@Override
	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
}
