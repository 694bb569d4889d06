/*
 * Gson-mapped, Serializable snapshot of one family member's health data: identity, pulse and blood
 * pressure, sleep, steps and distance, plus alarm switches and their limits. Each JSON key is
 * bound with @SerializedName, several to fields with other names, so the Java names don't show the
 * wire format. Fields absent from the reply keep their defaults: null for the object fields and 0
 * for the int fields.
 */
package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;
import com.tc.pbox.common.bean.CombResponseBean;

import java.io.Serializable;

/**
 * 家庭健康数据
 */
public class FamilyHealthDataBean extends CombResponseBean implements Serializable {

    /**
     * Integer rather than int, so a missing family_user_id stays null instead of reading as 0.
     */
    @SerializedName("family_user_id")
    private Integer familyUserId;
    /**
     * The keys nickname and avatar fill userName and userAvatar.
     */
    @SerializedName("nickname")
    private String userName;
    @SerializedName("avatar")
    private String userAvatar;

    /**
     * Readings arrive as whole numbers; no units or conversion are applied here.
     */
    @SerializedName("pulse")
    private int pulse;
    @SerializedName("low_blood_pressure")
    private int lowBloodPressure;
    @SerializedName("high_blood_pressure")
    private int highBloodPressure;
    @SerializedName("sleep_time")
    private int sleepTime;
    @SerializedName("deep_sleep_time")
    private int deepSleepTime;
    /**
     * Sleep and wake points stay raw strings; this class does not parse them.
     */
    @SerializedName("sleep_time_point")
    private String sleepTimePoint;
    /**
     * Spelled weakup_time_point in both the key and the field; the mapping depends only on the
     * key.
     */
    @SerializedName("weakup_time_point")
    private String weakupTimePoint;
    @SerializedName("step")
    private int step;
    @SerializedName("distance")
    private int distance;
    /**
     * Switch fields are ints, not booleans, and this class puts no range on them.
     */
    @SerializedName("step_alarm_switch")
    private int stepAlarmSwitch;
    /**
     * The step_alarm key fills stepGoal.
     */
    @SerializedName("step_alarm")
    private int stepGoal;
    @SerializedName("blood_pressure_switch")
    private int bloodPressureSwitch;
    /**
     * These pressure limit keys differ from the ones PubHealthDeviceBean sends, so the two beans
     * cannot be mapped onto each other by key.
     */
    @SerializedName("high_pressure_upper_limit")
    private int highPressureUpperLimit;
    @SerializedName("high_pressure_lower_limit")
    private int highPressureLowerLimit;
    @SerializedName("low_pressure_upper_limit")
    private int lowPressureUpperLimit;
    @SerializedName("low_pressure_lower_limit")
    private int lowPressureLowerLimit;
    @SerializedName("abnormal_pulse_switch")
    private int abnormalPulseSwitch;
    /**
     * Lower limit is listed before upper here, the reverse of the pressure limits above; only the
     * keys matter to Gson.
     */
    @SerializedName("heart_rate_lower_limit")
    private int heartRateLowerLimit;
    @SerializedName("heart_rate_upper_limit")
    private int heartRateUpperLimit;
    /**
     * Kept as the raw string from the time key.
     */
    @SerializedName("time")
    private String time;
    private int deleted;

    public Integer getFamilyUserId() {
        return familyUserId;
    }

    public void setFamilyUserId(Integer familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getLowBloodPressure() {
        return lowBloodPressure;
    }

    public void setLowBloodPressure(int lowBloodPressure) {
        this.lowBloodPressure = lowBloodPressure;
    }

    public int getHighBloodPressure() {
        return highBloodPressure;
    }

    public void setHighBloodPressure(int highBloodPressure) {
        this.highBloodPressure = highBloodPressure;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getSleepTimePoint() {
        return sleepTimePoint;
    }

    public void setSleepTimePoint(String sleepTimePoint) {
        this.sleepTimePoint = sleepTimePoint;
    }

    public String getWeakupTimePoint() {
        return weakupTimePoint;
    }

    public void setWeakupTimePoint(String weakupTimePoint) {
        this.weakupTimePoint = weakupTimePoint;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStepAlarmSwitch() {
        return stepAlarmSwitch;
    }

    public void setStepAlarmSwitch(int stepAlarmSwitch) {
        this.stepAlarmSwitch = stepAlarmSwitch;
    }

    /**
     * Returns the value read from step_alarm.
     */
    public int getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public int getBloodPressureSwitch() {
        return bloodPressureSwitch;
    }

    public void setBloodPressureSwitch(int bloodPressureSwitch) {
        this.bloodPressureSwitch = bloodPressureSwitch;
    }

    public int getHighPressureUpperLimit() {
        return highPressureUpperLimit;
    }

    public void setHighPressureUpperLimit(int highPressureUpperLimit) {
        this.highPressureUpperLimit = highPressureUpperLimit;
    }

    public int getHighPressureLowerLimit() {
        return highPressureLowerLimit;
    }

    public void setHighPressureLowerLimit(int highPressureLowerLimit) {
        this.highPressureLowerLimit = highPressureLowerLimit;
    }

    public int getLowPressureUpperLimit() {
        return lowPressureUpperLimit;
    }

    public void setLowPressureUpperLimit(int lowPressureUpperLimit) {
        this.lowPressureUpperLimit = lowPressureUpperLimit;
    }

    public int getLowPressureLowerLimit() {
        return lowPressureLowerLimit;
    }

    public void setLowPressureLowerLimit(int lowPressureLowerLimit) {
        this.lowPressureLowerLimit = lowPressureLowerLimit;
    }

    public int getAbnormalPulseSwitch() {
        return abnormalPulseSwitch;
    }

    public void setAbnormalPulseSwitch(int abnormalPulseSwitch) {
        this.abnormalPulseSwitch = abnormalPulseSwitch;
    }

    public int getHeartRateLowerLimit() {
        return heartRateLowerLimit;
    }

    public void setHeartRateLowerLimit(int heartRateLowerLimit) {
        this.heartRateLowerLimit = heartRateLowerLimit;
    }

    public int getHeartRateUpperLimit() {
        return heartRateUpperLimit;
    }

    public void setHeartRateUpperLimit(int heartRateUpperLimit) {
        this.heartRateUpperLimit = heartRateUpperLimit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns whatever the deleted key held; the class gives its values no meaning.
     */
    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
