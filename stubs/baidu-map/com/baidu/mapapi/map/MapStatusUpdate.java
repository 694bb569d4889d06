// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry here:
// a change of the map status, worked out against the map's current status and window.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(BaiduMap map, MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
