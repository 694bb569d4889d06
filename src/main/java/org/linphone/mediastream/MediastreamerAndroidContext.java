package org.linphone.mediastream;

import android.content.Context;

/**
 * Holds the Android context of the media layer; the core sets it from LinphoneCore.setContext.
 */
public class MediastreamerAndroidContext {
	private static Context mContext;

	public static void setContext(Object c) {
		mContext = (Context) c;
	}

	/**
	 * Null until setContext ran.
	 */
	public static Context getContext() {
		return mContext;
	}
}
