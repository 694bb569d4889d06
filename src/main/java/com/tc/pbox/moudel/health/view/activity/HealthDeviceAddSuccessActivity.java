package com.tc.pbox.moudel.health.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.mvvm.util.LiveEventBusUtils;
import com.tc.pbox.R;

/**
 * Shown once a scanned health device has been added to the box; leaving it refreshes the health
 * device list.
 */
public class HealthDeviceAddSuccessActivity extends BaseActivity {

    TextView title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_device_add_success;
    }

    @Override
    protected void onCreate() {
        title = findViewById(R.id.tv_title_1);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_complete).setOnClickListener(v -> finish());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("添加成功");
    }

    @Override
    public void finish() {
        LiveEventBusUtils.postEvent(LiveEventBusUtils.HealthDevicesManager_Refresh);
        super.finish();
    }
}
