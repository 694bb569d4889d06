// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served by any registry here:
// a RecyclerView adapter over groups, each an optional header, its children and an optional
// footer, laid out one after another. Subclasses give the counts, view types and layouts (or a
// ready header view) and bind each part; taps on headers, footers and children reach their
// listeners with the group and child positions.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0x7f0a0101;
    public static final int TYPE_FOOTER = 0x7f0a0102;
    public static final int TYPE_CHILD = 0x7f0a0103;

    private static final int KIND_HEADER = 1;
    private static final int KIND_FOOTER = 2;
    private static final int KIND_CHILD = 3;

    protected Context mContext;
    /** which part (header, footer, child) each view type belongs to */
    private final SparseIntArray kinds = new SparseIntArray();
    private OnHeaderClickListener onHeaderClickListener;
    private OnFooterClickListener onFooterClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** a ready view for headers of this type; null inflates getHeaderLayout(type) */
    public View getHeaderByViewType(int headerViewType) {
        return null;
    }

    // ---- positions ----

    private int groupSize(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
        }
        return count;
    }

    /** the group the adapter position falls in, or -1 */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            start += groupSize(g);
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    /** the child index within its group, or -1 on a header or footer */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int index = position - getPositionForGroup(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return index >= 0 && index < getChildrenCount(groupPosition) ? index : -1;
    }

    public int getPositionForGroup(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += groupSize(g);
        }
        return start;
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        return getPositionForGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    private int kindAt(int position) {
        int g = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(g);
        if (hasHeader(g) && offset == 0) {
            return KIND_HEADER;
        }
        if (hasFooter(g) && offset == groupSize(g) - 1) {
            return KIND_FOOTER;
        }
        return KIND_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        int g = getGroupPositionForPosition(position);
        int kind = kindAt(position);
        int type;
        if (kind == KIND_HEADER) {
            type = getHeaderViewType(g);
        } else if (kind == KIND_FOOTER) {
            type = getFooterViewType(g);
        } else {
            type = getChildViewType(g, getChildPositionForPosition(g, position));
        }
        kinds.put(type, kind);
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = kinds.get(viewType, KIND_CHILD);
        View view = null;
        if (kind == KIND_HEADER) {
            view = getHeaderByViewType(viewType);
            if (view != null) {
                ViewParent p = view.getParent();
                if (p instanceof ViewGroup) {
                    ((ViewGroup) p).removeView(view);
                }
            }
        }
        if (view == null) {
            int layout = kind == KIND_HEADER ? getHeaderLayout(viewType)
                    : kind == KIND_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
            view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder h = (BaseViewHolder) holder;
        int g = getGroupPositionForPosition(position);
        int kind = kindAt(position);
        if (kind == KIND_HEADER) {
            h.itemView.setOnClickListener(onHeaderClickListener == null ? null : v -> {
                int gp = getGroupPositionForPosition(h.getAdapterPosition());
                if (gp >= 0) {
                    onHeaderClickListener.onHeaderClick(this, h, gp);
                }
            });
            onBindHeaderViewHolder(h, g);
        } else if (kind == KIND_FOOTER) {
            h.itemView.setOnClickListener(onFooterClickListener == null ? null : v -> {
                int gp = getGroupPositionForPosition(h.getAdapterPosition());
                if (gp >= 0) {
                    onFooterClickListener.onFooterClick(this, h, gp);
                }
            });
            onBindFooterViewHolder(h, g);
        } else {
            h.itemView.setOnClickListener(onChildClickListener == null ? null : v -> {
                int pos = h.getAdapterPosition();
                int gp = getGroupPositionForPosition(pos);
                int cp = gp < 0 ? -1 : getChildPositionForPosition(gp, pos);
                if (cp >= 0) {
                    onChildClickListener.onChildClick(this, h, gp, cp);
                }
            });
            onBindChildViewHolder(h, g, getChildPositionForPosition(g, position));
        }
    }

    // ---- changes ----

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            notifyItemRangeChanged(getPositionForGroup(groupPosition), groupSize(groupPosition));
        }
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()
                && childPosition >= 0 && childPosition < getChildrenCount(groupPosition)) {
            notifyItemChanged(getPositionForChild(groupPosition, childPosition));
        }
    }

    // ---- listeners ----

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        onFooterClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
