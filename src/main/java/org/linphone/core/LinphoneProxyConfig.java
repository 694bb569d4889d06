package org.linphone.core;

/**
 * An account at a proxy: its identity, proxy address and registration. Changes made between edit()
 * and done() take effect at done().
 */
public interface LinphoneProxyConfig {
	/**
	 * The identity, e.g. sip:100001@127.0.0.1:6067.
	 */
	String getIdentity();

	void edit();

	void enableRegister(boolean value);

	void done();

	/**
	 * Registration lifetime in seconds.
	 */
	void setExpires(int delay);
}
