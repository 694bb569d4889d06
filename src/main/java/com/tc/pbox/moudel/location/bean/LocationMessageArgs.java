/*
 * Serializable holder of the ids and time that identify a location message, with a toString for
 * logging.
 */
package com.tc.pbox.moudel.location.bean;

import java.io.Serializable;

public class LocationMessageArgs implements Serializable {
    public String box_device_id;
    public int location_id;
    public int fence_id;
    public long time;
    public long point_id;
    public String imei;
    public int family_user_id;

    /**
     * String fields are printed in single quotes; numbers are printed bare.
     */
    @Override
    public String toString() {
        return "LocationMessageArgs{" +
                "box_device_id='" + box_device_id + '\'' +
                ", location_id=" + location_id +
                ", fence_id=" + fence_id +
                ", time=" + time +
                ", point_id=" + point_id +
                ", imei='" + imei + '\'' +
                ", family_user_id=" + family_user_id +
                '}';
    }
}
