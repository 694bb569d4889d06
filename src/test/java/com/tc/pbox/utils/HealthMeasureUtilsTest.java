package com.tc.pbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ranges behind the levels the measuring and detail screens show. */
public class HealthMeasureUtilsTest {

    private static String levels(String kind, int... values) {
        StringBuilder out = new StringBuilder();
        for (int v : values) {
            String html = kind.equals("high") ? HealthMeasureUtils.evaluateHighPressure(0, 0, v, 1)
                    : kind.equals("low") ? HealthMeasureUtils.evaluateLowPressure(0, 0, v, 1)
                    : HealthMeasureUtils.evaluatePulse(0, 0, v, 1);
            out.append(html.replaceAll("<[^>]*>", "")).append('|');
        }
        return out.toString();
    }

    /** A reading's level (finish and detail screens): each limit itself is normal, no reading shows nothing. */
    @Test
    public void readingLevelsChangeJustPastTheLimits() {
        assertEquals("|偏低|正常|正常|偏高|", levels("high", 0, 89, 90, 130, 131));
        assertEquals("偏低|正常|正常|偏高|", levels("low", 59, 60, 85, 86));
        assertEquals("偏慢|正常|正常|偏快|", levels("pulse", 59, 60, 100, 101));
    }

    /** The week's grade and advice (detail screen) from the averages. */
    @Test
    public void weekGradesFollowTheBands() {
        assertEquals("良好", HealthMeasureUtils.evaluatePressureBlood(120, 80));
        assertEquals("较差", HealthMeasureUtils.evaluatePressureBlood(125, 95));
        assertEquals("较差", HealthMeasureUtils.evaluatePressureBlood(85, 70));
        assertEquals("极差", HealthMeasureUtils.evaluatePressureBlood(135, 80));
        assertEquals("脉搏过缓 正常 脉搏过速", HealthMeasureUtils.evaluatePulse(59) + " " + HealthMeasureUtils.evaluatePulse(100)
                + " " + HealthMeasureUtils.evaluatePulse(101));
        assertEquals("运动不足 运动适宜 运动适宜 运动过量", HealthMeasureUtils.evaluateStep(4999) + " " + HealthMeasureUtils.evaluateStep(5000)
                + " " + HealthMeasureUtils.evaluateStep(12000) + " " + HealthMeasureUtils.evaluateStep(12001));
        assertEquals("您的血压处于理想状态，请继续保持良好的生活习惯。", HealthMeasureUtils.advice4Pressure(120, 80));
        assertEquals("您的血压处于正常状态，请继续保持良好的生活习惯。", HealthMeasureUtils.advice4Pressure(121, 80));
    }
}
