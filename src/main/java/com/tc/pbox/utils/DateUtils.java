package com.tc.pbox.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the lists and detail screens. The box sends times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    public static final String Y_M_D = "yyyy-MM-dd";
    public static final String Y_M_D_h_m_s_ = "yyyy-MM-dd HH:mm:ss";
    public static final String Y_M_D_H_M_ = "yyyy-MM-dd HH:mm";
    public static final String Y_M_D_m_s_ = "yyyy-MM-dd HH:mm";
    public static final String String_Y_M_D = "yyyy年MM月dd日";
    public static final String H_M = "HH:mm";
    public static final String H_m_s = "HH:mm:ss";

    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * Re-formats date text from one pattern to another; text that does not parse comes back
     * unchanged.
     */
    public static String getStringDateByPattern(String fromPattern, String toPattern, String date) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Whole minutes from start to end, both "yyyy-MM-dd HH:mm:ss": the message lists show
     * "现在" for 0 and "N分钟前" for a few.
     */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(Y_M_D_h_m_s_, Locale.CHINA);
        long diff = format.parse(end).getTime() - format.parse(start).getTime();
        return (int) (diff / (60 * 1000));
    }

    /**
     * Start of the day "yyyy-MM-dd" in seconds since 1970 (the camera replay times' unit).
     */
    public static long dayToStamp(String day) {
        try {
            return new SimpleDateFormat(Y_M_D, Locale.CHINA).parse(day).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Calendar getCalendarByMillSeconds(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar;
    }

    /**
     * The weekday of a "yyyy-MM-dd HH:mm:ss" time as one character, "一" to "日".
     */
    public static String getDayofWeek(String time) {
        String[] days = {"日", "一", "二", "三", "四", "五", "六"};
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(Y_M_D_h_m_s_, Locale.CHINA).parse(time));
            return days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A message time for the list: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
     * else "yyyy-MM-dd HH:mm".
     */
    public static String getMessageForMatTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(Y_M_D_h_m_s_, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar then = getCalendarByMillSeconds(date.getTime());
        Calendar now = Calendar.getInstance();
        String clock = getDateToString(date.getTime(), H_M);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return clock;
            }
            if (days == 1) {
                return "昨天 " + clock;
            }
            return getDateToString(date.getTime(), "MM-dd HH:mm");
        }
        return getDateToString(date.getTime(), Y_M_D_H_M_);
    }

    /**
     * A media duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
