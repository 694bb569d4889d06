/*
 * Stand-in for the native SIP core's factory (loaded by name by LinphoneCoreFactory.instance()):
 * makes stand-in cores (LinphoneCoreImpl) and credentials.
 */
package org.linphone.core;

public class LinphoneCoreFactoryImpl extends LinphoneCoreFactory {
	static volatile String debugTag;

	/**
	 * With debugging on, every frame the cores send and receive is printed under the tag.
	 */
	@Override
	public void setDebugMode(boolean enable, String tag) {
		debugTag = enable ? tag : null;
	}

	@Override
	public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig, String factoryConfig,
			Object userdata, Object context) throws LinphoneCoreException {
		if (listener == null) throw new LinphoneCoreException("A core needs a listener");
		return new LinphoneCoreImpl(listener, userConfig, factoryConfig, context);
	}

	@Override
	public LinphoneAuthInfo createAuthInfo(final String username, final String password, String realm, String domain) {
		return new LinphoneAuthInfo() {
			@Override
			public String getUsername() {
				return username;
			}

			@Override
			public String getPassword() {
				return password;
			}
		};
	}
}
