// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// the details of the places asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    private final List<PoiDetailInfo> infos;

    PoiDetailSearchResult(List<PoiDetailInfo> infos) {
        this.infos = infos;
        if (infos.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return infos;
    }
}
