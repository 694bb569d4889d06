/*
 * Shows one page of the emotion picker as a 7-column grid. setPageIndex fills it once with that
 * page's slice of SmileUtil's emotions plus a delete key, then installs the adapter.
 * setOnEmotionListener uses that adapter, so it must come afterwards. Taps on the delete key go to
 * onDel, others to onSelected.
 */
package cn.velnelix.ouyu.view.msg.emotion;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.view.listener.IEmotionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmotionRecyclerView extends RecyclerView {

    /**
     * 21 cells per page, one of them the delete key.
     */
    public final static int ROWS = 3;
    public final static int COLUMNS = 7;

    private IEmotionListener mListener;

    private EmotionAdapter mAdapter;

    public EmotionRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs();
    }

    private void initAttrs() {
        setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
    }

    public void setPageIndex(int page) {
        // Content is built only once; later calls, even with another page, leave it unchanged.
        if (mAdapter == null) {
            List<Emotion> emotions = new ArrayList<>();
            Map<Pattern, Integer> allEmotions = SmileUtil.getEmotions();
            // each page shows ROWS * COLUMNS - 1 emotions followed by a delete key
            int start = Math.max((page + 1) * (ROWS * COLUMNS) - (ROWS * COLUMNS) - page, 0), index = 0;
            // start reduces to page * 20, so page 2 skips the first 40 keys. Pages follow the
            // keySet iteration order, which must stay the same from page to page.
            for (Pattern pattern : allEmotions.keySet()) {
                if (index < start) {
                    index++;
                } else {
                    String key = pattern.toString();
                    // The content is the pattern's text minus two characters at each end, so each
                    // pattern must have at least four.
                    emotions.add(new Emotion(allEmotions.get(pattern), key.substring(2, key.length() - 2)));
                    if (emotions.size() == (ROWS * COLUMNS - 1)) {
                        break;
                    }
                }
            }
            // Added after the loop, so a short last page still ends with the delete key right
            // after its final emotion.
            emotions.add(new Emotion(R.drawable.f_static_delete, ""));
            // getContext() must be an Activity here.
            mAdapter = new EmotionAdapter((Activity) getContext(), emotions);
            setAdapter(mAdapter);
        }
    }

    public void setOnEmotionListener(IEmotionListener listener) {
        mListener = listener;
        if (listener != null) {
            mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    Emotion emotion = mAdapter.getItem(position);
                    if (TextUtils.isEmpty(emotion.content)) {
                        mListener.onDel();
                    } else {
                        mListener.onSelected(emotion);
                    }
                }
            });
        } else {
            mAdapter.setOnItemClickListener(null);
        }
    }

}
