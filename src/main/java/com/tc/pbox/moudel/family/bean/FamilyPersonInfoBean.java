/*
 * Data holder for one family member's identity, health-alert settings and device count, read from
 * and written to JSON by Gson. Each field is bound to a snake_case key by @SerializedName, and the
 * getters and setters pass values through unchanged with no checks. It extends CombRequestBean and
 * implements Serializable.
 */
package com.tc.pbox.moudel.family.bean;

import com.google.gson.annotations.SerializedName;
import com.tc.pbox.common.bean.CombRequestBean;

import java.io.Serializable;

public class FamilyPersonInfoBean extends CombRequestBean implements Serializable {

    /**
     * Integer rather than int, so it can stay null; the two-argument and no-argument constructors
     * leave it null, and Gson by default omits a null field from the JSON it writes.
     */
    @SerializedName("family_user_id")
    private Integer familyUserId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_avatar")
    private String userAvatar;
    /**
     * Field names and JSON keys differ here: step_alarm_switch and step_alarm fill stepGoalSwitch
     * and stepGoal.
     */
    @SerializedName("step_alarm_switch")//开关
    private int stepGoalSwitch;
    @SerializedName("step_alarm")
    private int stepGoal;//计步目标
    /**
     * The switch fields are plain ints whose accepted values are not checked in this class; a key
     * missing from the JSON leaves the field at 0, because Gson can build the object with the
     * no-argument constructor.
     */
    @SerializedName("blood_pressure_switch")
    private int bloodPressureSwitch;//开关
    /**
     * The pressure and heart-rate limits are stored independently; nothing here keeps a lower
     * limit below its matching upper limit.
     */
    @SerializedName("high_pressure_upper_limit")
    private int highPressureUpperLimit;//高压上限
    @SerializedName("high_pressure_lower_limit")
    private int highPressureLowerLimit;//高压下限
    @SerializedName("low_pressure_upper_limit")
    private int lowPressureUpperLimit;//低压上限
    @SerializedName("low_pressure_lower_limit")
    private int lowPressureLowerLimit;//低压下限
    @SerializedName("abnormal_pulse_switch")
    private int abnormalPulseSwitch;//开关
    @SerializedName("heart_rate_lower_limit")
    private int heartRateLowerLimit;//心率下限
    @SerializedName("heart_rate_upper_limit")
    private int heartRateUpperLimit;//心率上限
    @SerializedName("device_count")
    private int deviceCount;//设备数量
    @SerializedName("delete_switch")
    private int deleteSwitch;

    /**
     * Fills only the identity fields; every alert setting and the device count start at 0.
     */
    public FamilyPersonInfoBean(Integer familyUserId, String userName, String userAvatar ) {
        this.familyUserId = familyUserId;
        this.userName = userName;
        this.userAvatar = userAvatar;

    }

    /**
     * Same as above except that familyUserId stays null.
     */
    public FamilyPersonInfoBean( String userName, String userAvatar ) {
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    /**
     * Used by Gson when reading JSON; every field starts at null or 0.
     */
    public FamilyPersonInfoBean() {
    }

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

    public int getStepGoalSwitch() {
        return stepGoalSwitch;
    }

    public void setStepGoalSwitch(int stepGoalSwitch) {
        this.stepGoalSwitch = stepGoalSwitch;
    }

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

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getDeleteSwitch() {
        return deleteSwitch;
    }

    public void setDeleteSwitch(int deleteSwitch) {
        this.deleteSwitch = deleteSwitch;
    }
}
