/*
 * Turns search requests into database requestors: a type bitmask goes to SearchRequestor and a
 * chat number to SearchChatRequestor. Each call sends a new requestor with the given callback.
 */
package cn.velnelix.ouyu.activity.search;

import cn.velnelix.ouyu.dbrequestor.SearchChatRequestor;
import cn.velnelix.ouyu.dbrequestor.SearchRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class SearchModel {
    public void performSearch(String key, int type, HttpCallback callback) {
        SearchRequestor searchRequestor = new SearchRequestor(key, type);
        searchRequestor.sendReq(callback);
    }

    public void performSearch(String key, String number, HttpCallback callback) {
        SearchChatRequestor requestor = new SearchChatRequestor(key, number);
        requestor.sendReq(callback);
    }
}
