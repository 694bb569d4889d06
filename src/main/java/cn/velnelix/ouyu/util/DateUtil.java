/*
 * Turns Date values into display strings through shared static SimpleDateFormat instances, with
 * every date2... helper routed through date2String so a null date yields an empty string instead
 * of a format call. It also builds relative-time labels, parses strings back to Date, and formats
 * durations. The relative-time methods subtract timestamps and bucket the difference with the
 * SECOND through DAY millisecond constants. getDateName reads the current time through adjustTime,
 * which shifts the device clock by a stored offset, while the other methods read the raw clock.
 */
package cn.velnelix.ouyu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class DateUtil {

    private static final String S_YEAR_MONTH_DAY_HOUR_MINUTS = "yyyy年MM月dd日 HH:mm";
    private static final String S_YEAR_MONTH_DAY_HOUR_MINUTS_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String S_FILENAME = "yyyyMMddHHmmss";
    private static final String S_YEAR_MONTH_DAY = "yyyy-MM-dd";
    private static final String S_H_M = "HH:mm";
    private static final String S_MONTH_DAY = "MM-dd";
    private static final String S_M_D_H_M = "MM-dd HH:mm";
    private static final String S_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    private static final String S_Y_M_D = "yyyy-MM-dd";
    /**
     * Month-name pattern, paired below with Locale.US so MMM renders English abbreviations
     * whatever the device locale.
     */
    private static final String S_M_D_Y = "MMM dd, yyyy HH:mm:ss";

    private static final SimpleDateFormat SDF_YEAR_MONTH_DAY = new SimpleDateFormat(S_YEAR_MONTH_DAY);
    private static final SimpleDateFormat SDF_MONTH_DAY = new SimpleDateFormat(S_MONTH_DAY);
    private static final SimpleDateFormat SDF_Y_M_d_H_m = new SimpleDateFormat(S_YEAR_MONTH_DAY_HOUR_MINUTS);
    private static final SimpleDateFormat SDF_Y_M_d_H_m_s = new SimpleDateFormat(S_YEAR_MONTH_DAY_HOUR_MINUTS_SECOND);
    private static final SimpleDateFormat SDF_FILE_NAME = new SimpleDateFormat(S_FILENAME);
    private static final SimpleDateFormat SDF_H_M = new SimpleDateFormat(S_H_M);
    private static final SimpleDateFormat SDF_M_D_H_M = new SimpleDateFormat(S_M_D_H_M);
    private static final SimpleDateFormat SDF_Y_M_D_H_M = new SimpleDateFormat(S_Y_M_D_H_M);
    private static final SimpleDateFormat SDF_Y_M_D = new SimpleDateFormat(S_Y_M_D);

    // 美国时间格式
    public static final SimpleDateFormat SDF_M_D_Y = new SimpleDateFormat(S_M_D_Y, Locale.US);

    /**
     * Millisecond units: MINUTS is 60,000, HOUR 3,600,000 and DAY 86,400,000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTS = 60 * SECOND;
    public static final long HOUR = 60 * MINUTS;
    public static final long DAY = 24 * HOUR;
    public static final long _2DAY = 2 * DAY;

    static final String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};


    /**
     * 将日期转换为字符串
     * 默认 yyyy-MM-dd
     * @param date
     * @return
     */
    public static String date2String(Date date) {
        return date2String(date, SDF_YEAR_MONTH_DAY);
    }

    /**
     * 将日期转换为字符串
     * @param date
     * @param sdf
     * @return
     */
    public static String date2String(Date date, SimpleDateFormat sdf) {
        // Null short-circuits to an empty string, so callers can display the result without their
        // own check.
        if (date == null) {
            return "";
        }

        return sdf.format(date);
    }

    /**
     * 将日期转换为字符串
     * @param date
     * @return
     */
    public static String date2MonthDay(Date date) {
        return date2String(date, SDF_MONTH_DAY);
    }

    /**
     * 将日期转换为字符串,返回带年月日时分的字符串
     * @param date
     * @return
     */
    public static String date2Y_M_d_H_m(Date date) {
        return date2String(date, SDF_Y_M_D_H_M);
    }

    /**
     * 将日期转换为字符串,返回带月日时分的字符串
     * @param date
     * @return
     */
    public static String date2M_d_H_m(Date date) {
        return date2String(date, SDF_M_D_H_M);
    }

    /**
     * 将日期转换为年月日的字符串
     * @param date
     * @return
     */
    public static String date2Y_M_d(Date date) {
        return date2String(date, SDF_Y_M_D);
    }

    /**
     * 将日期转换为字符串,返回带年月日时分秒的字符串
     * @param date
     * @return
     */
    public static String date2Y_M_d_H_m_s(Date date) {
        return date2String(date, SDF_Y_M_d_H_m_s);
    }

    /**
     * 将日期转换为字符串
     * @param date
     * @return
     */
    public static String date2H_m(Date date) {
        return date2String(date, SDF_H_M);
    }

    /**
     * 将日期转换为字符串,返回带年月日时分秒(文件名)的字符串
     * @param date
     * @return
     */
    public static String date2FileName(Date date) {
        return date2String(date, SDF_FILE_NAME);
    }

    /**
     * 判断两个日期是否是同一天
     * @param date1 日期1
     * @param date2 日期2
     * @return true 为同一天
     */
    public static boolean isOneDate(Date date1, Date date2) {
        boolean b = false;
        if (date1 == null || date2 == null) {
            return b;
        }

        // Compares local year, month and day-of-month through the deprecated Date getters in the
        // default time zone; time of day is ignored, so 00:01 and 23:59 of one day match.
        b = date2.getYear() == date1.getYear() && date2.getMonth() == date1
                .getMonth() && date2.getDate() == date1.getDate();
        return b;
    }

    /**
     * 计算给定的时间距离现在多久
     * @param date 给定的时间
     * @return 返回相差的时间描述
     */
    public static String getDayBetweenNow(Date date) {
        final Date now = new Date();
        String interval;

        if (date == null) {
            interval = 0 + "天";
            return interval;
        }

        // Positive only for a future date. Each branch is strict and truncates: 90 minutes ahead
        // (5,400,000 ms) exceeds HOUR but not DAY and gives 1 hour, and exactly one DAY ahead
        // gives 24 hours; one second or less, or any past date, reads as expired.
        long between = date.getTime() - now.getTime();
        if (between > DAY) {
            interval = (between / DAY) + "天";
        } else if (between > HOUR) {
            interval = (between / HOUR) + "小时";
        } else if (between > MINUTS) {
            interval = (between / MINUTS) + "分钟";
        } else if (between > SECOND) {
            interval = (between / SECOND) + "秒";
        } else {
            interval = "已过期";
        }

        return interval;
    }

    /**
     * Labels how long ago nowDate was, which must be non-null since it is dereferenced unchecked.
     * It returns an empty string for more than three hours, one second or less, or a future date;
     * under five whole minutes reads as just now, so 3 minutes gives the just-now label, 7 minutes
     * gives 7 minutes ago, and 2.5 hours gives 2 hours ago.
     */
    public static String getDayHourMinutSecondSpan(Date nowDate) {

        Date now = new Date();

        long between = now.getTime() - nowDate.getTime();
        String interval = "";
        if (between > DAY) {
            interval = "";
        } else if (between > HOUR) {
            int hour = (int) (between / HOUR);
            interval = hour < 3 ? hour + "小时前" : "";
        } else if (between > MINUTS) {
            int minuts = (int) (between / MINUTS);
            interval = minuts < 5 ? "刚刚" :
                    minuts + "分钟前";
        } else if (between > SECOND) {
            interval = "刚刚";
        }
        return interval;
    }

    /**
     * 取日期显示字符串
     * 小于一天的，只显示时分 （eg.11:50）
     * 大于一天小于2天：（eg： 昨天 11:50）
     * 大于2天：当前年：月日时分(eg: 12-31 12:20
     * 大于年:年月日时分秒
     * @param date
     * @return
     */
    public static String getDateName(long date) {
        // Zero and negative timestamps give an empty string instead of being formatted.
        if (date > 0) {
            return getDateName(new Date(date));
        } else {
            return "";
        }
    }

    /**
     * 取日期显示字符串
     * 小于一天的，只显示时分 （eg.11:50）
     * 大于一天小于2天：（eg： 昨天 11:50）
     * 大于2天：当前年：月日时分(eg: 12-31 12:20
     * 大于年:年月日时分秒
     * @param date
     * @return
     */
    public static String getDateName(Date date) {
        String dateName = "";

        if (date == null) {
            return dateName;
        }

        Date nowDate = new Date(adjustTime());

        long dateTime = date.getTime();

        // Local midnight at the start of the adjusted day, built with the deprecated Date
        // constructor in the default time zone.
        Date today = new Date(nowDate.getYear(), nowDate.getMonth(), nowDate.getDate(), 0, 0,
                0);
        long todayTime = today.getTime();

        // After that midnight shows only HH:mm; within the 24 hours before it shows the yesterday
        // prefix, such as 23:00 the previous evening. Older dates show month-day in the same year,
        // else the full seconds format, and that year test uses the unadjusted clock.
        if (dateTime > todayTime) {
            dateName = date2H_m(date);
        } else if (dateTime > todayTime - DAY) {
            dateName = "昨天 " + date2H_m(date);
        } else {
            //同年,显示 12-12
            if (date.getYear() == new Date().getYear()) {
                dateName = date2M_d_H_m(date);
            } else {
                dateName = date2Y_M_d_H_m_s(date);
            }
        }

        return dateName;
    }

    /**
     * 转UTC时区
     * @return
     */
    public static String timeSwitchToUTC() {
        // A fresh formatter per call keeps the UTC zone off the shared ones; the pattern's
        // trailing space separates the literal +0000 appended below.
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date()) + "+0000";
    }

    /**
     * 小时转分钟
     * @param hours
     * @return
     */
    public static Double formatHoursTurnMinutes(Double hours) {
        // Unboxes the argument, so null throws NullPointerException; 1.5 gives 90.0.
        return hours * 60.0;
    }

    /**
     * 毫秒转分钟
     * @param mss
     * @return
     */
    public static long formatMssTurnMinutes(long mss) {
        // Integer division truncates: 119,999 ms gives 1 minute.
        return mss / (1000 * 60);
    }

    /**
     * 判断当前消息是否在可编辑或则撤回的范围内
     * @param messageTimestamp
     * @param currentTimestamp
     * @return
     */
    public static boolean isInMessageCancelTime(long messageTimestamp, long currentTimestamp) {
        // The absolute difference makes argument order irrelevant; whole seconds are compared, so
        // 59,999 ms passes and 60,000 ms does not.
        return Math.abs(currentTimestamp - messageTimestamp) / 1000 < 60;
    }

    /**
     * 将GMT时间戳转换成北京时间
     * @return
     */

    public static long dateGMTToBeijingStamp(String dateGMT) throws ParseException {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsed in the default time zone, and a mismatched string throws ParseException to the
        // caller. Calendar.HOUR below is the 12-hour field, and the lenient default calendar
        // carries overflow. A parsed 22:00 (HOUR 10, PM) set to HOUR 18 therefore resolves to
        // 06:00 the next day, an eight-hour shift.
        Date date = dateFormat.parse(dateGMT);

        // 得到一个日历对象
        Calendar calendar = Calendar.getInstance();
        // 设置日历对象的时间为刚才的时间
        calendar.setTime(date);
        // 设置日历的小时+8
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 8);
        // 得到小时 + 8 后的时间

        return calendar.getTime().getTime();

    }

    /**
     * 时长时间格式化 时分秒
     * @param milliseconds
     * @return
     */
    public static String generateMinutesSecondsTime(long milliseconds) {
        // Seconds and minutes wrap at 60 but hours do not: 3,725,000 ms gives 01:02:05 and 125,000
        // ms gives 02:05, since hours appear only when a full hour is present.
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) (milliseconds / (1000 * 60 * 60));

        String formatter;
        if (hours > 0) {
            formatter = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter = String.format("%02d:%02d", minutes, seconds);
        }

        return formatter;
    }

    /**
     * 返回默认yyyy-MM-dd HH:mm:ss格式的日期
     * @param str
     * @return
     */
    public static Date parse(String str) {
        return parse(str, SDF_Y_M_d_H_m_s);
    }

    /**
     * 解析字符串为日期
     * @param sDate
     * @param sdf
     * @return
     */
    public static Date parse(String sDate, SimpleDateFormat sdf) {
        Date date = null;
        try {
            // Failures are printed and null is returned, so callers must check for null rather
            // than catch.
            date = sdf.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Device time minus the long read under the key mistiming, with 0 as the default.
     */
    public static long adjustTime(){
        return System.currentTimeMillis()-SpUtil.readLong("mistiming",0L);
    }
}
