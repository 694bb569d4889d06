package com.tc.pbox.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every box request carries besides its own: the session token, the box and (for some
 * requests) the user.
 */
public class CombRequestBean {
    @SerializedName("token")
    private String token;
    @SerializedName("box_device_id")
    private String boxDeviceId;
    /**
     * Left out of the JSON unless set.
     */
    @SerializedName("customer_id")
    private Integer customerId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBoxDeviceId(String boxDeviceId) {
        this.boxDeviceId = boxDeviceId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
