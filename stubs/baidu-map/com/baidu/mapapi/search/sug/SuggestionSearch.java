// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// suggests places from the stand-in's place list (core.Places) whose name or address holds the
// keyword, and hands them to the listener on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (PoiInfo p : Places.find(option.keyword, option.city, option.cityLimit)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.area;
            info.pt = p.location;
            info.uid = p.uid;
            info.address = p.address;
            infos.add(info);
        }
        final SuggestionResult result = new SuggestionResult(infos);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
