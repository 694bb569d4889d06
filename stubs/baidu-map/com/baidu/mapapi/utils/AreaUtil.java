// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// the area of the latitude/longitude rectangle two corner points span.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class AreaUtil {

    /** square metres of the rectangle with the given opposite corners, or 0 when one is missing */
    public static double calculateArea(LatLng northeast, LatLng southwest) {
        if (northeast == null || southwest == null) {
            return 0;
        }
        double r = DistanceUtil.EARTH_RADIUS;
        double lat1 = Math.toRadians(northeast.latitude);
        double lat2 = Math.toRadians(southwest.latitude);
        double dLng = Math.toRadians(Math.abs(northeast.longitude - southwest.longitude));
        // area of a band between two parallels, cut to the longitude span
        return Math.abs(r * r * dLng * (Math.sin(lat1) - Math.sin(lat2)));
    }
}
