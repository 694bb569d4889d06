/*
 * Shows reset instructions for the camera. The ready button opens the Wi-Fi input screen with the
 * extras this activity received. The RESET hold time is highlighted with an HTML font colour.
 * Request 163 and result 162 form a chain: when the Wi-Fi screen finishes with 162, this screen
 * also returns 162 and closes.
 */
package cn.lorvelix.phone.tplink.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorvelix.phone.tplink.camera.R;

/**
 * 重置说明页
 * @desc 重置说明页
 */
public class CameraResetGuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnReady;
    private Bundle mData;
    private TextView mTvdesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_reset_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnReady = findViewById(R.id.btn_ready);
        mTvdesc = findViewById(R.id.tv_desc);
        // Html.fromHtml turns the font tag into a colour span, so only the "3" is coloured.
        Spanned spanned = Html.fromHtml("长按RESET键<font color=\"#23B9FF\">3</font>秒，等待设备重置，重置成功后，设备指示灯会红绿闪烁。如果您的摄像机有网口，请确认摄像机没有连接网线");
        mTvdesc.setText(spanned);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBtnReady.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept unchanged and forwarded whole to the next screen.
        mData = getIntent().getExtras();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ready){
            Intent intent = new Intent();
            intent.setClass(CameraResetGuideActivity.this,CameraInputWifiInfoActivity.class);
            intent.putExtras(mData);
            startActivityForResult(intent, 163);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open for another attempt.
        if (requestCode == 163 && resultCode == 162) {
            setResult(162);
            finish();
        }
    }
}
