// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// the small list of places that PoiSearch and SuggestionSearch answer from (the SDK asks Baidu's
// servers). It starts empty; the start or a test fills it.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private Places() {
    }

    public static synchronized PoiInfo add(String name, String address, String city, String area, LatLng location) {
        PoiInfo poi = new PoiInfo();
        poi.uid = "place" + (PLACES.size() + 1);
        poi.name = name;
        poi.address = address;
        poi.city = city;
        poi.area = area;
        poi.location = location;
        PLACES.add(poi);
        return poi;
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** the places whose name or address holds the keyword, those of the city first */
    public static synchronized List<PoiInfo> find(String keyword, String city, boolean cityOnly) {
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String k = keyword.trim();
        for (PoiInfo p : PLACES) {
            boolean match = (p.name != null && p.name.contains(k)) || (p.address != null && p.address.contains(k));
            if (!match) {
                continue;
            }
            if (city != null && city.equals(p.city)) {
                inCity.add(p);
            } else if (!cityOnly || city == null || city.isEmpty()) {
                elsewhere.add(p);
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    public static PoiDetailInfo detail(PoiInfo poi) {
        return new PoiDetailInfo(poi);
    }
}
