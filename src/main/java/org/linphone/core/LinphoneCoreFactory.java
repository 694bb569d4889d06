package org.linphone.core;

/**
 * Makes cores and the objects handed to them. The native implementation is loaded by name, the
 * same way Encryptor loads its implementation.
 */
public abstract class LinphoneCoreFactory {
	private static String factoryName = "org.linphone.core.LinphoneCoreFactoryImpl";

	static LinphoneCoreFactory theLinphoneCoreFactory = null;

	/**
	 * Null when the implementation cannot be loaded.
	 */
	public static final synchronized LinphoneCoreFactory instance() {
		try {
			if (theLinphoneCoreFactory == null) {
				theLinphoneCoreFactory = (LinphoneCoreFactory) Class.forName(factoryName).newInstance();
			}
		} catch (Exception e) {
			System.err.println("Cannot instanciate factory [" + factoryName + "]");
		}
		return theLinphoneCoreFactory;
	}

	public abstract void setDebugMode(boolean enable, String tag);

	/**
	 * The listener gets globalState GlobalOn before this returns.
	 *
	 * @param userConfig    the user's config file, read and kept by the core
	 * @param factoryConfig the read-only defaults
	 * @param userdata      handed back to nobody; may be null
	 * @param context       the Android context
	 */
	public abstract LinphoneCore createLinphoneCore(LinphoneCoreListener listener, String userConfig,
			String factoryConfig, Object userdata, Object context) throws LinphoneCoreException;

	public abstract LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain);
}
