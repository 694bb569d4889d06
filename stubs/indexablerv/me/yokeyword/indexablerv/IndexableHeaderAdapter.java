// Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableHeaderAdapter: fixed rows
// shown above the indexed items, optionally under a title row and with their own letter on the
// index bar.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    public interface OnItemHeaderClickListener<T> {
        /** @param originalPosition the row's position in the list given to the constructor */
        void onItemHeadClick(View v, int originalPosition, T entity);
    }

    private final String mIndex;
    private final String mTitle;
    private final List<T> mDatas;
    private OnItemHeaderClickListener<T> mHeaderClickListener;
    IndexableLayout mLayout;

    /**
     * @param index the letter shown on the index bar for these rows, or null for none
     * @param title the text of a title row above them, or null for none
     */
    public IndexableHeaderAdapter(String index, String title, List<T> datas) {
        mIndex = index;
        mTitle = title;
        mDatas = datas;
    }

    /** The view type of these rows; each header adapter of a layout needs its own. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T entity) {
        onBindContentViewHolder(holder, entity);
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mHeaderClickListener = listener;
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    String index() {
        return mIndex;
    }

    String title() {
        return mTitle;
    }

    List<T> rows() {
        return mDatas;
    }

    OnItemHeaderClickListener<T> getOnItemHeaderClickListener() {
        return mHeaderClickListener;
    }
}
