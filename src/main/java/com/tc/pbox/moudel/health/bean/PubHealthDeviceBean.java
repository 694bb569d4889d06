/*
 * Gson-mapped, Serializable request body describing a blood pressure device for the cloud: record
 * id, serial sequence, name, model, an alarm switch, four pressure limits and address info. Keys
 * are set with @SerializedName, except sequence, which Gson writes under its field name.
 */
package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;
import com.tc.pbox.common.bean.CombRequestBean;

import java.io.Serializable;

/**
 * 血压设备 提交给云端的bean
 */
public class PubHealthDeviceBean extends CombRequestBean implements Serializable {
    /**
     * Integer, so an unset id stays null; a default Gson leaves null fields out of the JSON it
     * writes.
     */
    @SerializedName("device_id")
    private Integer healthDeviceId;
    private String sequence; //设备sn

    /**
     * device_name and device_model fill name and model, so getName and getModel carry those keys.
     */
    @SerializedName("device_name")
    private String name;
    @SerializedName("device_model")
    private String model; //设备类型

    /**
     * A primitive int, so it is sent as 0 when never set; no range is enforced here.
     */
    @SerializedName("blood_pressure_switch")
    private int bloodPressureSwitch;
    /**
     * Every limit is a primitive int, so unset limits are written as 0; nothing here checks that a
     * lower limit stays below its upper one.
     */
    @SerializedName("lower_limit_low_blood_pressure")
    private int lowerLimitLowBloodPressure; //血压低压下限
    @SerializedName("high_limit_low_blood_pressure")
    private int highLimitLowBloodPressure;//血压低压上限
    @SerializedName("lower_limit_high_blood_pressure")
    private int lowerLimitHighBloodPressure;//血压高压下限
    @SerializedName("high_limit_high_blood_pressure")
    private int highLimitHighBloodPressure;//血压高压上限

    /**
     * Plain string passed through under addr_info.
     */
    @SerializedName("addr_info")
    private String addrInfo;

    public Integer getHealthDeviceId() {
        return healthDeviceId;
    }

    public void setHealthDeviceId(Integer healthDeviceId) {
        this.healthDeviceId = healthDeviceId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getBloodPressureSwitch() {
        return bloodPressureSwitch;
    }

    public void setBloodPressureSwitch(int bloodPressureSwitch) {
        this.bloodPressureSwitch = bloodPressureSwitch;
    }

    public int getLowerLimitLowBloodPressure() {
        return lowerLimitLowBloodPressure;
    }

    public void setLowerLimitLowBloodPressure(int lowerLimitLowBloodPressure) {
        this.lowerLimitLowBloodPressure = lowerLimitLowBloodPressure;
    }

    public int getHighLimitLowBloodPressure() {
        return highLimitLowBloodPressure;
    }

    public void setHighLimitLowBloodPressure(int highLimitLowBloodPressure) {
        this.highLimitLowBloodPressure = highLimitLowBloodPressure;
    }

    public int getLowerLimitHighBloodPressure() {
        return lowerLimitHighBloodPressure;
    }

    public void setLowerLimitHighBloodPressure(int lowerLimitHighBloodPressure) {
        this.lowerLimitHighBloodPressure = lowerLimitHighBloodPressure;
    }

    public int getHighLimitHighBloodPressure() {
        return highLimitHighBloodPressure;
    }

    public void setHighLimitHighBloodPressure(int highLimitHighBloodPressure) {
        this.highLimitHighBloodPressure = highLimitHighBloodPressure;
    }

    public String getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(String addrInfo) {
        this.addrInfo = addrInfo;
    }
}
