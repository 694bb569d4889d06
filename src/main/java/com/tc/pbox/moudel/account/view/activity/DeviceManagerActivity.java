/*
 * Shows a titled list of device categories taken from DeviceBean.getDeviceList(), and opens the
 * management screen that matches the deviceType of the tapped entry. onCreate() binds the toolbar
 * views and the RecyclerView and routes back and imgRight clicks to onViewClicked. initViews then
 * fills the list, so it relies on those views already being bound. The inner DeviceAdapter draws
 * each row from one DeviceBean.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.moudel.account.bean.DeviceBean;
import com.tc.pbox.moudel.health.view.activity.HealthDevicesManagerActivity;
import com.tc.pbox.moudel.live.view.activity.SurveillanceCameraManagementActivity;
import com.tc.pbox.moudel.location.view.activity.MembersManagementActivity;

import java.util.List;

public class DeviceManagerActivity extends BaseActivity {
    ImageView imgRight;
    ImageView back;
    TextView title;
    RecyclerView recyclerview;
    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        imgRight = (ImageView) findViewById(R.id.imgRight);
        title = (TextView) findViewById(R.id.title);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        findViewById(R.id.imgRight).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }
    DeviceAdapter deviceAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("设备管理");
        deviceAdapter = new DeviceAdapter(DeviceBean.getDeviceList());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // A tap is dropped when AntiShake.check reports true for the view id; otherwise the bean
        // at the tapped position decides which screen to start.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AntiShake.check(view.getId())) {
                return;
            }
            DeviceBean deviceBean = deviceAdapter.getData().get(position);
            // deviceType is compared with three fixed labels: surveillance, location and health
            // devices. Each if is tested on its own, and a type that matches none of them starts
            // nothing.
            if (deviceBean.deviceType.equals("监控设备")) {
                startActivity(SurveillanceCameraManagementActivity.class);
            }
            if (deviceBean.deviceType.equals("定位设备")) {
                startActivity(MembersManagementActivity.class);
            }
            if (deviceBean.deviceType.equals("健康设备")) {
                startActivity(HealthDevicesManagerActivity.class);
            }
        });
        recyclerview.setAdapter(deviceAdapter);
    }

    /**
     * Only the back id is handled, and it closes the screen; any other id, including imgRight,
     * changes nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    /**
     * Binds one DeviceBean to each item_device_manager row: resId becomes the row background,
     * detailTextColor colours the detail text, and deviceDetail and deviceType fill the two text
     * views.
     */
    public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

        public DeviceAdapter(@Nullable List<DeviceBean> data) {
            super(R.layout.item_device_manager, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceBean item) {
            helper.setBackgroundRes(R.id.rl, item.resId);
            TextView textView = helper.getView(R.id.tvDetail);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else, so every bean's detailTextColor must be
            // a valid colour string.
            textView.setTextColor(Color.parseColor(item.detailTextColor));
            helper.setText(R.id.tvDetail, item.deviceDetail);
            helper.setText(R.id.tvDeviceType, item.deviceType);
        }
    }
}
