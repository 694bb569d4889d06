package org.linphone.core;

/**
 * Why a call ended or failed.
 */
public enum Reason {
	None, NoResponse, Declined, NotFound, NotAnswered, Busy, IOError, ServerTimeout,
	AddressIncomplete, Unknown
}
