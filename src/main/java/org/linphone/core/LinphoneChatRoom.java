package org.linphone.core;

/**
 * A conversation with one peer address. Messages are made here and sent through it.
 */
public interface LinphoneChatRoom {
	LinphoneChatMessage createLinphoneChatMessage(String message);

	/**
	 * The listener learns the delivery result, inside the core's iterate().
	 */
	void sendMessage(LinphoneChatMessage message, LinphoneChatMessage.StateListener listener);
}
