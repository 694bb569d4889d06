/*
 * Stand-in for the native SIP core's settings store (LpConfig): "[section]" and "key=value"
 * lines read from the core's config files, kept in memory.
 */
package org.linphone.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class SipConfig implements LpConfig {
	private final Map<String, String> values = new HashMap<>();

	/**
	 * A missing or unreadable file adds nothing.
	 */
	synchronized void load(String path) {
		if (path == null) return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String section = "";
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1);
				} else if (line.indexOf('=') > 0 && !line.startsWith("#")) {
					values.put(section + "/" + line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
				}
			}
		} catch (IOException e) {
			// no such file yet
		}
	}

	@Override
	public synchronized void setBool(String section, String key, boolean value) {
		values.put(section + "/" + key, value ? "1" : "0");
	}

	@Override
	public synchronized boolean getBool(String section, String key, boolean defaultValue) {
		String v = values.get(section + "/" + key);
		return v == null ? defaultValue : !v.equals("0") && !v.equalsIgnoreCase("false");
	}
}
