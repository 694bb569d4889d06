package com.tc.pbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;

public class DateUtilsTest {

    @Test
    public void boxTimesAreReformattedAndUnreadableTextIsKept() {
        assertEquals("2021-03-05", DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, "2021-03-05 08:09:10"));
        assertEquals("08:09", DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.H_M, "2021-03-05 08:09:10"));
        assertEquals("yesterday", DateUtils.getStringDateByPattern(DateUtils.Y_M_D_h_m_s_, DateUtils.Y_M_D, "yesterday"));
    }

    @Test
    public void messageAgeIsCountedInWholeMinutes() throws ParseException {
        assertEquals(0, DateUtils.daysBetween("2021-03-05 08:09:10", "2021-03-05 08:10:09"));
        assertEquals(61, DateUtils.daysBetween("2021-03-05 08:09:10", "2021-03-05 09:10:10"));
    }

    @Test(expected = ParseException.class)
    public void messageAgeOfUnreadableTimeThrows() throws ParseException {
        DateUtils.daysBetween("now", "2021-03-05 08:09:10");
    }

    @Test
    public void durationsShowHoursOnlyFromOneHourOn() {
        assertEquals("00:59", DateUtils.stringForTime(59_999));
        assertEquals("1:02:03", DateUtils.stringForTime(3_723_000L));
        assertEquals("01:23", com.tc.videoplay.utils.DateUtils.getTime(com.tc.videoplay.utils.DateUtils.getFormat(83_000), 83_000));
        assertEquals("01:00:05", com.tc.videoplay.utils.DateUtils.getTime(com.tc.videoplay.utils.DateUtils.getFormat(3_605_000), 3_605_000));
    }

    @Test
    public void replayDayStartsAtLocalMidnightInSeconds() {
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(2021, Calendar.MARCH, 5);
        assertEquals(midnight.getTimeInMillis() / 1000, DateUtils.dayToStamp("2021-03-05"));
    }
}
