package org.linphone.core;

/**
 * A SIP address: sip:user@domain[:port], with an optional display name and transport.
 */
public interface LinphoneAddress {
	String getDomain();
	String getUserName();
	String getDisplayName();
	void setDomain(String s);
	void setUserName(String s);
	void setDisplayName(String s);
	void setPort(int i);
	int getPort();
	void setTransport(TransportType transportType);
	TransportType getTransport();
	void clean();
	String asString();
	String asStringUriOnly();

	enum TransportType {
		LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
	}
}
