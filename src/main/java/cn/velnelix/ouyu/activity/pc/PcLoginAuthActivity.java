/*
 * Screen where the user approves or refuses a PC login for a scanned QR code. The QR text arrives
 * in the "data" extra and is kept in mQrCodeResult; confirm and cancel taps hand it to
 * AuthPresenter. Success, failure and invalid codes close the screen. An expired code opens a
 * scanner instead, and if the new scan checks out it replaces mQrCodeResult so the user can tap
 * again.
 */
package cn.velnelix.ouyu.activity.pc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.zbar.CaptureActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.PCAuthResp;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.NoDoubleClickUtils;

public class PcLoginAuthActivity extends OuYuBaseActivity implements IAuthView{

    private AuthPresenter mPresenter;
    private String mQrCodeResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQrCodeResult = getIntent().getStringExtra("data");
        mPresenter = new AuthPresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pc_auth;
    }

    @OnClick({R.id.tvConfirm, R.id.tvCancel})
    protected void onClick(View view) {
        // A tap that NoDoubleClickUtils reports as a repeat within the 3000 window is dropped, so
        // a quick second tap does not send a second request.
        if (NoDoubleClickUtils.isDoubleClick(3000)) {
            return;
        }
        int id = view.getId();
        if(id == R.id.tvConfirm){
            mPresenter.auth(mQrCodeResult, true);
        }else if(id == R.id.tvCancel){
            mPresenter.auth(mQrCodeResult, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the scanner, closes the screen;
        // the request code is not checked.
        if(resultCode == RESULT_OK){
            String qrCodeResult = data.getStringExtra("data");
            mPresenter.handlerQrCodeResult(qrCodeResult);
        }else{
            finish();
        }
    }

    @Override
    public void onLoaded(PCAuthResp data) {
        finish();
    }

    @Override
    public void onQrCodeValidate(String qrCodeResult) {
        this.mQrCodeResult = qrCodeResult;
    }

    @Override
    public void onQrCodeInvalidate() {
        finish();
    }

    @Override
    public void onQrCodeExpired() {
        // The scanner class is chosen from ConstCode.Client_Android. Its result comes back to
        // onActivityResult under request code 10000.
        IntentUtil.startActivityForResult(this, "ThreeDefense".equals(ConstCode.Client_Android) ? CaptureActivity.class : cn.velnelix.ouyu.activity.zxing.CaptureActivity.class, 10000);
    }

    @Override
    public void onLoading() {
        //do nothing
    }

    @Override
    public void onError(OuYuException e) {
        finish();
    }
}
