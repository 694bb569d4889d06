/*
 * Maps blood pressure, pulse, sleep and step readings to fixed Chinese advice sentences, rating
 * words, or HTML font snippets for display. Every method is static, stateless and independent.
 * Each one runs its integer inputs through an if-else chain of hard-coded thresholds where the
 * first matching branch wins, so branch order defines the bands. The one-argument evaluate methods
 * return a rating for every input, while the four-argument overloads return an empty string for
 * zero or negative readings and use only the shared default limits. No method throws; out-of-range
 * input still yields some string.
 */
package com.tc.pbox.utils;

public class HealthMeasureUtils {

    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSE = 0;

    /**
     * Systolic band edges shared by both evaluateHighPressure overloads; the one-argument version
     * adds the literals 120 and 139 as inner edges.
     */
    private static final int DEFAULT_HIGH_PRESSURE_LOWER_LIMIT = 90;

    private static final int DEFAULT_HIGH_PRESSURE_UPPER_LIMIT = 130;

    /**
     * Diastolic band edges shared by both evaluateLowPressure overloads, with the literals 80 and
     * 89 as inner edges in the one-argument version.
     */
    private static final int DEFAULT_LOW_PRESSURE_LOWER_LIMIT = 60;

    private static final int DEFAULT_LOW_PRESSURE_UPPER_LIMIT = 85;

    /**
     * Pulse edges; a reading equal to either limit counts as normal in both evaluatePulse
     * overloads.
     */
    private static final int DEFAULT_LOWER_PULSE_LIMIT = 60;

    private static final int DEFAULT_HIGH_PULSE_LIMIT = 100;

    /**
     * Buckets the systolic value first (≤90, ≤120, ≤130, ≤139, ≤159, ≤179, above), then the
     * diastolic value within that bucket, so the same diastolic reading can give different advice.
     * Example: 125/88 falls in the ≤130 bucket and the ≤89 diastolic branch, giving the mild
     * elevated-state advice, while 150/88 gets the message about too large a gap between the
     * readings. No input is rejected, so zero or negative systolic values land in the lowest
     * bucket.
     */
    public static String advice4Pressure(int systolicPressure, int diastolicPressure) {
        String advice = "";
        if (systolicPressure <= 90) {
            if (diastolicPressure <= 80) {
                advice = "您的血压偏低，建议增加营养，适当吃一些偏咸的食品，每天多喝水，多运动。更多建议可咨询专业医师。";
            } else {
                advice = "您的血压压差过小，请咨询专业医师。";
            }
        } else if (systolicPressure <= 120) {
            if (diastolicPressure < 60) {
                advice = "您的血压压差过大，请咨询专业医师。";
            } else if (diastolicPressure <= 80) {
                advice = "您的血压处于理想状态，请继续保持良好的生活习惯。";
            } else if (diastolicPressure <= 85) {
                advice = "您的血压处于正常状态，请继续保持良好的生活习惯。";
            } else if (diastolicPressure <= 89) {
                advice = "您的血压处于偏高状态，建议注意饮食和作息，保持良好的情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 99) {
                advice = "您的血压压差过小，请咨询专业医师。";
            } else if (diastolicPressure <= 109) {
                advice = "您的血压处于偏高状态，建议增强锻炼，注意饮食和休息，保持良好的情绪，养成良好的生活习惯，请按时服药，定期就医。";
            } else {
                advice = "您的血压处于重度高血压状态，请立即就医。";
            }
        } else if (systolicPressure <= 130) {
            if (diastolicPressure < 60) {
                advice = "您的血压压差过大，请咨询专业医师。";
            } else if (diastolicPressure <= 85) {
                advice = "您的血压处于正常状态，请继续保持良好的生活习惯。";
            } else if (diastolicPressure <= 89) {
                advice = "您的血压处于偏高状态，建议注意饮食和作息，保持良好的情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 99) {
                advice = "您的血压处于偏高状态，建议开展适合自己年龄的体育运动，注意饮食和作息，控制情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 109) {
                advice = "您的血压处于偏高状态，建议增强锻炼，注意饮食和休息，保持良好的情绪，养成良好的生活习惯，请按时服药，定期就医。";
            } else {
                advice = "您的血压处于重度高血压状态，请立即就医。";
            }
        } else if (systolicPressure <= 139) {
            if (diastolicPressure <= 80) {
                advice = "您的血压压差过大，请咨询专业医师。";
            } else if (diastolicPressure <= 89) {
                advice = "您的血压处于偏高状态，建议注意饮食和作息，保持良好的情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 99) {
                advice = "您的血压处于偏高状态，建议开展适合自己年龄的体育运动，注意饮食和作息，控制情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 109) {
                advice = "您的血压处于偏高状态，建议增强锻炼，注意饮食和休息，保持良好的情绪，养成良好的生活习惯，请按时服药，定期就医。";
            } else {
                advice = "您的血压处于重度高血压状态，请立即就医。";
            }
        } else if (systolicPressure <= 159) {
            if (diastolicPressure <= 89) {
                advice = "您的血压压差过大，请咨询专业医师。";
            } else if (diastolicPressure <= 99) {
                advice = "您的血压处于偏高状态，建议开展适合自己年龄的体育运动，注意饮食和作息，控制情绪，养成良好的生活习惯。";
            } else if (diastolicPressure <= 109) {
                advice = "您的血压处于偏高状态，建议增强锻炼，注意饮食和休息，保持良好的情绪，养成良好的生活习惯，请按时服药，定期就医。";
            } else {
                advice = "您的血压处于重度高血压状态，请立即就医。";
            }
        } else if (systolicPressure <= 179) {
            if (diastolicPressure <= 109) {
                advice = "您的血压处于偏高状态，建议增强锻炼，注意饮食和休息，保持良好的情绪，养成良好的生活习惯，请按时服药，定期就医。";
            } else {
                advice = "您的血压处于重度高血压状态，请立即就医。";
            }
        } else {
            advice = "您的血压处于重度高血压状态，请立即就医。";
        }

        return advice;
    }

    public static String advice4Pulse(int pulse) {
        String advice = "";
        // Only negative values are rejected; zero is reported as a slow pulse.
        if (pulse < 0) {
            advice = "非法数据";
        } else {
            if (pulse < 60) {
                advice = "您的脉搏过缓，建议及时就医。";
            } else if (pulse >= 60 && pulse <= 100) {
                advice = "您的脉搏正常，请继续保持良好的生活习惯。";
            } else {
                advice = "您的脉搏过速，建议及时就医。";
            }
        }

        return advice;
    }

    /**
     * hitsStep is read as an amount of sleep here, with 7 to 9 inclusive counting as enough, below
     * 7 as too little and above 9 as too much.
     */
    public static String advice4SleepTime(int hitsStep) {
        String advice = "";
        if (hitsStep < 0) {
            advice = "非法数据";
        } else {
            if (hitsStep < 7) {
                advice = "您的睡眠不足，建议注意晚间休息。";
            } else if (hitsStep >= 7 && hitsStep <= 9) {
                advice = "您的睡眠充足，请继续保持良好的作息。";
            } else if (hitsStep > 9) {
                advice = "您的睡眠过度，建议调整作息。";
            } else {
                advice = "数据错误";
            }
        }
        return advice;
    }

    /**
     * Uses the same step thresholds as evaluateStep: under 5000 is too little, 5000 to 12000
     * inclusive is suitable, and above that is excessive. Negatives are rejected first, which
     * evaluateStep does not do.
     */
    public static String advice4Sport(int hitsStep) {
        String advice = "";
        if (hitsStep < 0) {
            advice = "非法数据。";
        } else {
            if (hitsStep < 5000) {
                advice = "您的运动不足，建议增强锻炼，制定锻炼计划。";
            } else if (hitsStep >= 5000 && hitsStep <= 12000) {
                advice = "您的运动适宜，请继续保持良好的锻炼计划。";
            } else {
                advice = "您的运动过量，建议调整锻炼计划。";
            }
        }

        return advice;
    }

    /**
     * Checks the gap between the readings before the readings themselves. The later band tests use
     * OR, so the first band that either reading falls into decides. Example: 150/75 has a gap of
     * 75 and is rated 极差 at once. 135/82 passes the gap checks and misses the 90–120/60–80 band.
     * It then matches the next band through its diastolic 82 and is rated 良好, although its
     * systolic value alone would rate 较差.
     */
    public static String evaluateHealthStatus(int systolicPressure, int diastolicPressure) {
        String healthStatus = "";
        if (systolicPressure <= 0 || diastolicPressure <= 0) {
            healthStatus = "非法数据";
        } else {
            // A gap of 70 or more, or of 30 or less, overrides every band below.
            if (systolicPressure - diastolicPressure >= 70) {
                healthStatus = "极差";
            } else if (systolicPressure - diastolicPressure <= 30) {
                healthStatus = "较差";
            } else if (systolicPressure < 90 || diastolicPressure < 60) {
                healthStatus = "较差";
            } else if (systolicPressure >= 90 && systolicPressure < 120 && diastolicPressure >= 60
                    && diastolicPressure < 80) {
                healthStatus = "良好";
            } else if ((systolicPressure >= 120 && systolicPressure < 130) || (diastolicPressure >= 80 && diastolicPressure < 85)) {
                healthStatus = "良好";
            } else if ((systolicPressure >= 130 && systolicPressure < 140) || (diastolicPressure >= 85 && diastolicPressure < 90)) {
                healthStatus = "较差";
            } else if ((systolicPressure >= 140 && systolicPressure < 160) || (diastolicPressure >= 90 && diastolicPressure < 100)) {
                healthStatus = "较差";
            } else if ((systolicPressure >= 160 && systolicPressure < 180) || (diastolicPressure >= 100 && diastolicPressure < 110)) {
                healthStatus = "极差";
            } else if (systolicPressure >= 180 || diastolicPressure >= 110) {
                healthStatus = "极差";
            } else {
                healthStatus = "未知";
            }
        }

        return healthStatus;
    }

    /**
     * Bands are below 90 lower, 90–120 ideal, 121–130 normal, 131–139 higher, and 140 and up high.
     * There is no check for non-positive input, so 0 is rated lower, unlike the four-argument
     * overload.
     */
    public static String evaluateHighPressure(int pressure) {
        String res;
        if (pressure < DEFAULT_HIGH_PRESSURE_LOWER_LIMIT) {
            res = "<font color='#F5C782'>较低</font>";
        } else if (pressure >= DEFAULT_HIGH_PRESSURE_LOWER_LIMIT && pressure <= 120) {
            res = "<font color='#4ED2AE'>理想</font>";
        } else if (pressure > 120 && pressure <= DEFAULT_HIGH_PRESSURE_UPPER_LIMIT) {
            res = "<font color='#4ED2AE'>正常</font>";
        } else if (pressure > DEFAULT_HIGH_PRESSURE_UPPER_LIMIT && pressure <= 139) {
            res = "<font color='#FF0000'>较高</font>";
        } else {
            res = "<font color='#FF0000'>高</font>";
        }
        return res;
    }

    // min, max and isLast are not used; the default limits apply
    public static String evaluateHighPressure(int min, int max, int pressure, int isLast) {
        if (pressure <= 0) {
            return "";
        } else if (pressure > DEFAULT_HIGH_PRESSURE_UPPER_LIMIT) {
            return "<font color='#F9607D'>偏高</font>";
        } else if (pressure < DEFAULT_HIGH_PRESSURE_LOWER_LIMIT) {
            return "<font color='#F1A32E'>偏低</font>";
        } else {
            return "<font color='#4ED2AE'>正常</font>";
        }
    }

    /**
     * Same band shape as the one-argument evaluateHighPressure, with diastolic edges: below 60,
     * 60–80, 81–85, 86–89, and 90 and up. Zero or negative input is rated lower.
     */
    public static String evaluateLowPressure(int pressure) {
        String res;
        if (pressure < DEFAULT_LOW_PRESSURE_LOWER_LIMIT) {
            res = "<font color='#F5C782'>较低</font>";
        } else if (pressure >= DEFAULT_LOW_PRESSURE_LOWER_LIMIT && pressure <= 80) {
            res = "<font color='#4ED2AE'>理想</font>";
        } else if (pressure > 80 && pressure <= DEFAULT_LOW_PRESSURE_UPPER_LIMIT) {
            res = "<font color='#4ED2AE'>正常</font>";
        } else if (pressure > DEFAULT_LOW_PRESSURE_UPPER_LIMIT && pressure <= 89) {
            res = "<font color='#FF0000'>较高</font>";
        } else {
            res = "<font color='#FF0000'>高</font>";
        }
        return res;
    }

    // min, max and isLast are not used; the default limits apply
    public static String evaluateLowPressure(int min, int max, int pressure, int isLast) {
        if (pressure <= 0) {
            return "";
        } else if (pressure > DEFAULT_LOW_PRESSURE_UPPER_LIMIT) {
            return "<font color='#F9607D'>偏高</font>";
        } else if (pressure < DEFAULT_LOW_PRESSURE_LOWER_LIMIT) {
            return "<font color='#F1A32E'>偏低</font>";
        } else {
            return "<font color='#4ED2AE'>正常</font>";
        }
    }

    /**
     * Plain-text rating over systolic buckets similar to those in advice4Pressure, but the first
     * cut is below 90 rather than at or below 90, and there is no 179 split. Systolic under 90 is
     * 较差 whatever the diastolic value, and anything above 159 is 极差. No input is rejected, so 0/0
     * is also 较差.
     */
    public static String evaluatePressureBlood(int systolicPressure, int diastolicPressure) {
        String res = "";
        if (systolicPressure < 90) {
            res = "较差";
        } else if (systolicPressure <= 120) {
            if (diastolicPressure < 60) {
                res = "极差";
            } else if (diastolicPressure <= 85) {
                res = "良好";
            } else if (diastolicPressure <= 99) {
                res = "较差";
            } else {
                res = "极差";
            }
        } else if (systolicPressure <= 130) {
            if (diastolicPressure < 60) {
                res = "极差";
            } else if (diastolicPressure <= 85) {
                res = "良好";
            } else if (diastolicPressure <= 99) {
                res = "较差";
            } else {
                res = "极差";
            }
        } else if (systolicPressure <= 139) {
            if (diastolicPressure <= 80) {
                res = "极差";
            } else if (diastolicPressure <= 99) {
                res = "较差";
            } else {
                res = "极差";
            }
        } else if (systolicPressure <= 159) {
            if (diastolicPressure <= 89) {
                res = "极差";
            } else if (diastolicPressure <= 99) {
                res = "较差";
            } else {
                res = "极差";
            }
        } else {
            res = "极差";
        }
        return res;
    }

    /**
     * There is no negative check, so any value under 60, including negatives, is reported as slow.
     */
    public static String evaluatePulse(int pulse) {
        String res;
        if (pulse < DEFAULT_LOWER_PULSE_LIMIT) {
            res = "脉搏过缓";
        } else if (pulse >= DEFAULT_LOWER_PULSE_LIMIT && pulse <= DEFAULT_HIGH_PULSE_LIMIT) {
            res = "正常";
        } else {
            res = "脉搏过速";
        }
        return res;
    }

    // min, max and isLast are not used; the default limits apply
    public static String evaluatePulse(int min, int max, int pressure, int isLast) {
        if (pressure <= 0) {
            return "";
        } else if (pressure < DEFAULT_LOWER_PULSE_LIMIT) {
            return "<font color='#F1A32E'>偏慢</font>";
        } else if (pressure > DEFAULT_HIGH_PULSE_LIMIT) {
            return "<font color='#F9607D'>偏快</font>";
        } else {
            return "<font color='#4ED2AE'>正常</font>";
        }
    }

    /**
     * Negative counts fall into the first branch and are reported as too little exercise.
     */
    public static String evaluateStep(int hitsStep) {
        String res = "";
        if (hitsStep < 5000) {
            res = "运动不足";
        } else if (hitsStep >= 5000 && hitsStep <= 12000) {
            res = "运动适宜";
        } else {
            res = "运动过量";
        }
        return res;
    }

}
