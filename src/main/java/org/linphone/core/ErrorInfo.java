package org.linphone.core;

/**
 * A failure reported by the peer or the proxy.
 */
public interface ErrorInfo {
	/**
	 * The protocol status code, e.g. 404 when the peer is not registered.
	 */
	int getProtocolCode();
}
