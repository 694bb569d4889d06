package com.tc.pbox.moudel.ablum.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap around the cells of the album grid; day headers span the row and get none.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final AlbumShowRvAdapter adapter;

    public DividerGridItemDecoration(Context context, AlbumShowRvAdapter adapter) {
        this.adapter = adapter;
        space = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(space, space, space, space);
    }
}
