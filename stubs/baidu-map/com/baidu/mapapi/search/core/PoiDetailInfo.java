// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// the details of one place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private final PoiInfo poi;

    PoiDetailInfo(PoiInfo poi) {
        this.poi = poi;
    }

    public String getName() {
        return poi.name;
    }

    public String getAddress() {
        return poi.address;
    }

    public LatLng getLocation() {
        return poi.location;
    }

    public String getUid() {
        return poi.uid;
    }
}
