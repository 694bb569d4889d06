/*
 * Shows the location devices in a two-column pull-to-refresh grid, fetching them page by page
 * through MapModel.queryMembers and receiving the JSON reply on the data_map_query_device event.
 * The refresh and load-more listeners, the location_device_refresh event and the activity-result
 * path all set pageNo and loadType before asking for data. The single reply handler then reads
 * loadType to decide whether the reply replaces or extends itemsBeans, the same list the adapter
 * was built over. The header's add button opens the device scan screen in location mode.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mvvm.base.AbsLifecycleActivity;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.vm.MapModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员管理列表
 */
public class MembersManagementActivity extends AbsLifecycleActivity<MapModel> {

    RecyclerView rvMembers;
    ImageView ivRight, ivBack;
    TextView tvTitle1;
    SmartRefreshLayout srlBillList;
    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_LOAD_MORE = 1;
    List<MembersBean.ItemsBean> itemsBeans = new ArrayList<>(0);
    /**
     * Zero-based page index sent with each paged query; load-more increments it before the
     * request, and a failed load-more decrements it back.
     */
    private int pageNo = 0;
    private int size = 20;
    /**
     * Tells the shared reply handler whether to clear the list first; each new request overwrites
     * it, so the handler always sees the latest request's type.
     */
    private int loadType;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_members_management);
        // initViews dereferences these fields, so this lookup has to run before it.
        rvMembers = findViewById(R.id.rv_members);
        ivRight = findViewById(R.id.iv_right);
        ivBack = findViewById(R.id.iv_back);
        tvTitle1 = findViewById(R.id.tv_title_1);
        srlBillList = findViewById(R.id.srl_bill_list);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_right).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        ivRight.setImageResource(R.mipmap.add_ico);
        ivBack.setImageResource(R.mipmap.back_ico);
        tvTitle1.setText("定位设备");
        rvMembers.setLayoutManager(new GridLayoutManager(this, 2));
        BaseQuickAdapter adapter = new MembersAdapter(this, R.layout.item_members_management_list, itemsBeans);
        adapter.setEmptyView(R.layout.include_camera_device_no_data, rvMembers);
        rvMembers.setAdapter(adapter);
        rvMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogCat.d("state " + newState);
                // Image loading is paused while the grid scrolls or flings and resumed once it
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MembersManagementActivity.this).resumeRequests();
                } else {
                    Glide.with(MembersManagementActivity.this).pauseRequests();
                }
            }
        });
        srlBillList.setRefreshHeader(new WaterDropHeader(getActivity()));
        srlBillList.setRefreshFooter(new BallPulseFooter(getActivity()));
        srlBillList.setOnRefreshListener(refreshlayout -> {
            pageNo = 0;
            loadType = LOAD_TYPE_REFRESH;
            mViewModel.queryMembers(pageNo, size, true);
            // Load-more may have been switched off after an empty first page, so a fresh refresh
            // turns it back on.
            srlBillList.setEnableLoadMore(true);
        });

        srlBillList.setOnLoadMoreListener(refreshlayout -> {
            pageNo++;
            loadType = LOAD_TYPE_LOAD_MORE;
            mViewModel.queryMembers(pageNo, size, true);
        });

        // Initial load of page 0 with loadType still at its default of 0, which equals
        // LOAD_TYPE_REFRESH.
        mViewModel.queryMembers(pageNo, size, true);
        callback();
    }

    private void callback() {
        registerSubscriber("data_map_query_device", String.class).observeForever(json -> {
            // Ignores replies that arrive before the views were looked up.
            if (rvMembers == null)
                return;
            final MembersBean membersBean = pars(json, MembersBean.class);
            // Code 0 is treated as success; any other code only ends the spinners and, for
            // load-more, rolls the page back.
            if (membersBean.getCode() == 0) {
                if (loadType == LOAD_TYPE_REFRESH) {
                    itemsBeans.clear();
                }
                if (membersBean.getItems() != null) {
                    itemsBeans.addAll(membersBean.getItems());
                    // Load-more is turned off only when the very first page comes back empty; an
                    // empty later page leaves it on.
                    if (membersBean.getItems().size() == 0 && pageNo == 0)
                        srlBillList.setEnableLoadMore(false);
                }
                if (rvMembers.getAdapter() != null)
                    ((BaseQuickAdapter) rvMembers.getAdapter()).setNewData(itemsBeans);
                srlBillList.finishLoadMore();
                srlBillList.finishRefresh();
            } else {
                // Undoes the increment so the next pull asks for the same page again. For example,
                // after two load-mores pageNo is 2; a failure returns it to 1, and the next
                // load-more requests 2 again.
                if (loadType == LOAD_TYPE_LOAD_MORE)
                    pageNo--;
                srlBillList.finishLoadMore();
                srlBillList.finishRefresh();
            }
        });

        // A refresh event resets paging so that the reply replaces the list instead of being
        // appended to it.
        registerSubscriber("location_device_refresh", String.class).observeForever(refeshType -> {
            if (refeshType.equals("refresh")) {
                pageNo = 0;
                loadType = LOAD_TYPE_REFRESH;
                mViewModel.queryMembers(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen returning FINISH_ACTIVITY_REMOVE triggers the same reset and reload as the
        // refresh event.
        if (resultCode == Constant.FINISH_ACTIVITY_REMOVE) {
            pageNo = 0;
            loadType = LOAD_TYPE_REFRESH;
            mViewModel.queryMembers(true);
            LogCat.d("queryMembers");
        }
    }

    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId()))    //判断是否多次点击
            return;
        if (view.getId() == R.id.iv_right) {
            Intent intent = new Intent(this, ScanAllDeviceActivity.class);
            intent.putExtra("formType", "location");
            startActivity(intent);
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_members_management;
    }
}
