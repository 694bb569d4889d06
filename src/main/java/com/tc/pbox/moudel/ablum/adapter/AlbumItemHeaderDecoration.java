package com.tc.pbox.moudel.ablum.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the day of the topmost visible group pinned over the album grid while it scrolls; the
 * next day's header pushes it up.
 */
public class AlbumItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private final AlbumShowRvAdapter adapter;
    private final int height;
    private final int padding;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlbumItemHeaderDecoration(Context context, AlbumShowRvAdapter adapter) {
        this.adapter = adapter;
        float density = context.getResources().getDisplayMetrics().density;
        height = Math.round(36 * density);
        padding = Math.round(12 * density);
        background.setColor(Color.WHITE);
        text.setColor(Color.parseColor("#333333"));
        text.setTextSize(14 * density);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String day = adapter.getGroupDate(position);
        if (day.isEmpty()) {
            return;
        }
        int bottom = height;
        // the next group's header, once it reaches the pinned bar, pushes it up
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition > position
                    && adapter.getItemViewType(childPosition) == 0 && child.getTop() < height) {
                bottom = Math.min(bottom, child.getTop());
                break;
            }
        }
        int top = bottom - height;
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, background);
        float baseline = top + (height - text.descent() - text.ascent()) / 2;
        c.drawText(day, parent.getPaddingLeft() + padding, baseline, text);
    }
}
