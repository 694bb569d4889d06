package org.linphone.core;

public class WelvaniaCoreException extends Exception {
	public WelvaniaCoreException(String detailMessage) {
		super(detailMessage);
	}
}
