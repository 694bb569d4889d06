package org.linphone.mediastream;

import android.os.Build;

public class Version {
	/**
	 * True when the device runs the given API level or a newer one.
	 */
	public static boolean sdkAboveOrEqual(int value) {
		return Build.VERSION.SDK_INT >= value;
	}
}
