package cn.velnelix.ouyu.ouyulib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "cn.velnelix.ouyu.ouyulib";
  public static final String BUILD_TYPE = "release";
}
