/*
 * Shows a pull-to-refresh, paged list of surveillance cameras whose data arrives as JSON strings
 * on the "camera_list" subscriber channel after each CameraModel query. The response handler
 * parses the JSON into CameraBean and merges its items into mItemBeans, the one list the adapter
 * displays. Refresh and load-more gestures set pageNo and loadType before querying, and the
 * handler reads both to decide between replacing and appending. Other channels trigger a reload,
 * remove items by camera id or replace them. Tapping a card opens CameraManagementActivity with
 * the whole list, and the add icon opens the device scanner once camera permission is held.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.bmaplib.util.LogCat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.AbsLifecycleActivity;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;
import com.tc.pbox.utils.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 监控设备管理
 */

public class SurveillanceCameraManagementActivity extends AbsLifecycleActivity<CameraModel> {

    RecyclerView rvCameraList;
    SmartRefreshLayout srlBillList;
    LinearLayout llNoData;
    TextView tvTitle1;
    ImageView ivRight;
    private static final int RC_CAMERA = 1;
    private static final int LOAD_TYPE_REFRESH = 0, LOAD_TYPE_LOAD_MORE = 1;
    /**
     * Starts at 0, which equals LOAD_TYPE_REFRESH, so the first response replaces the list instead
     * of appending to it.
     */
    private int loadType;
    /**
     * The adapter is built on this list and later gets the same list back through setNewData, so
     * every subscriber edits this one instance.
     */
    private List<CameraBean.ItemsBean> mItemBeans = new ArrayList<>(0);
    /**
     * The page most recently requested. It must be set before each query because the response
     * handler stamps incoming items with it.
     */
    private int pageNo = 0;

    /**
     * The last parsed response. Its total is read when a card is tapped.
     */
    CameraBean cameraBean;


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_surveillance_camera);
        rvCameraList = (RecyclerView) findViewById(R.id.rv_camera_list);
        srlBillList = (SmartRefreshLayout) findViewById(R.id.srl_bill_list);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle1.setText("监控设备");
        ivRight.setImageResource(R.mipmap.add_ico);
        // Subscribes before the first query is posted, so the page-0 response has an observer when
        // it arrives.
        registerSubscriber();
        new Handler().postDelayed(() -> mViewModel.queryCameraListDefault(0), 10
        );

        rvCameraList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCameraList.setAdapter(new BaseQuickAdapter<CameraBean.ItemsBean, BaseViewHolder>(R.layout.item_camera_card, mItemBeans) {
            @Override
            protected void convert(BaseViewHolder helper, CameraBean.ItemsBean item) {
                // The margin is set again on every bind because item views are recycled. Without
                // this, a view reused at position 0 would keep the negative margin from its
                // previous position.
                RecyclerView.LayoutParams layoutParams = null;
                layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                int adapterPosition = helper.getAdapterPosition();//获取当前position
                if (adapterPosition == 0) {//如果是第一个
                    layoutParams.topMargin = 0;//设置topMargin
                } else {
                    //设置符合自己预期的间距 -DensityUtil.dp2px(50) 向上偏移50
                    layoutParams.topMargin = -DensityUtil.dp2px(50);
                }
                //设置itemView布局参数
                helper.itemView.setLayoutParams(layoutParams);


                helper.setText(R.id.tv_name, item.getCamera_name());
                // The status text is fixed and is not read from the item.
                helper.setText(R.id.tv_keting_state, "在线");
                helper.setText(R.id.tv_item_scan, item.getCamera_scene());

                // The scene text picks an index from 0 to 4, and the second switch turns that
                // index into a background. A scene outside the five listed gives -1, which falls
                // through to the custom background.
                int id2 = 0;
                switch (item.getCamera_scene()) {
                    case "客厅":
                        id2 = 0;
                        break;
                    case "厨房":
                        id2 = 1;
                        break;
                    case "宝宝房":
                        id2 = 2;
                        break;
                    case "后院":
                        id2 = 3;
                        break;
                    case "阳台":
                        id2 = 4;
                        break;
                    default:
                        id2 = -1;
                        break;
                }
                int resourceId = 0;
                switch (id2) {
                    case 0:
                        resourceId = R.mipmap.keting_bg_pic;
                        break;
                    case 1:
                        resourceId = R.mipmap.chufang_bg_pic;
                        break;
                    case 2:
                        resourceId = R.mipmap.baobaofang_bg;
                        break;
                    case 3:
                        resourceId = R.mipmap.houyuan_bg;
                        break;
                    case 4:
                        resourceId = R.mipmap.yangtai_bg;
                        break;
                    default:
                        resourceId = R.mipmap.zidingyi_bg_pic;
                        break;


                }
                helper.setImageResource(R.id.iv_bg, resourceId);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time with getLayoutPosition, not captured at
                        // bind time, so it matches the current list. The current page and the last
                        // response's total are passed along with the whole list.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("camera_bean_list", (Serializable) mItemBeans);
                        bundle.putInt("camera_position", helper.getLayoutPosition());
                        bundle.putInt("page", pageNo);
                        bundle.putInt("page_total", cameraBean.getTotal());

                        startActivity(CameraManagementActivity.class, bundle);
                    }
                });

            }


        });

        srlBillList.setRefreshHeader(new WaterDropHeader(this));
        srlBillList.setRefreshFooter(new BallPulseFooter(this));
        srlBillList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 0 in replace mode and re-enables load more, which an
                // earlier empty page may have turned off.
                pageNo = 0;
                loadType = LOAD_TYPE_REFRESH;
                mViewModel.queryCameraListDefault(pageNo);
                srlBillList.setEnableLoadMore(true);
            }

        });
        srlBillList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is incremented before the request so the handler stamps the new items
                // with the page they came from, for example 1 after the first load more.
                pageNo = pageNo + 1;
                loadType = LOAD_TYPE_LOAD_MORE;
                mViewModel.queryCameraListDefault(pageNo);

            }

        });


    }

    private void registerSubscriber() {
        // Registered with observeForever, so it is not tied to the activity lifecycle. The null
        // check on llNoData returns early when the views are not bound.
        registerSubscriber("camera_list", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (llNoData == null) {
                    return;
                }


                CameraBean parsed;
                // A parse failure or a null result drops the message without touching the list or
                // the refresh indicators.
                try {

                    parsed = new Gson().fromJson(s, new TypeToken<CameraBean>() {
                    }.getType());


                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (parsed == null) {
                    return;
                }
                cameraBean = parsed;
                // A response with no items is treated as an empty page.
                List<CameraBean.ItemsBean> newItems = cameraBean.getItems() != null ? cameraBean.getItems() : new ArrayList<>(0);
                // Every newly loaded item is stamped with the current pageNo before it is
                // appended.
                for (CameraBean.ItemsBean itemBean : newItems) {
                    itemBean.setPage(pageNo);

                }

                LogCat.d("pageNo:" + pageNo + "--cameraBean.getItems:" + newItems.size());
                // The empty view appears only when the first page is empty. If page 2 returns 0
                // items, existing rows stay and the empty view is hidden.
                if (pageNo == 0 && newItems.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                // A refresh clears old rows so the new page replaces them. A load more skips this
                // and appends.
                if (loadType == LOAD_TYPE_REFRESH) {
                    mItemBeans.clear();
                }


                if (cameraBean.getItems() != null) {
                    mItemBeans.addAll(cameraBean.getItems());
                    // An empty page marks the end: load more is disabled and pageNo goes back to
                    // 0. For example, after pages 0 and 1, an empty page 2 leaves pageNo at 0
                    // until a refresh re-enables loading.
                    if (cameraBean.getItems().size() == 0) {
                        pageNo = 0;
                        srlBillList.setEnableLoadMore(false);
                    }
                }

                if (rvCameraList.getAdapter() != null) {
                    BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) rvCameraList.getAdapter();
                    // setNewData receives the same list instance the adapter already holds.
                    baseQuickAdapter.setNewData(mItemBeans);
                }

                // Both are finished because either gesture may have started this query.
                srlBillList.finishLoadMore();
                srlBillList.finishRefresh();

            }
        });
        // An external reload request. It resets state just like pull-to-refresh, then queries page
        // 0.
        registerSubscriber(Constant.DATA_FRESH, String.class).observe(this, s -> {
            if (s.equals(Constant.DATA_FRESH)) {
                pageNo = 0;
                loadType = LOAD_TYPE_REFRESH;
                mViewModel.queryCameraListDefault(0);
                srlBillList.setEnableLoadMore(true);
            }
        });
        registerSubscriber(Constant.DATA_REMOVE_POSITION, String.class).observe(this, s -> {
            // The payload is parsed as a decimal camera id, and every matching item is removed.
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            Iterator<CameraBean.ItemsBean> iterator = mItemBeans.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCamera_id() == Integer.parseInt(s)) {
                    iterator.remove();
                }
            }
            ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mItemBeans);
            // Unlike the response handler, this shows the empty view whenever the whole list
            // becomes empty, whatever the page.
            if (mItemBeans.size() == 0) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
            }

        });

        registerSubscriber(Constant.DATA_UPDATE_POSITION, CameraBean.ItemsBean.class).observe(this, new Observer<CameraBean.ItemsBean>() {
            @Override
            public void onChanged(CameraBean.ItemsBean itemsBean) {
                // Each entry with the received camera id is replaced by the received object. If
                // nothing matches, the list is unchanged but is still handed to the adapter again.
                for (int i = 0; i < mItemBeans.size(); i++) {
                    if (mItemBeans.get(i).getCamera_id() == itemsBean.getCamera_id()) {
                        mItemBeans.set(i, itemsBean);
                    }
                }
                ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mItemBeans);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surveillance_camera;

    }

    @Override
    protected void onStateRefresh() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this result code the list is emptied and page 0 is requested. pageNo and loadType
        // keep their current values, and the response handler reads them.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            if (mItemBeans != null) {
                mItemBeans.clear();
            }
            mViewModel.queryCameraListDefault(0);
        }


    }

    public void onViewClicked(View view) {
        // The body runs only when AntiShake.check returns false for this view id.
        if (!AntiShake.check(view.getId())) {
            if (view.getId() == R.id.iv_right) {
                checkCameraPermission();

            }

            if (view.getId() == R.id.iv_back) {
                finish();

            }
        }
    }

    @AfterPermissionGranted(RC_CAMERA)
    @SuppressLint("RestrictedApi")
    private void checkCameraPermission() {
        // If camera permission is already held, the scanner opens with an empty bundle. Otherwise
        // permission is requested under RC_CAMERA, and EasyPermissions runs this method again once
        // it is granted.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivity(ScanAllDeviceActivity.class, new Bundle());
        } else {
            PermissionHelper mHelper = PermissionHelper.newInstance(this);
            mHelper.directRequestPermissions(RC_CAMERA, perms);
        }
    }
}
