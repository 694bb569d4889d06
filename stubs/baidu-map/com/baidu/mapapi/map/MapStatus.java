// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// where the map looks: centre, zoom level, rotation, and the window it is shown in.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    public final Point targetScreen;
    public final WinRound winRound;
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom, Point targetScreen, WinRound winRound,
              LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
        this.winRound = winRound;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + " zoom: " + zoom + " rotate: " + rotate + " overlook: " + overlook;
    }

    public static final class Builder {
        private float rotate = Float.NaN;
        private LatLng target;
        private float overlook = Float.NaN;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder() {
        }

        public Builder(MapStatus previous) {
            rotate = previous.rotate;
            target = previous.target;
            overlook = previous.overlook;
            zoom = previous.zoom;
            targetScreen = previous.targetScreen;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom, targetScreen, null, null);
        }
    }
}
