// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// converts between screen pixels and latitude/longitude for the map's current centre and zoom
// (Web Mercator, 256-pixel world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * 256.0;
    }

    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256.0;
    }

    static double longitude(double worldX) {
        return worldX / 256.0 * 360.0 - 180.0;
    }

    static double latitude(double worldY) {
        double n = Math.PI * (1 - 2 * worldY / 256.0);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double scale() {
        return Math.pow(2, map.rawStatus().zoom);
    }

    public Point toScreenLocation(LatLng point) {
        LatLng c = map.rawStatus().target;
        double s = scale();
        int x = (int) Math.round((worldX(point.longitude) - worldX(c.longitude)) * s + map.centerX());
        int y = (int) Math.round((worldY(point.latitude) - worldY(c.latitude)) * s + map.centerY());
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng c = map.rawStatus().target;
        double s = scale();
        double wx = worldX(c.longitude) + (point.x - map.centerX()) / s;
        double wy = worldY(c.latitude) + (point.y - map.centerY()) / s;
        return new LatLng(latitude(wy), longitude(wx));
    }

    /** how many pixels the given metres take at the equator at the current zoom */
    public float metersToEquatorPixels(float meters) {
        double metersPerPixel = 2 * Math.PI * 6378137.0 / (256.0 * scale());
        return (float) (meters / metersPerPixel);
    }
}
