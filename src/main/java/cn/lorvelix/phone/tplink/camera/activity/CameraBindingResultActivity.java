/*
 * Shows the outcome of connecting the camera. initData shows the connecting panel and asks the
 * presenter to scan for the device id from the extras. A one-second tick driven by handler fills
 * progressBar over 30 ticks and shows the failure panel when time runs out, unless the presenter
 * has already answered. onCameraConnectError switches to the failure panel. onCameraConnectSuccess
 * shows the success panel and, three seconds later, launches the add-camera action with the
 * device's address details, then finishes with a cancel result. isFnish is shared by the timer,
 * the toolbar and both callbacks.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lorvelix.phone.tplink.camera.R;
import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;
import cn.lorvelix.phone.tplink.camera.presenter.CameraBindingResultPresenter;
import cn.lorvelix.phone.tplink.camera.view.BindSxtDialog;
import cn.lorvelix.phone.tplink.camera.view.CameraBindingResultView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class CameraBindingResultActivity extends BaseActivity implements CameraBindingResultView {

    private ImageView mIvNetworkConnection;

    /**
     * Three panels, of which exactly one is made visible at each step: ljwl while connecting, cglw
     * on success, ljsb on failure.
     */
    private LinearLayoutCompat cglw;
    private LinearLayoutCompat ljsb;
    private LinearLayoutCompat ljwl;

    private ProgressBar progressBar;
    private CameraBindingResultPresenter mPresenter;

    private Bundle mData;

    /**
     * Set by either presenter callback. It stops the tick chain and lets the toolbar back arrow
     * leave without the confirmation dialog.
     */
    private boolean isFnish = false;
    /**
     * Count of ticks handled so far; the progress shown is recLen * 100 / 30.
     */
    private int recLen = 0;

    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_binding_result;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvNetworkConnection = findViewById(R.id.network_connection);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFnish) {
                    onBackPressed();
                } else {
                    ShowRuleDialog();
                }
            }
        });
    }

    /**
     * The first tick is queued after super.onCreate has run initData, so progressBar and the
     * panels are found before the first message is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void initData() {
        super.initData();

        mData = getIntent().getExtras();

        ljwl = findViewById(R.id.ljwl);
        cglw = findViewById(R.id.cglw);
        ljsb = findViewById(R.id.ljsb);

        progressBar = findViewById(R.id.progress_circular);

        mPresenter = new CameraBindingResultPresenter(this);
        getLifecycle().addObserver(mPresenter);
        ljwl.setVisibility(View.VISIBLE);
        cglw.setVisibility(View.GONE);
        ljsb.setVisibility(View.GONE);

        deviceId = mData.getString(CameraConstant.KEY_DEVICE_ID);

        // Scanning starts right away, racing the 30-tick timeout; the first result to arrive sets
        // the panel.
        mPresenter.scanDevices(deviceId);

        Glide.with(this).load(R.mipmap.tplink_camera_connecting).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(mIvNetworkConnection);
    }

    @Override
    public void onBackPressed() {
        setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
        // Pending ticks and messages are removed so none arrive after the activity has gone.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
    }

    /**
     * Each message with what 1 counts a tick and queues the next one a second later, for as long
     * as recLen < 30 and no result has come. For example, tick 15 sets progress to 15 * 100 / 30 =
     * 50. At tick 30 no further message is queued, so the chain ends.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen++;
                if (recLen < 30 && !isFnish) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    progressBar.setProgress(recLen * 100 / 30);
                } else if (recLen == 30&& !isFnish) {
                    progressBar.setProgress(100);
                    ljwl.setVisibility(View.GONE);
                    cglw.setVisibility(View.GONE);
                    ljsb.setVisibility(View.VISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Used by the toolbar only while isFnish is false. Confirm calls this activity's
     * onBackPressed, which sets cancel, clears pending ticks and leaves.
     */
    public void ShowRuleDialog() {
        final BindSxtDialog bindSxtDialog = new BindSxtDialog(this, R.style.dialog_setting);
        bindSxtDialog.setCanceledOnTouchOutside(false);
        bindSxtDialog.setCancelable(false);
        bindSxtDialog.show();
        //返回主页按钮
        TextView confirmView = bindSxtDialog.findViewById(R.id.tv_confirm);

        TextView cancelView = bindSxtDialog.findViewById(R.id.tv_cancel);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSxtDialog.dismiss();
                CameraBindingResultActivity.this.onBackPressed();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSxtDialog.dismiss();
            }
        });
    }

    @Override
    public void onCameraConnectError() {
        isFnish = true;
        progressBar.setProgress(100);
        ljwl.setVisibility(View.GONE);
        cglw.setVisibility(View.GONE);
        ljsb.setVisibility(View.VISIBLE);
    }

    /**
     * After success is shown, the hand-off waits 3000 ms on a new Handler, so the success panel
     * stays visible before the screen closes.
     */
    @Override
    public void onCameraConnectSuccess(final CameraDeviceBean cameraDeviceBean) {
        isFnish = true;
        ljwl.setVisibility(View.GONE);
        cglw.setVisibility(View.VISIBLE);
        ljsb.setVisibility(View.GONE);
        progressBar.setProgress(100);

        System.out.println("onCameraConnectSuccess");

        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Intent intent = new Intent();
                intent.setAction("cn.lorvelix.phone.INPUT_CAMERA_INPUT");
                Bundle bundle = new Bundle();
                // The device details travel as strings under these keys, with action_camera_info
                // set to add, in the extras of the add-camera intent.
                bundle.putString("ip", cameraDeviceBean.getDeviceIp());
                bundle.putString("port", cameraDeviceBean.getDevicePort());
                bundle.putString("deviceId", cameraDeviceBean.getDeviceId());
                bundle.putString("mCameraMacAddress", cameraDeviceBean.getMacAddress());
                bundle.putString("action_camera_info", "add");
                intent.putExtras(bundle);
                startActivityForResult(intent, CameraConstant.REQUEST_CAMERA_ADD_TO_LORVELIX);
                // A cancel result is set even on success, so a parent whose onActivityResult
                // closes on cancel closes as well.
                setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
                finish();
                return false;
            }
        }).sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the add-camera request closes this screen, whatever its result code.
        if (requestCode == CameraConstant.REQUEST_CAMERA_ADD_TO_LORVELIX) {
            finish();
        }
    }
}
