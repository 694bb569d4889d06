package com.tc.pbox.moudel.cloud.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the cloud grid's downloaded images, paged, opened at the tapped one.
 * The list given lines up with the grid's positions, so the day headers' places hold "".
 */
public class PhotoPreviewActivity extends BaseActivity {
    private final List<String> paths = new ArrayList<>();
    private TextView tvIndex;

    /**
     * @param position the tapped grid position
     * @param view     the preview grows out of this view (none: a plain start)
     */
    public static void start(Activity activity, List<String> allImgs, int position, View view) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("paths", new ArrayList<>(allImgs));
        intent.putExtra("position", position);
        if (view == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_photo_preview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        List<String> all = getIntent().getStringArrayListExtra("paths");
        int position = getIntent().getIntExtra("position", 0);
        int current = 0;
        // the headers' empty places are dropped; the tapped image keeps its place among the rest
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.get(i) == null || all.get(i).isEmpty()) {
                continue;
            }
            if (i <= position) {
                current = paths.size();
            }
            paths.add(all.get(i));
        }
        tvIndex = findViewById(R.id.tv_index);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoPreviewActivity.this);
                GlideUtils.loadPhotoView(photoView, paths.get(position), PhotoPreviewActivity.this);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp.setCurrentItem(current);
        showIndex(current);
    }

    private void showIndex(int position) {
        tvIndex.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }
}
