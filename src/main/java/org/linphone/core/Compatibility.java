/*
 * Creates a scale gesture detector bound to the given listener when the SDK level is 8 or higher.
 */
package org.linphone.core;

import android.content.Context;

import org.linphone.mediastream.Version;

/**
 * This class handles compatibility issues.
 */
public class Compatibility {

	public static CompatibilityScaleGestureDetector getScaleGestureDetector(Context context, CompatibilityScaleGestureListener listener) {
		if (Version.sdkAboveOrEqual(8)) {
			CompatibilityScaleGestureDetector scaleGesture = new CompatibilityScaleGestureDetector(context);
			scaleGesture.setOnScaleListener(listener);
			return scaleGesture;
		}
		// Older SDK levels get null, so callers must check before use.
		return null;
	}
}
