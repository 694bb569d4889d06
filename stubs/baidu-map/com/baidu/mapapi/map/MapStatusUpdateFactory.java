// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// builds map status changes: move, zoom, and fitting a rectangle of points into the window.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** takes over each field the given status sets */
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((map, current) -> {
            MapStatus.Builder b = new MapStatus.Builder(current);
            if (status.target != null) {
                b.target(status.target);
            }
            if (!Float.isNaN(status.zoom)) {
                b.zoom(status.zoom);
            }
            if (!Float.isNaN(status.rotate)) {
                b.rotate(status.rotate);
            }
            if (!Float.isNaN(status.overlook)) {
                b.overlook(status.overlook);
            }
            if (status.targetScreen != null) {
                b.targetScreen(status.targetScreen);
            }
            return b.build();
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((map, current) -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate((map, current) -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((map, current) -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate((map, current) -> new MapStatus.Builder(current).zoom(current.zoom + amount).build());
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1f);
    }

    /** centres the rectangle and zooms so that it fills the window */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((map, current) -> fit(map, current, bounds, map.getWidth(), map.getHeight()));
    }

    /** centres the rectangle and zooms so that it fits width x height pixels */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((map, current) -> fit(map, current, bounds, width, height));
    }

    /** fits the rectangle into the window less the given padding */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                                  int paddingRight, int paddingBottom) {
        return new MapStatusUpdate((map, current) -> fit(map, current, bounds,
                map.getWidth() - paddingLeft - paddingRight, map.getHeight() - paddingTop - paddingBottom));
    }

    private static MapStatus fit(BaiduMap map, MapStatus current, LatLngBounds bounds, int width, int height) {
        double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
        float zoom = map.getMaxZoomLevel();
        if (width > 0 && height > 0) {
            double zx = dx > 0 ? Math.log(width / dx) / Math.log(2) : Double.MAX_VALUE;
            double zy = dy > 0 ? Math.log(height / dy) / Math.log(2) : Double.MAX_VALUE;
            zoom = (float) Math.min(zoom, Math.min(zx, zy));
        } else if (dx > 0 || dy > 0) {
            zoom = map.getMinZoomLevel();
        }
        return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
    }
}
