/*
 * Shows local album items in a swipeable full-width dialog, with an "n/total" counter and a check
 * box bound to each item's check flag. The list constructor stores the items and start index, then
 * onCreate inflates the layout and runs init, which wires the pager, counter and listeners.
 * mPosition is the shared state: the page listener moves it and the check box listener reads it to
 * pick which item to change. The back button and a tap on a photo both close the dialog and call
 * notifySelect on the host, and check changes call addCheck or removeCheck there, so the Context
 * must be an UploadAblumImageActivity.
 */
package com.tc.pbox.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.ablum.view.UploadAblumImageActivity;
import com.tc.pbox.utils.FileUtils;

import java.io.File;
import java.util.List;

public class PhotoShowLocalDialog extends Dialog {

    private Context mContext;
    private ViewPager vp;
    private List<AblumImageBean> photoLists;
    private View back;
    /**
     * Index of the page on screen. It starts as the constructor's position, is updated in
     * onPageSelected, and tells the check box listener which item it edits.
     */
    private int mPosition;
    private TextView tv;
    private CheckBox checkbox;

    /**
     * Stores only the theme and context; the list constructor delegates here and then sets
     * photoLists and mPosition, which init reads.
     */
    public PhotoShowLocalDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * position must lie in 0..imgs.size()-1, since init reads photoLists.get(mPosition) for the
     * initial check state.
     */
    public PhotoShowLocalDialog(Context context, List<AblumImageBean> imgs, int position) {
        this(context, R.style.Pic_Dialog);
        photoLists = imgs;
        mPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_photo_dialog);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.lr_caozuo).setVisibility(View.GONE);
        vp = findViewById(R.id.vp);
        back = findViewById(R.id.back);
        tv = findViewById(R.id.tv);
        checkbox = findViewById(R.id.checkbox);
        VpAdapter vpAdapter = new VpAdapter(mContext);
        vp.setAdapter(vpAdapter);
        // The start page is set before the page listener exists, so no onPageSelected fires for
        // it; that is why the counter and check box are filled by hand below. For example,
        // position 2 of 5 items gives "3/5".
        vp.setCurrentItem(mPosition);
        tv.setText((vp.getCurrentItem() + 1) + "/" + photoLists.size());
        // INVISIBLE rather than GONE keeps the counter's space in the layout when there is only
        // one item.
        tv.setVisibility(photoLists.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // mPosition is already updated, so if setChecked flips the box the listener below
                // runs for the new item: it writes back that item's own flag and calls addCheck or
                // removeCheck for it.
                checkbox.setChecked(photoLists.get(position).isCheck());
                tv.setText((position + 1) + "/" + photoLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() closes the dialog before the host's notifySelect runs.
                cancel();
                ((UploadAblumImageActivity) mContext).notifySelect();
            }
        });
        // Set before the listener is attached, so the initial state does not call addCheck or
        // removeCheck on the host.
        checkbox.setChecked(photoLists.get(mPosition).isCheck());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AblumImageBean currentBean = photoLists.get(mPosition);
                currentBean.setCheck(b);
                UploadAblumImageActivity uploadAblumImageActivity = (UploadAblumImageActivity) mContext;
                // Unchecking calls removeCheck only while the host's checks list is non-empty;
                // checking calls addCheck with no duplicate test here.
                if (b)
                    uploadAblumImageActivity.addCheck(currentBean);
                else if (uploadAblumImageActivity.checks.size() > 0)
                    uploadAblumImageActivity.removeCheck(currentBean);
            }
        });
    }


    /**
     * Builds one page per list item. Each page view is inflated fresh in instantiateItem and is
     * itself the key object, which is why isViewFromObject compares identity and destroyItem
     * removes that same view.
     */
    class VpAdapter extends PagerAdapter {
        Context context;

        public VpAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photoLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AblumImageBean ablumImageBean = photoLists.get(position);
            View view = View.inflate(context, R.layout.item_photo_dialog, null);
            PhotoView photoView = view.findViewById(R.id.photo);
            ImageView imgBofang = view.findViewById(R.id.img_bofang);
            imgBofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.openVideoOrMusic(mContext, "video", ablumImageBean.get_data(), ablumImageBean.getTitle(), -1);
                }
            });
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.zanwutupian);
            // Only the file type "video" shows the play button; any other type is loaded from
            // get_data as a still image.
            if (ablumImageBean.getFile_type().equals("video")) {
                imgBofang.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.VISIBLE);
                // Video pages load the thumbnail path when it is non-empty, and otherwise let
                // Glide load a file Uri built from get_data.
                Glide.with(context)
                        .load(TextUtils.isEmpty(photoLists.get(position).getThumbPath()) ? Uri.fromFile(new File(photoLists.get(position).get_data())) : photoLists.get(position).getThumbPath())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(photoView);
            } else {
                imgBofang.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(photoLists.get(position).get_data())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(photoView);
            }
            // A single tap calls notifySelect and then dismiss(), which, unlike the back button's
            // cancel(), does not run a cancel listener.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView imageView, float x, float y) {
                    ((UploadAblumImageActivity) mContext).notifySelect();
                    dismiss();
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    protected <T> MutableLiveData<T> registerSubscriber(@NonNull Object sender, @NonNull Class<T> eventType) {
        return registerSubscriber(sender, null, eventType);
    }

    /**
     * Forwards to the default LiveBus with the given sender, event name and type, and returns its
     * MutableLiveData; the overload above passes a null name.
     */
    protected <T> MutableLiveData<T> registerSubscriber(@NonNull Object sender, String eventName, @NonNull Class<T> eventType) {
        return LiveBus.getDefault().subscribe(sender, eventName, eventType);
    }
}
