/*
 * Connects ISearchView to SearchModel and holds no state beyond those two references. Each
 * performSearch sends one request; success goes to onLoaded and errors go to onError, while
 * onLogining callbacks are dropped.
 */
package cn.velnelix.ouyu.activity.search;

import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class SearchPresenter {

    private SearchModel mModel;
    private ISearchView mView;

    public SearchPresenter(ISearchView view) {
        this.mView = view;
        this.mModel = new SearchModel();
    }

    public void performSearch(String key, int type) {
        mModel.performSearch(key, type, new HttpCallback<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * SearchMoreActivity uses this for type 64 to search inside one chat; its results reach the
     * same onLoaded as type searches.
     */
    public void performSearch(String key, String userName) {
        mModel.performSearch(key,userName, new HttpCallback<List<SearchResult>>() {
            @Override
            public void onSuccess(List<SearchResult> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
