/*
 * String event keys. The two reminder values equal SpConstant's, so keys from either class match.
 */
package com.tc.pbox.common;

public class EventConstant {
    public static final String REMINDER_SHAKE = "shake";
    public static final String REMINDER_VOICE = "voice";

    public static final String MODIFY_STORAGE_NAME = "MODIFY_STORAGE_NAME";
    public static final String MODIFY_DEVICE_NAME = "MODIFY_DEVICE_NAME";
}
