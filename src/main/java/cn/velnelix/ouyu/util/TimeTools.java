/*
 * Stopwatch in seconds over DateUtil.adjustTime(). Before the first resetTime, currentTime is 0,
 * so timeDifference returns adjustTime()/1000.
 */
package cn.velnelix.ouyu.util;

public class TimeTools {
    private static long currentTime;

    public static void resetTime() {
        currentTime = DateUtil.adjustTime();
    }

    // 距上次 resetTime 经过的秒数
    public static long timeDifference() {
        long timeDifference = DateUtil.adjustTime()- currentTime;
        return (timeDifference/1000);
    }
}
