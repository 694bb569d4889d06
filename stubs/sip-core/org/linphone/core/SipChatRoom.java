/*
 * Stand-in for the native SIP core's chat room (LinphoneChatRoom): the conversation with one peer;
 * sending goes through the core's connection to the IM server.
 */
package org.linphone.core;

class SipChatRoom implements LinphoneChatRoom {
	private final LinphoneCoreImpl core;
	final SipAddress peer;

	SipChatRoom(LinphoneCoreImpl core, SipAddress peer) {
		this.core = core;
		this.peer = peer;
	}

	@Override
	public LinphoneChatMessage createLinphoneChatMessage(String message) {
		return new SipChatMessage(message, core.identityAddress(), peer, null);
	}

	@Override
	public void sendMessage(LinphoneChatMessage message, LinphoneChatMessage.StateListener listener) {
		core.sendMessage((SipChatMessage) message, listener);
	}
}
