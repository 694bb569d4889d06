/*
 * Pages through a list of BootSetInfo items, one page per item, each showing the image resource
 * given by that item's getPath. Pages are inflated on demand and added to the container. The view
 * itself is returned as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package cn.velnelix.ouyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.entity.BootSetInfo;
import cn.velnelix.ouyu.interfaces.BootSetLinster;

import java.lang.ref.WeakReference;
import java.util.List;

public class BootSetPagerAdapter extends PagerAdapter {
    private List<BootSetInfo> mdata;
    private Context mContext;

    WeakReference<Activity> mActivityReference;

    private BootSetLinster bootSetLinster;

    public BootSetPagerAdapter(List<BootSetInfo> data, Activity activity) {
        mdata = data;
        mActivityReference = new WeakReference<Activity>(activity);
        mContext = mActivityReference.get();
    }

    @Override
    public int getCount() {
        // The data list must be non-null; its size is read on every call, so changes to it need
        // notifyDataSetChanged.
        return mdata.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setOnLinster(BootSetLinster linster) {
        bootSetLinster = linster;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.skin_boot_set_view_pager_item, container, false);
        ImageView mImageView = (ImageView) view.findViewById(R.id.boot_set_pager_img);
        mImageView.setImageResource(mdata.get(position).getPath());

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
