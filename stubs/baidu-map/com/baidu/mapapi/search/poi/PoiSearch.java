// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// searches the stand-in's place list (core.Places) by keyword in a city or near a point, and
// hands one page of the answer to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = Places.find(option.keyword, option.city, option.cityLimit);
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.location == null) {
            return false;
        }
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo p : Places.find(option.keyword, null, false)) {
            if (p.location != null && DistanceUtil.getDistance(option.location, p.location) <= option.radius) {
                near.add(p);
            }
        }
        answer(page(near, option.pageNum, option.pageCapacity));
        return true;
    }

    private static PoiResult page(List<PoiInfo> all, int pageNum, int capacity) {
        int size = Math.max(1, capacity);
        int from = pageNum * size;
        List<PoiInfo> page = from < all.size() ? new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))
                : new ArrayList<PoiInfo>();
        int pages = (all.size() + size - 1) / size;
        return new PoiResult(page, pageNum, pages, all.size(), page.size());
    }

    private void answer(final PoiResult result) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
