/*
 * Shows a paged, pull-to-refresh list of camera cards and starts the camera-permission flow that
 * leads to the device scanner. Refresh and load-more gestures set pageNo and loadType, then ask
 * the view model for that page. The "camera_list" subscriber reads those two fields to decide
 * whether to replace or extend the shared mItemBeans list, and then pushes it into the adapter.
 * Other event keys refresh, remove or replace entries in that same list. Card taps open the
 * management screen with the whole list, and onDestroy disposes the throttled click subscriptions.
 */
package com.tc.pbox.moudel.live.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.mvvm.base.AbsLifecycleFragment;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.view.activity.CameraManagementActivity;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;
import com.tc.pbox.utils.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class SurveillanceCameraFragment extends AbsLifecycleFragment<CameraModel> implements EasyPermissions.PermissionCallbacks {
    RecyclerView rvCameraList;
    SmartRefreshLayout srlBillList;
    LinearLayout llNoData;
    /**
     * The single list that the adapter, every event handler and the card-tap bundle all read. It
     * is changed in place and then handed back through setNewData.
     */
    private List<CameraBean.ItemsBean> mItemBeans;
    /**
     * Zero-based page index. It is set to 0 on refresh, on DATA_FRESH and after an empty page, and
     * raised by one on each load-more.
     */
    private int pageNo;
    /**
     * Tells the "camera_list" handler whether to clear mItemBeans before appending the newly
     * loaded items.
     */
    private int loadType;
    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_LOAD_MORE = 1;
    /**
     * Most recent successfully parsed response. A card tap reads its total, so it stays null until
     * the first page arrives.
     */
    CameraBean cameraBean;
    private static final int RC_CAMERA = 1;
    {
        // Initializers run in textual order, so this block runs before the baseQuickAdapter field
        // initializer further down. The adapter therefore receives this same non-null list.
        mItemBeans = new ArrayList<>(0);
        pageNo = 0;
    }

    public int getLayoutResId() {
        return R.layout.fragment_surveillance_camera;
    }

    /**
     * Binds views by id and routes the add button through onViewClicked, so that click gets the
     * AntiShake check.
     */
    public View onCreateView() {

        rvCameraList = findViewById(R.id.rv_camera_list);
        srlBillList = findViewById(R.id.srl_bill_list);
        findViewById(R.id.iv_add).setOnClickListener(view -> onViewClicked(view));
        return null;
    }

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        rvCameraList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        // The no-data layout replaces the list whenever the adapter's data is empty.
        baseQuickAdapter.setEmptyView(R.layout.include_camera_device_no_data, rvCameraList);
        rvCameraList.setAdapter(baseQuickAdapter);
        /**
         * 设置刷新控件的头尾
         */
        srlBillList.setRefreshHeader(new WaterDropHeader(getActivity()));
        srlBillList.setRefreshFooter(new BallPulseFooter(getActivity()));


        /**
         * 设置下拉刷新的逻辑
         */
        srlBillList.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 0 and re-enables load-more, which the "camera_list" handler
            // switches off after an empty page.
            pageNo = 0;
            loadType = LOAD_TYPE_REFRESH;
            mViewModel.queryCameraListDefault(pageNo);
            srlBillList.setEnableLoadMore(true);
        });
        srlBillList.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request, so the handler stamps the arriving
            // items with the page they came from.
            pageNo++;
            loadType = LOAD_TYPE_LOAD_MORE;
            mViewModel.queryCameraListDefault(pageNo);

        });

        // Registered last because the handlers touch srlBillList and rvCameraList, which must
        // already be set up.
        registerSubscriber();
    }

    @Override
    protected void onStateRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every card-click subscription held in the composite.
        mCompositeDisposable.clear();
    }

    private void registerSubscriber() {
        registerSubscriber("camera_list", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String result) {
                CameraBean parsed;
                // A parse failure or null result returns early and leaves the list, cameraBean and
                // the refresh indicators as they were.
                try {
                    parsed = new Gson().fromJson(result, new TypeToken<CameraBean>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (parsed == null) {
                    return;
                }
                cameraBean = parsed;

                if (loadType == LOAD_TYPE_REFRESH) {//刷新，清空之前的列表内容
                    mItemBeans.clear();
                }

                if (cameraBean.getItems() != null) {
                    // Every newly loaded item is stamped with the current pageNo before it is
                    // appended.
                    for (CameraBean.ItemsBean bd : cameraBean.getItems()) {
                        bd.setPage(pageNo);
                    }
                    mItemBeans.addAll(cameraBean.getItems());
                    // An empty page ends paging. For example, after pages 0 and 1 returned items,
                    // an empty page 2 resets pageNo to 0 and disables load-more until the next
                    // refresh.
                    if (cameraBean.getItems().size() == 0) {
                        pageNo = 0;
                        srlBillList.setEnableLoadMore(false);
                    }
                }

                if (rvCameraList.getAdapter() != null) {
                    ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mItemBeans);
                }

                // Both indicators are finished because the handler cannot tell which gesture
                // started the request.
                srlBillList.finishLoadMore();
                srlBillList.finishRefresh();
            }
        });
        registerSubscriber(Constant.DATA_FRESH, String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Only a payload equal to the key itself triggers a reload from page 0.
                if (result.equals(Constant.DATA_FRESH)) {
                    pageNo = 0;
                    loadType = LOAD_TYPE_REFRESH;
                    mViewModel.queryCameraListDefault(0);
                    srlBillList.setEnableLoadMore(true);
                }

            }
        });


        registerSubscriber(Constant.DATA_REMOVE_POSITION, String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String res) {
                // Removes every entry whose camera_id equals the payload parsed as an int. A
                // non-numeric payload makes parseInt throw NumberFormatException.
                final Iterator iterator = mItemBeans.iterator();
                while (iterator.hasNext()) {
                    final CameraBean.ItemsBean info = (CameraBean.ItemsBean) iterator.next();
                    if (info.getCamera_id() == Integer.parseInt(res)) {
                        iterator.remove();
                    }
                }

                ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mItemBeans);

            }
        });

        registerSubscriber(Constant.DATA_UPDATE_POSITION, CameraBean.ItemsBean.class).observe(this,
                new androidx.lifecycle.Observer<CameraBean.ItemsBean>() {
                    @Override
                    public void onChanged(CameraBean.ItemsBean res) {
                        // Replaces each entry with a matching camera_id in place, so the list
                        // keeps its order and length.
                        for (int i = 0; i < mItemBeans.size(); i++) {

                            if (mItemBeans.get(i).getCamera_id() == res.getCamera_id()) {
                                mItemBeans.set(i, res);
                            }

                        }
                        ((BaseQuickAdapter) rvCameraList.getAdapter()).setNewData(mItemBeans);
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is emptied before page 0 is requested, so old cards do not stay mixed with the
        // new page.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            if (mItemBeans != null) {
                mItemBeans.clear();
            }
            mViewModel.queryCameraListDefault(0);
        }
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final Map<View, Disposable> mClickDisposables = new HashMap<>();
    /**
     * Binds each ItemsBean to a card layout; the adapter is backed by mItemBeans.
     */
    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<CameraBean.ItemsBean, BaseViewHolder>(R.layout.item_camera_card, mItemBeans) {
        @Override
        protected void convert(BaseViewHolder helper, CameraBean.ItemsBean itemsBean) {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Every card after the first gets a negative top margin of 50 dp, converted to pixels,
            // so it overlaps the card above. The first card keeps a margin of 0.
            if (helper.getAdapterPosition() != 0) {
                layoutParams.topMargin = -DensityUtil.dp2px(50);
            } else {
                layoutParams.topMargin = (0);
            }
            helper.itemView.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_name, itemsBean.getCamera_name());
            // The status text is the same fixed string for every card, whatever the item holds.
            helper.setText(R.id.tv_keting_state, "在线");

            helper.setText(R.id.tv_item_scan, itemsBean.getCamera_scene());
            String value = itemsBean.getCamera_scene();
            // The fallback background is used for any scene outside the five names in the switch.
            int drawableID = R.mipmap.zidingyi_bg_pic;
            switch (value) {
                case "客厅":
                    drawableID = R.mipmap.keting_bg_pic;
                    break;
                case "厨房":
                    drawableID = R.mipmap.chufang_bg_pic;
                    break;
                case "后院":
                    drawableID = R.mipmap.houyuan_bg;
                    break;
                case "宝宝房":
                    drawableID = R.mipmap.baobaofang_bg;
                    break;
                case "阳台":
                    drawableID = R.mipmap.yangtai_bg;
                    break;
            }
            helper.setImageResource(R.id.iv_bg, drawableID);

            // throttleFirst lets only the first click in each 1-second window through. Each bind
            // replaces the view's previous subscription, and onDestroy clears them all.
            Disposable disposable = RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) throws Exception {
                    Bundle bundle = new Bundle();
                    // Passes the whole list, the tapped card's layout position, the current page
                    // and the server total, so the next screen can page through the same data.
                    bundle.putSerializable("camera_bean_list", (Serializable) mItemBeans);
                    bundle.putInt("camera_position", helper.getLayoutPosition());
                    bundle.putInt("page", pageNo);
                    bundle.putInt("page_total", cameraBean.getTotal());
                    startActivity(CameraManagementActivity.class, bundle);
                }
            });
            // Views are recycled, so the map is keyed by itemView. CompositeDisposable.remove also
            // disposes the old subscription, which leaves one live click stream per view.
            Disposable previous = mClickDisposables.put(helper.itemView, disposable);
            if (previous != null) {
                mCompositeDisposable.remove(previous);
            }
            mCompositeDisposable.add(disposable);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onViewClicked(View view) {
        // A true result from AntiShake.check drops the click.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add:
                checkCameraPermission();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            Toast.makeText(getContext(), "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied. After a grant it also runs the method annotated with the matching
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After the user grants the permission, EasyPermissions calls this method again.
     * hasPermissions then succeeds and the scanner opens, which is why onPermissionsGranted is
     * empty.
     */
    @AfterPermissionGranted(RC_CAMERA)
    @SuppressLint("RestrictedApi")
    private void checkCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            //直接进入相机
            Intent intent = new Intent();
            intent.setClass(getContext(), ScanAllDeviceActivity.class);
            // Sends "formType" set to "CAMERA" to ScanAllDeviceActivity.
            intent.putExtra("formType", "CAMERA");
            startActivity(intent);
        } else {
            // Asks for the permission straight away, with no rationale dialog first, using request
            // code RC_CAMERA so the grant callback finds this method.
            PermissionHelper.newInstance(this).directRequestPermissions(RC_CAMERA, perms);
        }
    }
}
