/*
 * Supplies pages of emotion grids to the pager. The page count is fixed once per class load.
 * instantiateItem reuses a cached page view or inflates one, fills it for its position, re-applies
 * the current listener and attaches it if it is detached. destroyItem only detaches, so a reused
 * view keeps its content.
 */
package cn.velnelix.ouyu.view.msg.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.IEmotionListener;

import java.util.WeakHashMap;

public class EmotionViewAdapter extends PagerAdapter {

    /**
     * Page views by position, letting measure calls and revisits reuse a view instead of inflating
     * a new one.
     */
    WeakHashMap<Integer, EmotionRecyclerView> mEmotions = new WeakHashMap<>();

    private static int PAGES;

    static {
        // page count including one delete key per page
        int es = SmileUtil.getEmotions().size();
        PAGES = es / (EmotionRecyclerView.ROWS * EmotionRecyclerView.COLUMNS) + (es % (EmotionRecyclerView.ROWS * EmotionRecyclerView.COLUMNS) > 0 ? 1 : 0);
        // Each page loses one cell to the delete key, so the count is redone with one extra cell
        // per page: 41 emotions give 2 pages first, then 43 cells need 3.
        int pages = es + PAGES;
        PAGES = pages / (EmotionRecyclerView.ROWS * EmotionRecyclerView.COLUMNS) + (pages % (EmotionRecyclerView.ROWS * EmotionRecyclerView.COLUMNS) > 0 ? 1 : 0);
    }

    private Context mContext;
    private IEmotionListener mListener;

    public EmotionViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EmotionRecyclerView emotionRecyclerView = mEmotions.get(position);
        if (emotionRecyclerView == null) {
            emotionRecyclerView = (EmotionRecyclerView) ViewUtil.loadViewByResId(mContext, R.layout.component_emotion_view);
            mEmotions.put(position, emotionRecyclerView);
        }
        emotionRecyclerView.setPageIndex(position);
        // Runs on every call, so a page created before the listener was set still gets it.
        emotionRecyclerView.setOnEmotionListener(mListener);
        // The pager's onMeasure asks for the current page too; a cached page already in it is not
        // added again.
        if (emotionRecyclerView.getParent() == null)
            container.addView(emotionRecyclerView);
        // The view itself is the key object, matching the identity check in isViewFromObject.
        return emotionRecyclerView;
    }

    public void setOnEmotionListener(IEmotionListener l) {
        mListener = l;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
