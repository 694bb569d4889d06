package org.linphone.core;

/**
 * Listener notified of scale gestures by a CompatibilityScaleGestureDetector.
 */
public interface CompatibilityScaleGestureListener {

	/**
	 * Called by the detector registered through setOnScaleListener when a scale gesture occurs.
	 */
	public boolean onScale(CompatibilityScaleGestureDetector detector);
}
