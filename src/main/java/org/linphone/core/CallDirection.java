package org.linphone.core;

public enum CallDirection {
	Outgoing, Incoming
}
