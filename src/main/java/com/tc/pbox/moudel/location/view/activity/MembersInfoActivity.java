/*
 * Shows one device's name, type and image from the DeviceTypeBean passed in, and on the next-step
 * tap asks MapModel whether that device is already bound. The reply comes back as a JSON string on
 * the data_device_is_bound subscription. An empty box_device_id opens InputDeviceInfoActivity with
 * the same bean, and any other value shows an already-bound toast. A FINISH_ACTIVITY result from
 * the next screen is passed up and closes this screen too.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.AbsLifecycleActivity;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.ToastUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersInfoActivity extends AbsLifecycleActivity<MapModel> {

    ImageView ivBack;
    TextView tvTitle1;
    TextView tvRight;
    ImageView ivRight;
    ImageView ivMemberImage;
    TextView tvMemberName;
    TextView tvMemberImei;
    TextView tvNextStep;
    DeviceTypeBean typeBean;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_map_scan_member_info);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivMemberImage = (ImageView) findViewById(R.id.iv_member_image);
        tvMemberName = (TextView) findViewById(R.id.tv_member_name);
        tvMemberImei = (TextView) findViewById(R.id.tv_member_imei);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        // All eight views share this listener, but onViewClicked acts only on the back button and
        // the next-step text.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        findViewById(R.id.tv_next_step).setOnClickListener(clickListener);
        findViewById(R.id.tv_member_imei).setOnClickListener(clickListener);
        findViewById(R.id.tv_member_name).setOnClickListener(clickListener);
        findViewById(R.id.iv_member_image).setOnClickListener(clickListener);
        findViewById(R.id.iv_right).setOnClickListener(clickListener);
        findViewById(R.id.tv_right).setOnClickListener(clickListener);
        findViewById(R.id.tv_title_1).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // When this extra is absent, the name, type and image are left as the layout shows them.
        typeBean = (DeviceTypeBean) getIntent().getSerializableExtra("data_map_device_info");
        tvTitle1.setText("定位设备信息");
        if (typeBean != null) {
            tvMemberName.setText(typeBean.getDevice_prod_name());
            // Despite its name, this text view shows getDevice_prod_type().
            tvMemberImei.setText(typeBean.getDevice_prod_type());
            // The image URL is BASE_URL plus /device/image, with the product name and type as the
            // name and model query values.
            GlideUtils.loadImg(this, URLConfig.BASE_URL + "/device/image?name=" + typeBean.getDevice_prod_name() + "&model=" + typeBean.getDevice_prod_type(), ivMemberImage, R.mipmap.ic_shoubiao);
        }
        // Receives the reply to the queryDeviceIsBound call made in onViewClicked; the observer is
        // tied to this activity's lifecycle.
        registerSubscriber("data_device_is_bound", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String string = json.getString("box_device_id");
                    // An empty box_device_id is treated as unbound, so the user moves on to the
                    // input screen with the same bean.
                    if (TextUtils.isEmpty(string)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_map_device_info", typeBean);
                        startActivity(InputDeviceInfoActivity.class, bundle);
                    } else {
                        ToastUtils.showToast("此设备已被绑定");
                    }

                } catch (JSONException e) {
                    // A reply without box_device_id lands here. It is logged and a toast is shown,
                    // and the user stays on this screen.
                    Log.e("MembersInfoActivity", "Json Error: " + e.getLocalizedMessage());
                    // Toast text: "query failed, please try again".
                    ToastUtils.showToast("查询失败，请重试");
                }
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next_step) {
            // Sends the bean's sequence and device type; the answer arrives through the
            // data_device_is_bound observer set up in initViews.
            mViewModel.queryDeviceIsBound(typeBean.getSequence(), typeBean.getDevice_type());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sending FINISH_ACTIVITY on lets the screen that opened this one close as well.
        if (resultCode == Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_scan_member_info;
    }
}
