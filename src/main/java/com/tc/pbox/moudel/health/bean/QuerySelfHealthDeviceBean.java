package com.tc.pbox.moudel.health.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's own health devices as the box lists it (10103), with the family member it is
 * linked to.
 */
public class QuerySelfHealthDeviceBean implements Serializable {
    @SerializedName("device_id")
    private Integer healthDeviceId;
    private String sequence;
    @SerializedName("name")
    private String name;
    @SerializedName("model")
    private String model;
    @SerializedName("family_user_id")
    private int familyUserId;
    @SerializedName("user_name")
    private String familyUserName;
    @SerializedName("user_avatar")
    private String familyUserAvatar;

    public Integer getHealthDeviceId() {
        return healthDeviceId;
    }

    public String getSequence() {
        return sequence;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public int getFamilyUserId() {
        return familyUserId;
    }

    public String getFamilyUserName() {
        return familyUserName;
    }

    public String getFamilyUserAvatar() {
        return familyUserAvatar;
    }
}
