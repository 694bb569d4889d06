/*
 * A RecyclerView whose measured width is capped at five sevenths of the screen width, whatever
 * width the parent offers, while height is measured as usual.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.util.DensityUtil;

public class SearchContactorLimitWidthRecyclerView extends RecyclerView {
    public SearchContactorLimitWidthRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SearchContactorLimitWidthRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchContactorLimitWidthRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 宽度最多为屏幕宽度的 5/7
        int width = DensityUtil.getScreenWidth(getContext()) * 5/7;
        // The parent's width spec is replaced with an AT_MOST bound. Multiplying before dividing
        // keeps the integer result close: a screen width of 1080 gives 5400 / 7 = 771.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.AT_MOST), heightSpec);
    }
}
