// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> pois;
    private int currentPageNum;
    private int totalPageNum;
    private int totalPoiNum;
    private int currentPageCapacity;

    PoiResult(List<PoiInfo> pois, int currentPageNum, int totalPageNum, int totalPoiNum, int currentPageCapacity) {
        this.pois = pois;
        this.currentPageNum = currentPageNum;
        this.totalPageNum = totalPageNum;
        this.totalPoiNum = totalPoiNum;
        this.currentPageCapacity = currentPageCapacity;
        if (pois == null || pois.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    /** the places of this page, null when none was found */
    public List<PoiInfo> getAllPoi() {
        return pois == null || pois.isEmpty() ? null : pois;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }
}
