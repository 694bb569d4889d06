/*
 * Preference keys. The reminder keys repeat EventConstant's strings.
 */
package com.tc.pbox.common;

public class SpConstant {
    public static final String REMINDER_SHAKE = "shake";
    public static final String REMINDER_VOICE = "voice";

    public static final String BACK_UP_IS_MOVE = "isMove";

}
