/*
 * Shows the location fences in two tabs, safe areas and dangerous areas, each backed by an
 * AreaListFragment in a ViewPager. initViews asks the MapModel to query fences, then observes the
 * "data_map_query_fence" event whose JSON string is parsed into a FenceBean. On success code 0 the
 * same bean is handed to both fragments. The query is repeated whenever a started activity returns
 * Constant.FINISH_ACTIVITY, so the lists refresh after edits.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.view.fragment.AreaListFragment;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.ViewPagerAdapter;

public class AreaManagementActivity extends AbsLifecycleActivity<MapModel> {

    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    TabLayout checkOrderTablayout;
    ViewPager viewpager;
    /**
     * The two fragments differ only in the label passed to their constructor, and both receive the
     * same full FenceBean.
     */
    AreaListFragment areaListFragment;
    AreaListFragment areaDangdrousListFragment;

    @Override
    protected void onCreate() {
        // Binds the views that initViews later fills, so those fields must be set before initViews
        // uses them.
        setContentView(R.layout.activity_area_managment);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        checkOrderTablayout = (TabLayout) findViewById(R.id.check_order_tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle1.setText("区域管理");
        // The label "安全区域" means safe area and "危险区域" means dangerous area; each fragment gets its
        // own label.
        areaListFragment = new AreaListFragment("安全区域");
        areaDangdrousListFragment = new AreaListFragment("危险区域");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(areaListFragment, "安全区域");
        adapter.addFragment(areaDangdrousListFragment, "危险区域");
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.check_order_tablayout);
        // Once setupWithViewPager links the tabs to the pager, the visible tab titles follow the
        // titles given to the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("安全区域"));
        tabLayout.addTab(tabLayout.newTab().setText("危险区域"));
//       支持ViewPager
        tabLayout.setupWithViewPager(viewpager);
        // The fence result does not come back from this call; it arrives later as a string on the
        // "data_map_query_fence" subscription.
        mViewModel.queryMapFence();
        registerSubscriber("data_map_query_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                FenceBean fenceBean;
                try {
                    // Any parse exception shows the raw response, or "数据为空" (empty data) when
                    // blank, and stops before the fragments are touched.
                    fenceBean = pars(s, FenceBean.class);
                } catch (Exception e) {
                    ToastUtils.showShortToast(AreaManagementActivity.this, "AreaManagementActivity--DATA_MAP_QUERY_FENCE--" + (TextUtils.isEmpty(s) ? "数据为空" : s));
                    return;
                }
                // Code 0 is the success case; any other code only shows "查询失败" (query failed) and
                // leaves the lists as they were.
                if (fenceBean.getCode() == 0) {
                    areaListFragment.setBean(fenceBean);
                    areaDangdrousListFragment.setBean(fenceBean);
                } else {
                    ToastUtils.showToast("查询失败");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so any child activity finishing with FINISH_ACTIVITY
        // triggers a refresh.
        if (resultCode == Constant.FINISH_ACTIVITY) {
//            返回后刷新
            mViewModel.queryMapFence();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_managment;
    }

    public void onViewClicked() {
        //返回
        finish();
    }
}
