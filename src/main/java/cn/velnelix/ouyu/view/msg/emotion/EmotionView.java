/*
 * Holds a pager of emotion grids that the chat screen can show, hide or send back to its first
 * page. Its height follows the current page: onMeasure asks the adapter for that page's view,
 * measures it unbounded and pins the pager to the result. The listener is only handed to the
 * adapter, which passes it on to each page as the page is instantiated.
 */
package cn.velnelix.ouyu.view.msg.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.velnelix.ouyu.view.listener.IEmotionListener;
import cn.velnelix.ouyu.view.msg.IChatView;

public class EmotionView extends ViewPager implements IChatView {

    private EmotionViewAdapter mAdapter;

    private int mDefaultHeight = 0;

    public EmotionView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        mAdapter = new EmotionViewAdapter(context);
        setAdapter(mAdapter);
    }

    public void setOnEmotionListener(IEmotionListener listener) {
        mAdapter.setOnEmotionListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0, cur = getCurrentItem();
        // The adapter caches pages, so this returns the view the pager already holds rather than a
        // new one.
        View child = (View) getAdapter().instantiateItem(this, cur);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (mDefaultHeight == 0) {
                mDefaultHeight = h;
            }
            // The first height measured becomes a floor: a 300px first page keeps a later 200px
            // page at 300px.
            height = Math.max(mDefaultHeight, h);
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        setCurrentItem(0);
    }

}
