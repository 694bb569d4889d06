/*
 * Stand-in for the native SIP core's address object (LinphoneAddress): parses and prints
 * [display name] sip:user@host[:port][;transport=x].
 */
package org.linphone.core;

class SipAddress implements LinphoneAddress {
	private String displayName;
	private String userName;
	private String domain;
	private int port;
	private TransportType transport;

	SipAddress(String userName, String domain, int port) {
		this.userName = userName;
		this.domain = domain;
		this.port = port;
	}

	/**
	 * Reads "sip:user@host:port;transport=tcp", "sip:host:port", "user@host" or a bare user name
	 * (then host and port are the fallback's). Null when the text is empty.
	 */
	static SipAddress parse(String text, SipAddress fallback) {
		if (text == null || text.trim().length() == 0) return null;
		String s = text.trim();
		int lt = s.indexOf('<');
		if (lt >= 0 && s.indexOf('>') > lt) s = s.substring(lt + 1, s.indexOf('>'));
		if (s.startsWith("sip:")) s = s.substring(4);
		TransportType transport = null;
		int semi = s.indexOf(';');
		if (semi >= 0) {
			String params = s.substring(semi + 1).toLowerCase();
			if (params.contains("transport=tcp")) transport = TransportType.LinphoneTransportTcp;
			else if (params.contains("transport=tls")) transport = TransportType.LinphoneTransportTls;
			else if (params.contains("transport=udp")) transport = TransportType.LinphoneTransportUdp;
			s = s.substring(0, semi);
		}
		String user = null;
		String host = s;
		int at = s.indexOf('@');
		if (at >= 0) {
			user = s.substring(0, at);
			host = s.substring(at + 1);
		} else if (!text.trim().startsWith("sip:") && fallback != null) {
			user = s;
			host = null;
		}
		int port = 0;
		if (host != null) {
			int colon = host.lastIndexOf(':');
			if (colon >= 0) {
				port = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			}
		} else {
			host = fallback.domain;
			port = fallback.port;
		}
		SipAddress a = new SipAddress(user, host, port);
		a.transport = transport;
		return a;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDomain(String s) {
		domain = s;
	}

	@Override
	public void setUserName(String s) {
		userName = s;
	}

	@Override
	public void setDisplayName(String s) {
		displayName = s;
	}

	@Override
	public void setPort(int i) {
		port = i;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public void setTransport(TransportType transportType) {
		transport = transportType;
	}

	@Override
	public TransportType getTransport() {
		return transport;
	}

	@Override
	public void clean() {
		transport = null;
	}

	@Override
	public String asString() {
		return displayName == null ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
	}

	@Override
	public String asStringUriOnly() {
		return "sip:" + (userName == null ? "" : userName + "@") + domain + (port > 0 ? ":" + port : "");
	}

	@Override
	public String toString() {
		return asString();
	}
}
