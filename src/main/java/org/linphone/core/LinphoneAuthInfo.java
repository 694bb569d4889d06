package org.linphone.core;

/**
 * The credentials of one user name, used when its proxy config registers.
 */
public interface LinphoneAuthInfo {
	String getUsername();

	String getPassword();
}
