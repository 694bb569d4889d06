/*
 * Shows a camera's IP and port, which come in through the launching Intent, and checks whether the
 * camera's uuid is already bound when the user taps next. The answer arrives as a JSON string on
 * the "data_device_is_bound" bus channel, which this screen observes only while resumed. An empty
 * bind list opens CameraInfoActivity in "add" mode with the ip and port; otherwise a toast is
 * shown. A FINISH_ACTIVITY result from a child screen is passed up to this screen's caller, and
 * this screen closes too.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.utils.ToastUtils;

import java.util.ArrayList;

public class ScanCameraInfoActivity extends AbsLifecycleActivity<CameraModel> implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    TextView etCameraIp;
    TextView etCameraPort1;
    TextView tvNext;
    LinearLayout llParent;

    /**
     * These start empty and are replaced from the launching extras. Bundle.getString returns null
     * for a missing key, so the TextUtils checks below must treat null and empty alike.
     */
    String ip = "";
    String port = "";
    String uuid = "";

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_scan_camera_info);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ivBack = findViewById(R.id.iv_back);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        etCameraIp = findViewById(R.id.et_camera_ip);
        etCameraPort1 = findViewById(R.id.et_camera_port1);
        tvNext = findViewById(R.id.tv_next);
        llParent = findViewById(R.id.ll_parent);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Runs after every findViewById above, because initData writes into tvTitle1 and the two
        // text fields.
        initData();
    }

    private void initData() {
        tvTitle1.setText("相机信息");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ip = bundle.getString("ip");
            port = bundle.getString("port");
            uuid = bundle.getString("uuid");
            bundle.getString("action_camera_info");
        }
        // A field is filled only when a value came in, so a missing extra leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(ip)) etCameraIp.setText(ip);
        if (!TextUtils.isEmpty(port)) etCameraPort1.setText(port);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The channel is registered here and removed from LiveBus in onPause, so bind results are
        // handled only while this screen is in front.
        registerSubscriber("data_device_is_bound", String.class).observe(this, s -> {
            SimpleResultBean bindsSimpleResultBean = pars(s, SimpleResultBean.class);
            // Only code 0 is acted on; any other code is ignored without feedback.
            if (bindsSimpleResultBean.getCode() == 0) {
                if (bindsSimpleResultBean.getBinds().size() == 0) {//未绑定
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", ip);
                    bundle.putString("port", port);
                    bundle.putString("action_camera_info", "add");
                    startActivity(CameraInfoActivity.class, bundle);
                } else {
                    // Only the first bound id is compared with this screen's uuid. A match shows
                    // "camera already bound"; any other id shows "camera not found".
                    if (TextUtils.equals(uuid, bindsSimpleResultBean.getBinds().get(0))) {
                        ToastUtils.showToast("摄像头已绑定");
                    } else {
                        ToastUtils.showToast("未找到摄像头");
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveBus.getDefault().getEvents().remove("data_device_is_bound");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_next) {
            // Sends a one-element list holding this camera's uuid. The result comes back later
            // through the subscription registered in onResume.
            mViewModel.queryCameraIsBound(new ArrayList<String>() {{
                add(uuid);
            }});
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chains the finish: the child's result code and data go to this screen's caller before it
        // closes.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY, data);
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_camera_info;
    }


}
