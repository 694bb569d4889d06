package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One blood-pressure/pulse reading of a family member (the pulse_blood_items of 10125).
 */
public class HealthPulseBloodDataBean {
    @SerializedName("high_blood_pressure")
    private int highBloodPressure;
    @SerializedName("low_blood_pressure")
    private int lowBloodPressure;
    @SerializedName("pulse")
    private int pulse;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("time")
    private String time;

    public int getHighBloodPressure() {
        return highBloodPressure;
    }

    public int getLowBloodPressure() {
        return lowBloodPressure;
    }

    public int getPulse() {
        return pulse;
    }

    public String getTime() {
        return time;
    }
}
