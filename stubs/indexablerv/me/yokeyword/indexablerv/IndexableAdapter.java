// Stand-in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableAdapter: the items of an
// IndexableLayout and how their title (index letter) rows and content rows are made and bound.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition the item's position in {@link #getItems()}
         * @param currentPosition  its row in the displayed list
         */
        void onContentItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> mItems;
    private OnItemContentClickListener<T> mContentClickListener;
    IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mItems = datas;
        notifyDataSetChanged();
    }

    /** The list given to setDatas, in its own order (changes to it show after notifyDataSetChanged). */
    public List<T> getItems() {
        return mItems;
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }
}
