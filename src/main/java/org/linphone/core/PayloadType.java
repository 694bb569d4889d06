package org.linphone.core;

/**
 * One audio or video codec of the core.
 */
public interface PayloadType {
	String getMime();
}
