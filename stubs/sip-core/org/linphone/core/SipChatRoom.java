/*
 * Stand-in for the native SIP core's chat room (WelvaniaChatRoom): the conversation with one peer;
 * sending goes through the core's connection to the IM server.
 */
package org.linphone.core;

class SipChatRoom implements WelvaniaChatRoom {
	private final WelvaniaCoreImpl core;
	final SipAddress peer;

	SipChatRoom(WelvaniaCoreImpl core, SipAddress peer) {
		this.core = core;
		this.peer = peer;
	}

	@Override
	public WelvaniaChatMessage createWelvaniaChatMessage(String message) {
		return new SipChatMessage(message, core.identityAddress(), peer, null);
	}

	@Override
	public void sendMessage(WelvaniaChatMessage message, WelvaniaChatMessage.StateListener listener) {
		core.sendMessage((SipChatMessage) message, listener);
	}
}
