/*
 * Base for repositories: the constructor builds an ApiService through HttpHelper, and the helpers
 * forward results or page-state strings to LiveBus, tagged with the caller's object o and an
 * optional key.
 */
package com.tc.pbox.base;

import com.mvvm.base.AbsRepository;
import com.mvvm.http.HttpHelper;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.network.http.ApiService;

public class BaseRepository extends AbsRepository {
    protected ApiService apiService;
    public BaseRepository() {
        if (apiService == null)
            apiService = HttpHelper.getInstance().create(ApiService.class);
    }
    protected void postData(Object o, Object data) {
        postData(o, null, data);
    }

    protected void postData(Object o, String key, Object data) {
        LiveBus.getDefault().postEvent(o, key, data);
    }

    /**
     * The String pageKey resolves to postData(Object, Object), so it is posted as the data with a
     * null key.
     */
    protected void showPageState(Object o, String pageKey) {
        postData(o, pageKey);
    }

    protected void showPageState(Object o, String key, String pageKey) {
        postData(o, key, pageKey);
    }
}
