// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served by any registry here:
// a holder that finds and caches its item's views by id and sets them up.
package com.donkingliang.groupedadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = get(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int id, int stringRes) {
        TextView view = get(id);
        view.setText(stringRes);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = get(id);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ImageView view = get(id);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setVisible(int id, int visibility) {
        get(id).setVisibility(visibility);
        return this;
    }
}
