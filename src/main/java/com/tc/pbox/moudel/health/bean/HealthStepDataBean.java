package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One step count of a family member (the sleep_step_items of 10125).
 */
public class HealthStepDataBean {
    @SerializedName("step")
    private int step;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("time")
    private String time;

    public int getStep() {
        return step;
    }

    public String getTime() {
        return time;
    }
}
