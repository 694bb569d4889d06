// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not served by any registry here:
// receives suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
