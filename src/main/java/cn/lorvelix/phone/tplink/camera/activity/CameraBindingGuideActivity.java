/*
 * First step of camera binding. The screen shows a power-up instruction and a camera image, then
 * sends the launching extras on unchanged. The ready button leads to the WiFi input screen, and
 * the not-ready button leads to the reset guide. Both are started with the same request code, so a
 * cancel from either one finishes this screen with cancel as well.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorvelix.phone.tplink.camera.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class CameraBindingGuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnReady, mBtnNotReady, mTvdesc;

    private ImageView mIvCameraIcon;

    private Bundle mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_binding_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnReady = findViewById(R.id.btn_ready);
        mBtnNotReady = findViewById(R.id.btn_not_ready);
        mIvCameraIcon = findViewById(R.id.iv_camera_icon);
        mTvdesc = findViewById(R.id.tv_desc);

        // The number 45 is wrapped in a colour font tag, so Html.fromHtml turns it into a coloured
        // span in the shown text.
        String descHtml = "请将摄像机插上电源后，等待大概" + "<font color=\"#23B9FF\">" + 45 + "</font>秒，直到摄像机指示灯红绿交替闪烁";

        Spanned desc = Html.fromHtml(descHtml);

        mTvdesc.setText(desc);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBtnReady.setOnClickListener(this);
        mBtnNotReady.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mData = getIntent().getExtras();
        Glide.with(this).load(R.mipmap.tplink_camera_icon).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(mIvCameraIcon);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One Intent is built for every click; it is started only when the id matches one of the
        // two buttons.
        Intent intent = new Intent();
        if (id == R.id.btn_ready) {
            intent.setClass(this, CameraInputWifiInfoActivity.class);
            // The extras are forwarded unchanged, so the device id and any other keys reach the
            // next screens.
            intent.putExtras(mData);
            startActivityForResult(intent, CameraConstant.REQUEST_CAMERA_CONNECT_WIFI);

        } else if (id == R.id.btn_not_ready) {
            intent.setClass(this, CameraResetGuideActivity.class);
            intent.putExtras(mData);
            startActivityForResult(intent, CameraConstant.REQUEST_CAMERA_CONNECT_WIFI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because both buttons share REQUEST_CAMERA_CONNECT_WIFI, this check treats a cancel from
        // either screen the same way. Other result codes leave this screen open.
        if (requestCode == CameraConstant.REQUEST_CAMERA_CONNECT_WIFI && resultCode == CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL) {
            setResult(CameraConstant.RESPONSE_CAMERA_CONNECT_WIFI_CANCEL);
            finish();
        }
    }
}
