/*
 * Exposes the custom permission names declared for the app package as string constants. They are
 * grouped under a nested permission class for code that checks or requests them.
 */
package com.tc.pbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tc.pbox.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.tc.pbox.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.tc.pbox.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.tc.pbox.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.tc.pbox.permission.PUSH_WRITE_PROVIDER";
  }
}
