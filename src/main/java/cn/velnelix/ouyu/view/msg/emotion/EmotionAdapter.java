/*
 * Shows each Emotion in an item_emotion cell by its drawable alone; the content text is left to
 * click handling.
 */
package cn.velnelix.ouyu.view.msg.emotion;

import android.app.Activity;
import android.widget.ImageView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;

import java.util.List;

public class EmotionAdapter extends OuYuBaseRecyclerViewAdapter<Emotion> {

    public EmotionAdapter(Activity activity, List<Emotion> mData) {
        super(activity, mData);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_emotion;
    }

    @Override
    public void onBindView(ViewModel holder, Emotion item, int position) {
        // The view from holder.getView() is cast directly, so item_emotion must yield an
        // ImageView.
        ImageView imageView = (ImageView) holder.getView();
        imageView.setImageResource(item.resId);
    }

}
