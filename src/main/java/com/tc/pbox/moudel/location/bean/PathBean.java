package com.tc.pbox.moudel.location.bean;

import java.util.List;

/**
 * One page of a locator's history points (reply to 10090); total is the count over all pages.
 */
public class PathBean {
    private int code;
    private String msg;
    private int total;
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private long point_id;
        private double latitude;
        private double longitude;

        public long getPoint_id() {
            return point_id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
