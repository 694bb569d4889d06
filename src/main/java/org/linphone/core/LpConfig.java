package org.linphone.core;

/**
 * The core's settings, grouped in sections of keys.
 */
public interface LpConfig {
	void setBool(String section, String key, boolean value);

	boolean getBool(String section, String key, boolean defaultValue);
}
