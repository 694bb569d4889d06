/*
 * Runs the measuring step of a blood-pressure reading: it sends a start command with action
 * bridge_blue_socket over the shared client connection, spins three semicircle views while it
 * waits, and moves on to the finish or error screen. The reply callback is registered under the
 * number kept in replyWhat, and that number is used to remove it both after a handled reply and in
 * onDestroy. A 90-second timer and a network-loss receiver each lead to startMeasureError, which
 * closes the screen. The selected person and device arrive through static fields of
 * SelectedMeasureDataBean, and the result or error message leaves the same way.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.HealthMeasureDataBean;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;
import com.tc.pbox.moudel.health.broadcast.BluetoothStateChangeReceiver;
import com.tc.pbox.moudel.health.broadcast.NetworkChangeReceiver;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.view.SemiCircleView;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.utils.ByteUtils;

public class HealthMeasureDataStepThreeActivity extends BaseActivity {

    /**
     * 动画时长
     */
    private static final int ANIMATOR_DURATION = 36000;
    private static final String TAG = HealthMeasureDataStepThreeActivity.class.getSimpleName();

    TextView title;

    SemiCircleView scvHigh;
    SemiCircleView scvLow;
    SemiCircleView scvPulse;

    HealthMeasureDataBean measureData; // 测量结果
    PubHealthDeviceBean pubHealthDeviceBean  ;
    FamilyPersonInfoBean selectFamily  ;
    int deviceId;

    private NetworkChangeReceiver mNetworkReceiver;
    private BluetoothStateChangeReceiver mReceive;

    /**
     * Started in onCreate and cancelled in onDestroy; if its 90 seconds run out first, onFinish
     * sends the screen to the error page with a timeout message.
     */
    private CountDownTimer timeoutTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_measure_data_step_three;
    }

    private int second = 90;

    @Override
    protected void onCreate() {
        // The views looked up here must be set before initViews runs, since it uses title and the
        // three semicircle views.
        setContentView(R.layout.activity_health_measure_data_step_three);
        title = findViewById(R.id.tv_title_1);
        scvHigh = findViewById(R.id.scv_high);
        scvLow = findViewById(R.id.scv_low);
        scvPulse = findViewById(R.id.scv_pulse);
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        // 测量超时计时
        timeoutTimer = new CountDownTimer(90000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startMeasureError(-1,"测量超时");
            }

        }.start();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("测量");
        // The spans are 4680 for high and low (13 × 360) and 3960 for pulse (11 × 360), so each
        // RESTART lands on the same angle modulo 360 and the loop shows no jump; over 36 seconds
        // that is about 2.8 seconds per turn for high and low and 3.3 for pulse.
        ObjectAnimator animator_high = ObjectAnimator.ofFloat(scvHigh, "startAngle", -90, 4590);
        animator_high.setDuration(ANIMATOR_DURATION);
        animator_high.setRepeatCount(ValueAnimator.INFINITE);
        animator_high.setRepeatMode(ValueAnimator.RESTART);
        animator_high.start();

        ObjectAnimator animator_low = ObjectAnimator.ofFloat(scvLow, "startAngle", 0, 4680);
        animator_low.setDuration(ANIMATOR_DURATION);
        animator_low.setRepeatCount(ValueAnimator.INFINITE);
        animator_low.setRepeatMode(ValueAnimator.RESTART);
        animator_low.start();

        ObjectAnimator animator_pulse = ObjectAnimator.ofFloat(scvPulse, "startAngle", 180, 4140);
        animator_pulse.setDuration(ANIMATOR_DURATION);
        animator_pulse.setRepeatCount(ValueAnimator.INFINITE);
        animator_pulse.setRepeatMode(ValueAnimator.RESTART);
        animator_pulse.start();

        // initData runs before the request is sent, because a success reply reads selectFamily and
        // deviceId.
        initData();
        registerNetworkChangeReceiver();
        notifyStartConnect(new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] bytes, RequestBean requestBean) {
                Log.d(TAG, "notifyStartConnect onSuccess " + requestBean.toString());
                // Replies with another action are ignored and leave the callback registered.
                if (!requestBean.getAction().equals("bridge_blue_socket_callback")) {
                    return;
                }
                int msgCode = requestBean.getMsgCode();
                String msg = requestBean.getMsg();
                if (msgCode == 0) { //接收数据
                    measureData = new HealthMeasureDataBean();
                    measureData.setHighBloodPressure(requestBean.highPressure);
                    measureData.setLowBloodPressure(requestBean.lowPressure);
                    measureData.setPulse(requestBean.pulse);
                    // Stored in whole seconds, e.g. 12345678 ms becomes 12345.
                    measureData.setTime(System.currentTimeMillis() / 1000);
                    measureData.setType(1);
                    measureData.setFamilyUserId(selectFamily.getFamilyUserId());
                    measureData.setHealthDeviceId(deviceId);
                    startMeasureDataFinish();
                } else {
                    startMeasureError(msgCode, msg);
                }
                // Each handled reply, success or error, removes the network receiver and the reply
                // callback before closing, so no later network change or reply reaches this
                // screen.
                unregisterNetworkChangeReceiver();
                ClientPersonUtils.getInstance().getClientPerson();
                ClientPerson.removeRtcMsgCallBack(replyWhat);
                finish();
            }

            @Override
            public void onFail(String s) {

            }
        });
    }


    int replyWhat;

    /**
     * replyWhat is saved before addRequest so the same number can later remove the callback; the
     * request uses the app's own RequestBean type, serialized with Gson, and cmd 2 follows the cmd
     * 1 scan sent by the step-two screen under the same action.
     */
    public void notifyStartConnect(ClientPerson.NewRtcMsgCallBack back) {
        com.tc.pbox.base.RequestBean requestBean = new com.tc.pbox.base.RequestBean();
        requestBean.setAction("bridge_blue_socket");
        requestBean.setCmd(2);
        requestBean.setUserId(ClientPerson.localDeviceId + "");
        replyWhat = NumUtils.getReply();
        requestBean.setReplyWhat(replyWhat);
        ClientPersonUtils.getInstance().getClientPerson().addRequest(ByteUtils.getWriteBytes(null, new Gson().toJson(requestBean)), replyWhat, back);
    }

    /**
     * The receiver is built once and reused, but registered on every call; its listener acts only
     * when the network goes off and opens the error page on the UI thread.
     */
    private void registerNetworkChangeReceiver() {
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onNetworkChange(int networkType, boolean isOpen) {
                    if (!isOpen) {
                        runOnUiThread(() -> startMeasureError(-1, "网络连接异常"));
                    }
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }

    /**
     * Nulling the field makes a repeat call a no-op, which matters because both onSuccess and
     * onDestroy call this and Android throws when unregistering a receiver that is not registered.
     */
    private void unregisterNetworkChangeReceiver() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            this.mNetworkReceiver = null;
        }
    }

    private void registerBluetoothReceiver() {
        if (mReceive == null) { //广播接收器
            mReceive = new BluetoothStateChangeReceiver(new BluetoothStateChangeReceiver.BluetoothStateChangeListener() {
                @Override
                public void onBluetoothStateChange(int bleState) {
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();//注册广播接收器需要对应的过滤器
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");//断开
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(mReceive, intentFilter);
    }

    private void unregisterBluetoothReceiver() {
        if (mReceive != null) {
            unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        if (timeoutTimer != null) {
            // Stops the countdown so it cannot open the error page after this screen is gone.
            timeoutTimer.cancel();
        }
        unregisterNetworkChangeReceiver();
        // A reply coming after the timeout or a lost network must not reach this closed screen.
        ClientPerson.removeRtcMsgCallBack(replyWhat);
    }

    /**
     * SelectedMeasureDataBean.pubHealthDevice must be set before this screen opens, since its id
     * is read without a null check.
     */
    private void initData() {
        selectFamily = SelectedMeasureDataBean.selectFamilyPerson;
        pubHealthDeviceBean = SelectedMeasureDataBean.pubHealthDevice;
        deviceId = pubHealthDeviceBean.getHealthDeviceId();
    }

    /**
     * The back icon is hidden in onCreate, so this branch runs only if it is shown again.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The message reaches the error screen through the static field, which is set before that
     * screen starts; this screen then closes.
     */
    private void startMeasureError(int code, String errorMsg) {
        SelectedMeasureDataBean.errorMsg = errorMsg;
        startActivity(HealthMeasureDataStepErrorActivity.class); //跳转错误页
        finish();
    }

    private void startMeasureDataFinish() {
        // Does not close this screen; the reply handler finishes it right after.
        if (measureData == null) return;
        SelectedMeasureDataBean.healthMeasureData = measureData;
        startActivity(HealthMeasureDataStepFinishActivity.class); //跳转下一步
    }
}
