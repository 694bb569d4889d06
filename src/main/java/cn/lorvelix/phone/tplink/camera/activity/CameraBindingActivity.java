/*
 * Screen shown while WiFi credentials are sent to the camera. initData reads the device id, SSID
 * and password from the launching extras and creates a lifecycle-observing presenter, and onStart
 * asks that presenter to bind the WiFi. The presenter reports back through updateTimeCountdown and
 * onBindingTimeout, which finishes with a failure result. Tapping the success button opens the
 * result screen with the same extras, and a cancel coming back from that screen is passed up to
 * this screen's caller. The toolbar back arrow asks for confirmation first.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.lorvelix.phone.tplink.camera.R;
import cn.lorvelix.phone.tplink.camera.presenter.CameraBindingPresenter;
import cn.lorvelix.phone.tplink.camera.view.BindSxtDialog;
import cn.lorvelix.phone.tplink.camera.view.CameraBindingView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class CameraBindingActivity extends BaseActivity implements CameraBindingView, View.OnClickListener {

    private Toolbar toolbar;

    private TextView mTvTimeLeft, mBtnWifiSuccess;
    private ImageView mIvSoundWave;
    private CameraBindingPresenter mPresenter;

    /**
     * Kept whole so it can be forwarded unchanged to the result screen; getIntent().getExtras()
     * must not be null, or initData fails on the first getString.
     */
    private Bundle mData;

    private String mDeviceId;
    private String mSSID;
    private String mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_binding;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimeLeft = findViewById(R.id.tv_time_left);
        mIvSoundWave = findViewById(R.id.iv_sound_wave);
        mBtnWifiSuccess = findViewById(R.id.btn_wifi_success);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Replaces the plain back action set by the base class, so leaving through the toolbar
        // first asks for confirmation.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRuleDialog();
            }
        });
        mBtnWifiSuccess.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mData = getIntent().getExtras();
        mDeviceId = mData.getString(CameraConstant.KEY_DEVICE_ID);
        mSSID = mData.getString(CameraConstant.KEY_WIFI_SSID);
        mPassword = mData.getString(CameraConstant.KEY_WIFI_PASSWORD);
        Glide.with(this).load(R.mipmap.tplink_camera_sound_wave).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(mIvSoundWave);
        mPresenter = new CameraBindingPresenter(this);
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * Runs each time the activity starts, including when it returns from the result screen, so
     * bindingWifi can be called more than once. The presenter already exists here because initData
     * ran during onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.bindingWifi(mSSID, mPassword);
    }

    /**
     * The cancel result is set before super finishes the activity, so the caller always sees
     * cancel after a back press.
     */
    @Override
    public void onBackPressed() {
        setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
        super.onBackPressed();
    }

    @Override
    public void updateTimeCountdown(long seconds) {
        // seconds is passed as the only format argument of the time-left string resource.
        mTvTimeLeft.setText(String.format(getString(R.string.tplink_camera_time_left), seconds));
    }

    @Override
    public void onBindingTimeout() {
        // Failure, unlike the cancel sent on back, lets the caller tell a timeout apart from the
        // user leaving.
        setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_FAILURE);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_wifi_success) {
            Intent intent = new Intent();
            intent.setClass(this, CameraBindingResultActivity.class);
            intent.putExtras(mData);
            startActivityForResult(intent, CameraConstant.REQUEST_CAMERA_CONNECT_WIFI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel from the result screen closes this one as well; any other result leaves
        // the user here.
        if (requestCode == CameraConstant.REQUEST_CAMERA_CONNECT_WIFI && resultCode == CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL) {
            setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
            finish();
        }
    }


    /**
     * The dialog can be closed only through its two buttons. Confirm runs onBackPressed, which
     * sets the cancel result and leaves; the other button only closes the dialog.
     */
    private void ShowRuleDialog() {
        final BindSxtDialog bindSxtDialog = new BindSxtDialog(this, R.style.dialog_setting);
        bindSxtDialog.setCanceledOnTouchOutside(false);
        bindSxtDialog.setCancelable(false);
        bindSxtDialog.show();
        //返回主页按钮
        TextView confirmView = (TextView) bindSxtDialog.findViewById(R.id.tv_confirm);

        TextView cancelView = (TextView) bindSxtDialog.findViewById(R.id.tv_cancel);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSxtDialog.dismiss();
                onBackPressed();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSxtDialog.dismiss();
            }
        });
    }
}
