/*
 * Shows the scan-failure layout full screen, with a back button that closes it. CameraModel is
 * only the type argument given to AbsLifecycleActivity, and the empty onCreate() binds no views.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;

import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.live.vm.CameraModel;

public class DeviceScanFailActivity extends AbsLifecycleActivity<CameraModel> {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        setFullScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_fail;
    }

    @Override
    protected void onCreate() {

    }
}
