/*
 * Pager adapter that caches one page view per position, inflating it once and letting subclasses
 * fill its PhotoView through loadImage. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged discards and re-instantiates the pages, which calls loadImage again on the
 * cached views. Tap and long-click listeners are attached only when a tap listener is set.
 */
package cn.velnelix.ouyu.activity.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.photoview.PhotoView;
import cn.velnelix.ouyu.view.photoview.PhotoViewAttacher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PreviewAdapter<T> extends PagerAdapter {

    protected Context mCtx = null;
    private List<T> mDatas = null;
    private Map<Integer,View> views = new HashMap<>();
    private PhotoViewAttacher.OnPhotoTapListener mOnTapListener;
    private View.OnLongClickListener mOnLongClickListener;

    public PreviewAdapter(Context ctx, List<T> datas){

        this.mCtx = ctx;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    public void setOnClickListener(PhotoViewAttacher.OnPhotoTapListener mOnTapListener,View.OnLongClickListener mOnLongClickListener) {

        this.mOnTapListener = mOnTapListener;
        this.mOnLongClickListener = mOnLongClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // position must lie within mDatas; any view already cached for it is reused.
        T data = mDatas.get(position);
        View view = views.get(position);

        if (view == null) {
            view = LayoutInflater.from(mCtx).inflate(R.layout.item_photo_preview, null);
            views.put(position,view);
        }

        PhotoView ivImage = (PhotoView) view.findViewById(R.id.ivPic);

        loadImage(ivImage, data);

        if(container.findViewById(position) == null) {
            container.addView(view);
        }

        // The long-click listener is attached only together with a non-null tap listener, and the
        // page index is tagged for the handlers.
        if (null != mOnTapListener) {

            ivImage.setTag(R.id.tag_index, position);
            ivImage.setOnPhotoTapListener(mOnTapListener);
            ivImage.setOnLongClickListener(mOnLongClickListener);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if(null == container || null == object)
            return;

        container.removeView((View) object);
        // The cache entry is dropped only if it still holds this exact view, so a newer view
        // stored for the same position survives.
        if (views.get(position) == object) {
            views.remove(position);
        }
    }

    protected abstract void loadImage(ImageView imageView, T image);

    /**
     * Clears the page cache and the data list itself, then drops the context.
     */
    public void onDestory(){

        views.clear();
        mDatas.clear();
        this.mCtx = null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;

    }
}
