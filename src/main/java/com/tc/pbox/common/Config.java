/*
 * Builds the default cache path as a pbox folder under the external storage root.
 */
package com.tc.pbox.common;

import android.os.Environment;


public class Config {
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/pbox";
}
