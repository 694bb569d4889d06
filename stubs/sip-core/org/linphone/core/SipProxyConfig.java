/*
 * Stand-in for the native SIP core's proxy config (LinphoneProxyConfig): one account's identity,
 * its proxy and whether it registers there. done() hands changes to the core.
 */
package org.linphone.core;

class SipProxyConfig implements LinphoneProxyConfig {
	private final LinphoneCoreImpl core;
	final String identity;
	final SipAddress identityAddress;
	final SipAddress proxy;
	boolean registerEnabled;
	int expires = 3600;
	volatile LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

	SipProxyConfig(LinphoneCoreImpl core, String identity, String proxy, boolean enableRegister) {
		this.core = core;
		this.identity = identity;
		this.identityAddress = SipAddress.parse(identity, null);
		SipAddress p = SipAddress.parse(proxy, null);
		this.proxy = p != null ? p : identityAddress;
		this.registerEnabled = enableRegister;
	}

	@Override
	public String getIdentity() {
		return identity;
	}

	@Override
	public void edit() {
	}

	@Override
	public void enableRegister(boolean value) {
		registerEnabled = value;
	}

	/**
	 * Registers or unregisters as registerEnabled now says.
	 */
	@Override
	public void done() {
		core.proxyChanged(this);
	}

	@Override
	public void setExpires(int delay) {
		expires = delay;
	}
}
