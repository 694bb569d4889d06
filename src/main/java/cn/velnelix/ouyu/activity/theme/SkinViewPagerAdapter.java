/*
 * Pages a ViewPager through a list of skin preview image URLs, inflating one image page per URL.
 * Each page's root view is both added to the container and returned as the page key. That is why
 * isViewFromObject compares by identity and destroyItem can cast the key back to a view to remove
 * it.
 */
package cn.velnelix.ouyu.activity.theme;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.theme.displayer.ThemeImgDisplayer;

import java.lang.ref.WeakReference;
import java.util.List;

public  class SkinViewPagerAdapter extends PagerAdapter {
    private List<String> urls;
    private Context mContext;
    WeakReference<Activity> mActivityReference;
    /**
     * The context used for inflating and for image loading is read from the weak reference once,
     * here. The list's size sets the page count.
     */
    public SkinViewPagerAdapter(List<String> urls,Activity activity) {
        super();
        this.urls=urls;
        mActivityReference = new WeakReference<>(activity);
        mContext = mActivityReference.get();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.skin_viewpager_item, container, false);
        //实例化item布局
        ImageView imageView = view.findViewById(R.id.iv_skin_preview);
        //获取imgview
        String url =  urls.get(position);
        ThemeImgDisplayer.display(mContext,imageView,url);
        //给imgview设置图片
        container.addView(view);
        //将view添加到viewpage中
        return view;
        //返回view
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        //从viewpage中移除掉Object类型的view
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
