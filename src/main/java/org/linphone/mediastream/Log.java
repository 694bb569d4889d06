package org.linphone.mediastream;

/**
 * Logging of the media layer, under one tag.
 */
public final class Log {
	private static final String TAG = "Mediastreamer";

	/**
	 * The objects are joined with spaces; a Throwable also gives its stack trace.
	 */
	public static void e(Object... objects) {
		StringBuilder sb = new StringBuilder();
		Throwable t = null;
		for (Object o : objects) {
			if (o instanceof Throwable) t = (Throwable) o;
			if (sb.length() > 0) sb.append(' ');
			sb.append(o);
		}
		android.util.Log.e(TAG, sb.toString(), t);
	}
}
