/*
 * Callbacks for a search bar: back and a performed action. Nested interfaces extend it with
 * readiness, keyword search and, for contactor search, removal of an item of type T.
 */
package cn.velnelix.ouyu.view.listener;

public interface ISearchBarListener {

    void back();

    void onActionPerformed();

    /// ready for search
    interface ISearchBarReadyListener extends ISearchBarListener {
        void onReadyForSearch();
    }

    /// for performed search
    interface ISearchBarResultListener extends ISearchBarListener {
        void onSearch(String keyword);
    }

    /// contactor search
    interface IContactorSearchBarResultListener<T> extends ISearchBarResultListener {
        void onRemoveItem(T e);
    }
}
