// Stand-in for BottomBarLayout (com.chaychan.library), not served by any registry here:
// a row of BottomBarItem tabs. A tap selects a tab, turns the ViewPager to its page and tells
// the listener the previous and the new position; turning the pager selects the tab.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            final BottomBarItem item = (BottomBarItem) child;
            final int position = items.size();
            items.add(item);
            LayoutParams lp = (LayoutParams) item.getLayoutParams();
            if (lp.weight == 0 && lp.width != LayoutParams.MATCH_PARENT) {
                lp.width = 0;
                lp.weight = 1;
            }
            item.setOnClickListener(v -> setCurrentItem(position));
            item.setStatus(position == currentItem);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            select(viewPager.getCurrentItem());
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() != position) {
            // the page change comes back through onPageSelected
            viewPager.setCurrentItem(position, false);
        } else {
            select(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public BottomBarItem getBottomItem(int position) {
        return items.get(position);
    }

    private void select(int position) {
        if (position < 0 || position >= items.size()) {
            currentItem = position;
            return;
        }
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == position);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
