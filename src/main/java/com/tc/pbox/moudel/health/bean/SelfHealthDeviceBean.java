/*
 * Gson-mapped, Serializable request body for a health device tied to a family member, carrying its
 * id, serial sequence, imei, report rate, sedentary reminder and sleep time settings. It holds two
 * name and model pairs under different JSON keys, and getName and getModel read only the pair
 * mapped to the name and model keys.
 */
package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;
import com.tc.pbox.common.bean.CombRequestBean;

import java.io.Serializable;

/**
 * 健康设备
 */
public class SelfHealthDeviceBean extends CombRequestBean implements Serializable {
    @SerializedName("device_id")  //设备记录的id
    private Integer healthDeviceId;
    private String sequence; //设备sn

    /**
     * The sedentary key fills setLimitTime; its on/off flag travels separately as
     * sedentary_switch.
     */
    @SerializedName("sedentary")
    private int setLimitTime; //久坐提醒

    /**
     * A primitive int, unlike the Integer id in FamilyHealthDataBean, so an unset member id is
     * written as 0.
     */
    @SerializedName("family_user_id")
    private int familyUserId;
    /**
     * name1 and model1 carry device_name and device_model, separate from the name and model keys
     * below; setting one pair leaves the other unchanged.
     */
    @SerializedName("device_name")
    private String name1;

    @SerializedName("device_model")
    private String model1; //手环model

    private String imei; //手环手表mac地址

    @SerializedName("report_rate")
    private int reportRate; //手环上报频率

    @SerializedName("addr_info")
    private String addrInfo;


    public String getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(String addrInfo) {
        this.addrInfo = addrInfo;
    }

    /**
     * Declared after the addrInfo accessors; Gson maps by annotation, not by field order.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("model")
    private String model;//设备类型

    @SerializedName("sedentary_switch")
    private int sitTimeSwitch; //久坐提醒开关
    @SerializedName("sleep_time_switch")
    private int sleepTimeSwitch; //睡眠时间开关
    /**
     * A string here, while FamilyHealthDataBean reads its sleep_time as an int.
     */
    @SerializedName("sleep_time")
    private String sleepTime;//睡眠时间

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

    public int getSetLimitTime() {
        return setLimitTime;
    }

    public void setSetLimitTime(int setLimitTime) {
        this.setLimitTime = setLimitTime;
    }

    public int getSitTimeSwitch() {
        return sitTimeSwitch;
    }

    public void setSitTimeSwitch(int sitTimeSwitch) {
        this.sitTimeSwitch = sitTimeSwitch;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getSleepTimeSwitch() {
        return sleepTimeSwitch;
    }

    public void setSleepTimeSwitch(int sleepTimeSwitch) {
        this.sleepTimeSwitch = sleepTimeSwitch;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getFamilyUserId() {
        return familyUserId;
    }

    public void setFamilyUserId(int familyUserId) {
        this.familyUserId = familyUserId;
    }

    public int getReportRate() {
        return reportRate;
    }

    public void setReportRate(int reportRate) {
        this.reportRate = reportRate;
    }



    /**
     * Accessors for the device_name value, distinct from getName.
     */
    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getModel1() {
        return model1;
    }

    public void setModel1(String model1) {
        this.model1 = model1;
    }
}
