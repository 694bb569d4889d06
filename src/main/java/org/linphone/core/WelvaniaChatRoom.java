package org.linphone.core;

/**
 * A conversation with one peer address. Messages are made here and sent through it.
 */
public interface WelvaniaChatRoom {
	WelvaniaChatMessage createWelvaniaChatMessage(String message);

	/**
	 * The listener learns the delivery result, inside the core's iterate().
	 */
	void sendMessage(WelvaniaChatMessage message, WelvaniaChatMessage.StateListener listener);
}
