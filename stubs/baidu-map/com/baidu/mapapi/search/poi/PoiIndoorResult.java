// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// indoor places found (the stand-in keeps none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
