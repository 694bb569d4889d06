/*
 * Builds a cache folder path under the external storage root once, at class load.
 */
package com.tc.videoplay.utils;

import android.os.Environment;

public class Config {
	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DEFAULT_CACHE_DIR = SDCARD_DIR +  "/PLDroidPlayer";
}
