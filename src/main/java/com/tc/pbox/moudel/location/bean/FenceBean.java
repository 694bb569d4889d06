package com.tc.pbox.moudel.location.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The box's safe/danger areas (reply to 10086): each fence with its shape and the locators it
 * watches.
 */
public class FenceBean implements Serializable {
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
        private int fence_id;
        private String fence_name;
        /**
         * 0 circle (latitude, longitude, radius), 2 rectangle, 3 polygon (vertexes).
         */
        private int fence_type;
        /**
         * 0 safe area, 1 danger area.
         */
        private int area_type;
        private double latitude;
        private double longitude;
        private double radius;
        /**
         * "lat,lng;lat,lng;..."
         */
        private String vertexes;
        /**
         * Comma-separated location ids.
         */
        private String location_ids;

        public int getFence_id() {
            return fence_id;
        }

        public String getFence_name() {
            return fence_name;
        }

        public int getFence_type() {
            return fence_type;
        }

        public int getArea_type() {
            return area_type;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getRadius() {
            return radius;
        }

        public String getVertexes() {
            return vertexes;
        }

        public String getLocation_ids() {
            return location_ids;
        }
    }
}
