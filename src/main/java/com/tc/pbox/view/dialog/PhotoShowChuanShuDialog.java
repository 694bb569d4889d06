/*
 * Pager dialog that previews album items as full-width pages, starting from a given position. Each
 * page inflates a zoomable PhotoView loaded by Glide. Images load from their data path; videos
 * load from their thumbnail path and get a play button that hands the file to an external player.
 * A page-change listener keeps mPosition, the checkbox and the "current/total" counter in step
 * with the visible page. Tapping the photo dismisses the dialog, and the back view cancels it.
 */
package com.tc.pbox.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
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
import com.tc.pbox.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class PhotoShowChuanShuDialog extends Dialog {
    private View back;
    private CheckBox checkbox;
    private ViewPager vp;
    private List<AblumImageBean> photoLists;
    /**
     * Index of the page to show first; after the pager moves, it holds the page currently shown.
     */
    private int mPosition;
    private Context mContext;
    private TextView tv;

    public PhotoShowChuanShuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * photoLists must be non-empty because init reads the element shown. mPosition is the page shown
     * first.
     */
    public PhotoShowChuanShuDialog(Context context, List<AblumImageBean> photoLists, int mPosition) {
        // Applies the Pic_Dialog theme. The list and start position must be set before onCreate
        // runs init.
        this(context, R.style.Pic_Dialog);
        this.photoLists = photoLists;
        this.mPosition = mPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chuanshu_photo_dialog);
        init();
    }


    private void init() {
        // Runs after setContentView so the window spans the screen width and wraps its content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Hides the operation bar of the shared layout, so this preview shows no file actions.
        findViewById(R.id.lr_caozuo).setVisibility(View.GONE);
        vp = findViewById(R.id.vp);
        back = findViewById(R.id.back);
        tv = findViewById(R.id.tv);
        checkbox = findViewById(R.id.checkbox);

        VpAdapter vpAdapter = new VpAdapter(mContext);
        vp.setAdapter(vpAdapter);
        // ViewPager clamps an out-of-range item into the valid range, so the reads below use
        // getCurrentItem rather than mPosition.
        vp.setCurrentItem(mPosition);
        checkbox.setChecked(photoLists.get(vp.getCurrentItem()).isCheck());
        // The counter is 1-based: the third of five items reads "3/5".
        tv.setText((vp.getCurrentItem() + 1) + "/" + photoLists.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                mPosition = i;
                // Runs for each newly selected page, so the checkbox shows that item's isCheck
                // flag.
                checkbox.setChecked(photoLists.get(i).isCheck());
                tv.setText((i + 1) + "/" + photoLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * Reads photoLists of the enclosing dialog directly, so getCount follows that list. Each page
     * view is its own key object, matched by identity in isViewFromObject.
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
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AblumImageBean ablumImageBean = photoLists.get(position);
            View inflate = View.inflate(context, R.layout.item_photo_dialog, null);
            PhotoView photo = (PhotoView) inflate.findViewById(R.id.photo);
            ImageView img_bofang = (ImageView) inflate.findViewById(R.id.img_bofang);
            img_bofang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(getUri(ablumImageBean.get_data()), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Checked first because startActivity with no matching activity would throw.
                    if (isIntentAvailable(getContext(), intent)) {
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有可以播放的程序");
                    }
                }
            });
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.zanwutupian);
            // Videos show their thumbnail plus the play button; other items load the full file and
            // hide the button.
            if (ablumImageBean.getFile_type().equals("video")) {
                img_bofang.setVisibility(View.VISIBLE);
                photo.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(photoLists.get(position).getThumbPath())
                        .apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(photo);
            } else {
                img_bofang.setVisibility(View.GONE);
                photo.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(photoLists.get(position).get_data())
                        .apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(photo);
            }
            photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    dismiss();
                }
            });
            ((ViewPager) container).addView(inflate);
            // The view just added to the pager is also returned as the key that destroyItem later
            // removes.
            return inflate;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    protected <T> MutableLiveData<T> registerSubscriber(Object observer, Class<T> clazz) {
        // Forwards a null key to the three-argument overload.
        return registerSubscriber(observer, null, clazz);
    }

    protected <T> MutableLiveData<T> registerSubscriber(Object observer, String key, Class<T> clazz) {
        return LiveBus.getDefault().subscribe( observer, key, clazz);
    }

    private Uri getUri(String data) {
        // From Android N on, passing a file URI to another app raises an exception. So a content
        // URI is built from the app's FileProvider authority, and older versions use a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, "com.tc.pbox.fileprovider", new File(data));
        } else {
            return Uri.fromFile(new File(data));
        }
    }

    /**
     * Returns true when at least one activity can handle the intent; flags 0 adds no filtering to
     * the query.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

}
