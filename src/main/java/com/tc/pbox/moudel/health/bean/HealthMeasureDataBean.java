package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;
import com.tc.pbox.common.bean.CombRequestBean;

import java.io.Serializable;

/**
 * One blood-pressure measurement sent to the box. time is in seconds.
 */
public class HealthMeasureDataBean extends CombRequestBean implements Serializable {
    @SerializedName("type")
    private int type;
    @SerializedName("family_user_id")
    private Integer familyUserId;
    @SerializedName("health_device_id")
    private int healthDeviceId;
    @SerializedName("high_blood_pressure")
    private int highBloodPressure;
    @SerializedName("low_blood_pressure")
    private int lowBloodPressure;
    @SerializedName("pulse")
    private int pulse;
    @SerializedName("time")
    private long time;

    public void setType(int type) {
        this.type = type;
    }

    public void setFamilyUserId(Integer familyUserId) {
        this.familyUserId = familyUserId;
    }

    public void setHealthDeviceId(int healthDeviceId) {
        this.healthDeviceId = healthDeviceId;
    }

    public int getHighBloodPressure() {
        return highBloodPressure;
    }

    public void setHighBloodPressure(int highBloodPressure) {
        this.highBloodPressure = highBloodPressure;
    }

    public int getLowBloodPressure() {
        return lowBloodPressure;
    }

    public void setLowBloodPressure(int lowBloodPressure) {
        this.lowBloodPressure = lowBloodPressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
