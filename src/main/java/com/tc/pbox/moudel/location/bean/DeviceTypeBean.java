package com.tc.pbox.moudel.location.bean;

import java.io.Serializable;

/**
 * The box's answer to a scanned device code (10059): what kind of device it is (3 camera, 4 and 8
 * locators, 6 and 7 health devices) and its product data.
 */
public class DeviceTypeBean implements Serializable {
    private int code;
    private String msg;
    public String device_id;
    private int device_type;
    private String device_prod_name;
    private String device_prod_type;
    private String sequence;
    private String name;
    private String model;
    private String addr_info;
    private String imei;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getDevice_prod_name() {
        return device_prod_name;
    }

    public String getDevice_prod_type() {
        return device_prod_type;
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

    public String getAddr_info() {
        return addr_info;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
