/*
 * Shows information about a box whose id arrives in the "boxId" extra, and lets the user go on to
 * bind it. initViews requests the box's info with this activity as the MsgCallBack1 receiver.
 * msgBack parses the cmd 10048 reply into deviceBean and renders it. For a cmd 10050 bind result
 * it sends message 202 for the box, broadcasts BINDING_BOX_SUCCESS and sets RESULT_OK on success,
 * then closes the screen. The go button first checks whether the box is already bound and opens
 * DeviceInfoEditActivity with deviceBean only when it is not.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.json.JSONObject;

/**
 * 设备信息
 **/
public class DeviceInfoActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    ImageView back;
    ProgressBar sbUsage;
    TextView tvDeviceName;
    TextView tvBindNum;
    TextView tvMembers;
    ImageView ivBoxIcon;
    TextView tvUsage;
    TextView tvUsageStorage;
    CardView cdOnLineDevice;
    View line;
    /**
     * Box id from the launching intent, used for the info request, the bound check and the message
     * sent after a successful bind.
     */
    String boxDeviceid;
    /**
     * Null until the 10048 reply is parsed; both rendering and opening the edit screen depend on
     * it.
     */
    MyDeviceBean deviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }


    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        tvLeft = findViewById(R.id.tvLeft);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        ivBoxIcon = findViewById(R.id.iv_box_icon);
        tvDeviceName = findViewById(R.id.tvDeviceName);
        line = findViewById(R.id.line);
        tvUsage = findViewById(R.id.tv_usage);
        tvUsageStorage = findViewById(R.id.tv_usage_storage);
        sbUsage = findViewById(R.id.sb_usage);
        tvMembers = findViewById(R.id.tv_members);
        tvBindNum = findViewById(R.id.tvBindNum);
        cdOnLineDevice = findViewById(R.id.cdOnLineDevice);
        findViewById(R.id.btGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("设备信息");
        boxDeviceid = getIntent().getStringExtra("boxId");
        // The shared client's general message callback is replaced with one that does nothing.
        // This screen's replies come through msgBack(cmd, code, msg, data), with this passed to
        // the request below.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(bean -> {
        });// 设置消息回调監听
        ClientPersonUtils.getInstance().getBoxInfoByBoxId(boxDeviceid, this);
    }


    private void initDeviceInfo() {
        if (deviceBean != null) {
            try {
                // All view updates share one try block, so if the percentage calculation throws,
                // the bind count, storage text and name are also left unset. For example, 300 used
                // of 1200 total gives 30000 / 1200 = 25.
                float percent = deviceBean.getUsed_memory() * 100L / deviceBean.getTotal_memory();
                sbUsage.setProgress((int) percent);
                tvBindNum.setText(deviceBean.getBind_num() + "人");
                tvUsageStorage.setText(NumUtils.getNetFileSizeDescription(deviceBean.getUsed_memory()) + "/" + NumUtils.getNetFileSizeDescription(deviceBean.getTotal_memory()));
                // The name label shows the device id, not a remark.
                tvDeviceName.setText(deviceBean.getDevice_id());
            } catch (Exception e) {
                LogCat.e(e);
            }
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btGo) {
            // deviceBean is still null if the cmd 10048 reply has not arrived yet, and in that
            // case DeviceInfoEditActivity is not opened.
            ClientPersonUtils.getInstance().queryDeviceIsBound1(boxDeviceid, 2, (cmd, code, msg, data) -> {
                // A non-zero code shows the returned message. With a zero code the bind flag is
                // read, and any JSON error there is swallowed without feedback to the user.
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int isBind = jsonObject.getInt("bind");
                        if (isBind == 0) {//未绑定
                            runOnUiThread(() -> {
                                if (deviceBean == null) {
                                    return;
                                }
                                Intent intent = new Intent(DeviceInfoActivity.this, DeviceInfoEditActivity.class);
                                intent.putExtra("deviceBean", deviceBean);
                                startActivity(intent);
                            });
                        } else {//已绑定
                            runOnUiThread(() -> {
                                ToastUtils.showToast("无法再次绑定设备");
                            });
                        }
                    } catch (Exception e) {

                    }
                } else {
                    runOnUiThread(() -> {
                        ToastUtils.showToast(msg);
                    });
                }
            });
        }
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String data) {
        try {
            // The reply data is the box JSON itself, parsed straight into MyDeviceBean and
            // rendered on the UI thread.
            if (cmd == 10048) {//获取盒子信息
                deviceBean = new Gson().fromJson(data, MyDeviceBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDeviceInfo();
                    }
                });
            }
            if (cmd == 10050) {//绑定盒子设备结果
                JSONObject jsonObject = new JSONObject(data);
                // The bind result carries its own code inside the JSON payload, separate from the
                // code parameter, and only that inner code decides success.
                int errorCode = jsonObject.getInt("code");
                if (errorCode == 0) {
                    ClientPersonUtils.getInstance().sendBoxMessage(202, boxDeviceid);
                    LiveBus.postData("BINDING_BOX_SUCCESS", true);
                    // The result is set before finish so the launching screen receives RESULT_OK.
                    setResult(RESULT_OK);
                } else {
                    ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                }
                // The screen closes after either outcome, so a failed bind shows its error toast
                // and then returns to the previous screen.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
