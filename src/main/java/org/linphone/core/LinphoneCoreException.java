package org.linphone.core;

public class LinphoneCoreException extends Exception {
	public LinphoneCoreException(String detailMessage) {
		super(detailMessage);
	}
}
