// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// what to suggest places for.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
    String city;
    String keyword;
    boolean cityLimit;
    LatLng location;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption citylimit(Boolean cityLimit) {
        this.cityLimit = cityLimit != null && cityLimit;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
