/*
 * Holds one person's health reading together with its alert limits and switches as a plain
 * Serializable record. Each getter returns its field unchanged and each setter overwrites it, with
 * no checks, conversions or side effects. Nothing in the class relates one field to another, so
 * consistency between readings, limits and switches is left to whatever code fills and reads the
 * object.
 */
package com.tc.pbox.moudel.message.bean;

import java.io.Serializable;

public class MessageHealthBean implements Serializable {

    private int family_user_id;
    private String nickname;
    private String avatar;
    /**
     * These measured values each have an upper and a lower limit field below, but nothing here
     * compares a value with its limits.
     */
    private int pulse;
    private int high_blood_pressure;
    private int low_blood_pressure;
    /**
     * Limits are stored as given; no setter checks that a lower limit stays at or below its upper
     * limit.
     */
    private int pulse_upper_limit;
    private int pulse_lower_limit;
    private int high_pressure_upper_limit;
    private int high_pressure_lower_limit;
    private int low_pressure_upper_limit;
    private int low_pressure_lower_limit;
    /**
     * The switch fields are plain ints with no allowed range enforced here.
     */
    private int blood_pressure_switch;
    private int abnormal_pulse_switch;

    public int getFamily_user_id() {
        return family_user_id;
    }

    public void setFamily_user_id(int family_user_id) {
        this.family_user_id = family_user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getHigh_blood_pressure() {
        return high_blood_pressure;
    }

    public void setHigh_blood_pressure(int high_blood_pressure) {
        this.high_blood_pressure = high_blood_pressure;
    }

    public int getLow_blood_pressure() {
        return low_blood_pressure;
    }

    public void setLow_blood_pressure(int low_blood_pressure) {
        this.low_blood_pressure = low_blood_pressure;
    }

    public int getPulse_upper_limit() {
        return pulse_upper_limit;
    }

    public void setPulse_upper_limit(int pulse_upper_limit) {
        this.pulse_upper_limit = pulse_upper_limit;
    }

    public int getPulse_lower_limit() {
        return pulse_lower_limit;
    }

    public void setPulse_lower_limit(int pulse_lower_limit) {
        this.pulse_lower_limit = pulse_lower_limit;
    }

    public int getHigh_pressure_upper_limit() {
        return high_pressure_upper_limit;
    }

    public void setHigh_pressure_upper_limit(int high_pressure_upper_limit) {
        this.high_pressure_upper_limit = high_pressure_upper_limit;
    }

    public int getHigh_pressure_lower_limit() {
        return high_pressure_lower_limit;
    }

    public void setHigh_pressure_lower_limit(int high_pressure_lower_limit) {
        this.high_pressure_lower_limit = high_pressure_lower_limit;
    }

    public int getLow_pressure_upper_limit() {
        return low_pressure_upper_limit;
    }

    public void setLow_pressure_upper_limit(int low_pressure_upper_limit) {
        this.low_pressure_upper_limit = low_pressure_upper_limit;
    }

    public int getLow_pressure_lower_limit() {
        return low_pressure_lower_limit;
    }

    public void setLow_pressure_lower_limit(int low_pressure_lower_limit) {
        this.low_pressure_lower_limit = low_pressure_lower_limit;
    }

    public int getBlood_pressure_switch() {
        return blood_pressure_switch;
    }

    public void setBlood_pressure_switch(int blood_pressure_switch) {
        this.blood_pressure_switch = blood_pressure_switch;
    }

    public int getAbnormal_pulse_switch() {
        return abnormal_pulse_switch;
    }

    public void setAbnormal_pulse_switch(int abnormal_pulse_switch) {
        this.abnormal_pulse_switch = abnormal_pulse_switch;
    }
}
