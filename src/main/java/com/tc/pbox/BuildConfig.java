package com.tc.pbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tc.pbox";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "p";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.0.1.110";
  // Field from product flavor: p
  public static final int VERSION_TAG = 2;
  // Fields from default config.
  public static final boolean File_Log = false;
}
