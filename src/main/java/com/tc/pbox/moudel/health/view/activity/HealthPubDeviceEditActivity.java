/*
 * Shows one public health device and lets the user delete it. The device arrives as a Serializable
 * extra under "queryPubHealthDevice"; its name, model and sequence fill the text views, and its
 * image is loaded from a server URL built from name and model. Deleting asks for confirmation,
 * shows progress, and passes this activity as the callback, so the result comes back through
 * msgBack.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.ConfirmPopupWindow;

import org.linphone.core.connection.ClientPerson;

/**
 * Implements MsgCallBack1 so deletePubHealthDevice can report its result to this screen directly.
 */
public class HealthPubDeviceEditActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private static final String TAG = HealthPubDeviceEditActivity.class.getSimpleName();
    TextView title;

    LinearLayout llParent;
    TextView tv_device_name;
    TextView tv_device_model;
    TextView tv_imei;
    ImageView iv_device_img;

    PubHealthDeviceBean pubHealthDeviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_pub_device_edit;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_pub_device_edit);
        title = findViewById(R.id.tv_title_1);

        llParent = findViewById(R.id.ll_parent);

        tv_device_name = findViewById(R.id.tv_device_name);
        tv_device_model = findViewById(R.id.tv_device_model);
        tv_imei = findViewById(R.id.tv_imei);
        iv_device_img = findViewById(R.id.iv_device_img);

        findViewById(R.id.tv_remove).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("编辑健康设备信息");
        Bundle bundle = getIntent().getExtras();
        // The extra is required: without it pubHealthDeviceBean stays null and the lines below
        // fail.
        if (bundle != null) {
            pubHealthDeviceBean = (PubHealthDeviceBean) bundle.getSerializable("queryPubHealthDevice");
        }
        tv_device_name.setText(pubHealthDeviceBean.getName());
        tv_device_model.setText(pubHealthDeviceBean.getModel());
        tv_imei.setText(pubHealthDeviceBean.getSequence());
        // Uri.encode escapes name and model, so a model such as "A&B 1" becomes "A%26B%201" and
        // cannot break the query string.
        GlideUtils.loadImg(this, URLConfig.BASE_URL + "/device/"
                + "image?name=" + Uri.encode(pubHealthDeviceBean.getName()) + "&model=" + Uri.encode(pubHealthDeviceBean.getModel()), iv_device_img, R.mipmap.xueyaji_ico);
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        // Progress is hidden for any code, but only code 0 closes the screen with a toast; other
        // codes leave it open with no message.
        hideProgressBar();
        if (code == 0) {
            ToastUtils.showToast("删除成功");
            finish();
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // Only the back path sets this result; a successful delete closes without setting one.
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        } else if (view.getId() == R.id.tv_remove) {
            new ConfirmPopupWindow(this, "确认删除该健康设备?")
                    .setListener(new ConfirmPopupWindow.OnSelectListener() {
                        @Override
                        public void onConfirmClick() {
                            deletePubDevice();
                        }
                    }).showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 删除公共健康设备
     *
     */
    private void deletePubDevice() {
        // Paired with the hideProgressBar call in msgBack, which ends it whatever the result code.
        showProgressBar();
        ClientPersonUtils.getInstance().deletePubHealthDevice(pubHealthDeviceBean.getHealthDeviceId(), HealthPubDeviceEditActivity.this);
    }

}
