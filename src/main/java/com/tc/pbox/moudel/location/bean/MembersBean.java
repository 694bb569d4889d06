package com.tc.pbox.moudel.location.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The box's list of location devices and the family members they belong to.
 */
public class MembersBean implements Serializable {
    private int code;
    private String msg;
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private int location_id;
        private String imei;
        private int family_user_id;
        private String user_name;
        private String user_avatar;
        private float latitude;
        private float longitude;
        /**
         * 1 when the device is online.
         */
        public int online;
        private int report_rate;
        private String device_prod_name;
        private String device_prod_type;

        public int getLocation_id() {
            return location_id;
        }

        public String getImei() {
            return imei;
        }

        public int getFamily_user_id() {
            return family_user_id;
        }

        public void setFamily_user_id(int family_user_id) {
            this.family_user_id = family_user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public int getReport_rate() {
            return report_rate;
        }

        public String getDevice_prod_name() {
            return device_prod_name;
        }

        public String getDevice_prod_type() {
            return device_prod_type;
        }
    }
}
