package org.linphone.core;

/**
 * Collects an account's settings and saves it into a core as its default proxy config, with the
 * matching credentials.
 */
public class AccountBuilder {
	private LinphoneCore lc;
	private String tempUsername;
	private String tempPassword;
	private String tempDomain;
	private String tempExpire;
	private boolean tempOutboundProxy;
	private LinphoneAddress.TransportType tempTransport;

	public AccountBuilder(LinphoneCore lc) {
		this.lc = lc;
	}

	public AccountBuilder setUsername(String username) {
		tempUsername = username;
		return this;
	}

	public AccountBuilder setPassword(String password) {
		tempPassword = password;
		return this;
	}

	/**
	 * The proxy's host, with ":port" when it is not the default.
	 */
	public AccountBuilder setDomain(String domain) {
		tempDomain = domain;
		return this;
	}

	/**
	 * Seconds, as text.
	 */
	public AccountBuilder setExpires(String expire) {
		tempExpire = expire;
		return this;
	}

	/**
	 * When set, every request is routed through the proxy.
	 */
	public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
		tempOutboundProxy = enabled;
		return this;
	}

	public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
		tempTransport = transport;
		return this;
	}

	/**
	 * Identity sip:user@domain, proxy sip:domain with its transport. The credentials go in before the
	 * proxy config, so they are there when it registers.
	 */
	public void saveNewAccount() throws LinphoneCoreException {
		if (tempUsername == null || tempUsername.length() < 1 || tempDomain == null || tempDomain.length() < 1) {
			throw new LinphoneCoreException("Skipping account save: username or domain not provided");
		}
		String identity = "sip:" + tempUsername + "@" + tempDomain;
		String proxy = "sip:" + tempDomain;
		if (tempTransport == LinphoneAddress.TransportType.LinphoneTransportTcp) {
			proxy += ";transport=tcp";
		} else if (tempTransport == LinphoneAddress.TransportType.LinphoneTransportTls) {
			proxy += ";transport=tls";
		}
		LinphoneProxyConfig prxCfg = lc.createProxyConfig(identity, proxy, tempOutboundProxy ? proxy : null, true);
		if (tempExpire != null) {
			prxCfg.setExpires(Integer.parseInt(tempExpire));
		}
		lc.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(tempUsername, tempPassword, null, tempDomain));
		lc.addProxyConfig(prxCfg);
		lc.setDefaultProxyConfig(prxCfg);
	}
}
