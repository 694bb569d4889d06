/*
 * Shows a device's name, model and image from a DeviceTypeBean extra, then on "next step" asks the
 * server (command 10097) whether the device's sequence is already bound to a box. If the reply's
 * box_device_id is empty, a public device is registered directly with command 10110, which on
 * success opens HealthDeviceAddSuccessActivity. Any other device type opens
 * HealthSelfDeviceInfoAddActivity with the same extras. A bound device only gets a toast. Both
 * replies arrive in msgBack.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.xuhao.didi.socket.common.interfaces.utils.TextUtils;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthDeviceInfoActivity extends BaseActivity implements ClientPerson.MsgCallBack1{

    private final static String TAG = "HealthDeviceInfoActivity";
    TextView title;
    ImageView iv_device_image;
    String deviceSequence;
    TextView tv_device_name;
    TextView tv_device_model;
    DeviceTypeBean mDeviceType;
    int deviceType;
    /**
     * Stays false for every type except 7, so types 6, 8 and any unknown type all take the
     * self-device path.
     */
    boolean isPubDevice = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_device_info;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_device_info);
        title = (TextView) findViewById(R.id.tv_title_1);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_device_model = (TextView) findViewById(R.id.tv_device_model);
        iv_device_image = (ImageView) findViewById(R.id.iv_device_image);
        findViewById(R.id.tv_next_step).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("健康设备信息");
        initData();
    }


    private void initData() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing bundle or extra makes initData return early, leaving the views blank and
            // the sequence null.
            mDeviceType = (DeviceTypeBean) bundle.getSerializable("data_map_device_info");
        }

        if (mDeviceType == null) {
            return;
        }

        deviceSequence = mDeviceType.getSequence();

        deviceType = mDeviceType.getDevice_type();

        // Type 6 or 8 is a health device and type 7 a public device.
        if (deviceType == 6 || deviceType == 8) {//健康设备
            isPubDevice = false;
        } else if (deviceType == 7) {//公共设备
            isPubDevice = true;
        }

        tv_device_name.setText(mDeviceType.getName());

        tv_device_model.setText(mDeviceType.getModel());

        GlideUtils.loadImg(this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(mDeviceType.getName()) + "&model=" + Uri.encode(mDeviceType.getModel()), iv_device_image, R.mipmap.ic_shoubiao);

    }


    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_next_step) {

            checkDevice2Box();

        }
    }

    public void checkDevice2Box() {
        showProgressBar();
        ClientPersonUtils.getInstance().queryDevice2Box(deviceSequence, null, this);
    }

    private void addHealthPubDeviceInfo() {
        showProgressBar();
        ClientPersonUtils.getInstance().addPubHealthDevice(mDeviceType, this);
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        // Hidden once for every reply before dispatch, so neither branch needs to hide the
        // progress bar itself.
        hideProgressBar();

        // 10110: add public health device
        if (cmd == 10110) {

            // On failure the server's own message is shown and the screen stays open for another
            // attempt.
            if (code == 0) {
                startActivity(HealthDeviceAddSuccessActivity.class);
                finish();
            } else {
                ToastUtils.showToast(msg);
            }

        }

        // 10097: query whether the device is bound to a box
        if (cmd == 10097) {

            // A non-zero code for the bind query shows nothing; only the progress bar is hidden.
            if (code == 0) {
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws when "box_device_id" is missing. That case is logged and a
                    // toast is shown, and the screen stays as it is.
                    String deviceId = object.getString("box_device_id");
                    // 未被绑定
                    if (TextUtils.isEmpty(deviceId)) {

                        if (isPubDevice) {
                            addHealthPubDeviceInfo();
                        } else {
                            // Forwards the same extras, so the next screen receives the same
                            // DeviceTypeBean under "data_map_device_info".
                            startActivity(HealthSelfDeviceInfoAddActivity.class, getIntent().getExtras());
                            finish();
                        }

                    } else {
                        // Toast text: "this device is already bound"; no request is sent.
                        ToastUtils.showToast("此设备已被绑定");

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                    // Toast text: "query failed, please try again".
                    ToastUtils.showToast("查询失败，请重试");
                }

            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dismisses a progress bar that is still showing if the screen closes before a reply
        // arrives.
        hideProgressBar();
    }
}
