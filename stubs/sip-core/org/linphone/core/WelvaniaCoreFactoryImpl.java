/*
 * Stand-in for the native SIP core's factory (loaded by name by WelvaniaCoreFactory.instance()):
 * makes stand-in cores (WelvaniaCoreImpl) and credentials.
 */
package org.linphone.core;

public class WelvaniaCoreFactoryImpl extends WelvaniaCoreFactory {
	static volatile String debugTag;

	/**
	 * With debugging on, every frame the cores send and receive is printed under the tag.
	 */
	@Override
	public void setDebugMode(boolean enable, String tag) {
		debugTag = enable ? tag : null;
	}

	@Override
	public WelvaniaCore createWelvaniaCore(WelvaniaCoreListener listener, String userConfig, String factoryConfig,
			Object userdata, Object context) throws WelvaniaCoreException {
		if (listener == null) throw new WelvaniaCoreException("A core needs a listener");
		return new WelvaniaCoreImpl(listener, userConfig, factoryConfig, context);
	}

	@Override
	public WelvaniaAuthInfo createAuthInfo(final String username, final String password, String realm, String domain) {
		return new WelvaniaAuthInfo() {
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
