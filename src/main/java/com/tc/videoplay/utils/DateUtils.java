package com.tc.videoplay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Play positions as clock text: getTime(getFormat(ms), ms).
 */
public class DateUtils {

    /**
     * "HH:mm:ss" from one hour on, else "mm:ss".
     */
    public static String getFormat(long milliseconds) {
        return milliseconds >= 3600 * 1000L ? "HH:mm:ss" : "mm:ss";
    }

    /**
     * A duration (not a date) in the pattern: 83000 ms with "mm:ss" gives "01:23".
     */
    public static String getTime(String pattern, long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(Math.max(0, milliseconds)));
    }
}
