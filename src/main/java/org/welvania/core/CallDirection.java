package org.welvania.core;

public enum CallDirection {
	Outgoing, Incoming
}
