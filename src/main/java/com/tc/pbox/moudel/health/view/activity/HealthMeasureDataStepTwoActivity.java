/*
 * Second step of a measurement: pressing next sends a scan command (action bridge_blue_socket, cmd
 * 1) carrying the selected device's address info over the shared client connection and shows a
 * progress bar. A reply with msgCode 102 opens the step-three screen; any other code shows a
 * toast, and a failure shows the failure text. The number in replyWhat ties the request to its
 * entry in ClientPerson.rtcRequest, which the success path removes.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ByteUtils;

public class HealthMeasureDataStepTwoActivity extends BaseActivity {

    static final String TAG = HealthMeasureDataStepTwoActivity.class.getSimpleName();
    TextView title;
    TextView tv_last_step;
    PubHealthDeviceBean pubHealthDeviceBean;
    String addrInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_measure_data_step_two;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_measure_data_step_two);
        tv_last_step = findViewById(R.id.tv_last_step);
        title = findViewById(R.id.tv_title_1);
        findViewById(R.id.tv_next).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_last_step).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("测量");
        // The device comes from the static selection set by an earlier screen; if it is null,
        // addrInfo stays null and the scan is still sent.
        pubHealthDeviceBean = SelectedMeasureDataBean.pubHealthDevice;
        if (pubHealthDeviceBean != null) {
            addrInfo = pubHealthDeviceBean.getAddrInfo();
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last_step) {
            finish();
        } else if (view.getId() == R.id.tv_next) {
            // The progress bar is hidden on both success and failure, whatever action the reply
            // carries.
            showProgressBar("正在扫描设备...");
            notifyStartScan(new ClientPerson.NewRtcMsgCallBack() {
                @Override
                public void onSuccess(byte[] bytes, org.linphone.core.connection.bean.RequestBean requestBean) {
                    hideProgressBar();
                    Log.d(TAG, "onSuccess: " + requestBean.toString());
                    if (!requestBean.getAction().equals("bridge_blue_socket_callback")) {
                        return;
                    }
                    int msgCode = requestBean.getMsgCode();
                    String msg = requestBean.getMsg();
                    // Only 102 counts as ready here; 0 and every other code fall through to the
                    // toast.
                    if (msgCode == 102) {
                        startActivity(HealthMeasureDataStepThreeActivity.class);
                    } else {
                        Log.e(TAG, "msg: " + msg);
                        runOnUiThread(() -> {
                            ToastUtils.showToast("请确认健康设备连接是否正常");
                        });
                    }
                    // Reached for every reply with the expected action, ready or not; replies with
                    // another action return earlier and keep the entry.
                    ClientPerson.rtcRequest.remove(Integer.valueOf(replyWhat));
                }

                @Override
                public void onFail(String s) {
                    Log.e(TAG, "notifyStartScan onFail " + s);
                    runOnUiThread(() -> {
                        hideProgressBar();
                        ToastUtils.showToast(s);
                    });
                }
            });
        }
    }

    /**
     * Written by notifyStartScan before the request is queued, so each press of next overwrites it
     * with the newest request's number.
     */
    int replyWhat;

    /**
     * 开始扫描
     * @param back
     */
    public void notifyStartScan(ClientPerson.NewRtcMsgCallBack back) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("bridge_blue_socket");
        requestBean.setCmd(1);
        // With a null addrInfo, a default Gson instance leaves the field out of the JSON.
        requestBean.setAddrInfo(addrInfo);
        requestBean.setUserId(ClientPerson.localDeviceId + "");
        replyWhat = NumUtils.getReply();
        requestBean.setReplyWhat(replyWhat);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), replyWhat, back);
    }

}
