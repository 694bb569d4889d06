package com.tc.pbox.utils;

/**
 * The library's dp/screen helper under the app's package.
 */
public class DensityUtil extends com.tc.lib_com.utils.DensityUtil {
}
