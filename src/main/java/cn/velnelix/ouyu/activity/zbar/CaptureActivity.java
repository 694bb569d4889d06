/*
 * Screen that reads a QR code and returns its text to the calling screen as the "data" extra of a
 * RESULT_OK result, then closes. The text comes from one of three sources. The first is a live
 * scan by the ZBar camera view, delivered to onScanQRCodeSuccess. The second is an image file
 * picked through a content picker: its Uri goes to CapturePresenter.loadFile, image paths reaching
 * onGetFile go to identifyImg, and the decoded string arrives in onLoaded. The third is a typed
 * number, which handleData wraps into a QrcodeRegist payload. The camera runs only between onStart
 * and onStop, and whether the user has a number decides which of the two action areas is visible.
 */
package cn.velnelix.ouyu.activity.zbar;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.qrcode.QrCodeActivity;
import cn.velnelix.ouyu.activity.zxing.CapturePresenter;
import cn.velnelix.ouyu.activity.zxing.ICaptureView;
import cn.velnelix.ouyu.dialog.DialogInputRegisCode;
import cn.velnelix.ouyu.entity.QrcodeRegist;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.File;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements QRCodeView.Delegate for callbacks from the ZBar view, IPermissionRequestResult for
 * the camera permission request, and ICaptureView for callbacks driven by CapturePresenter.
 */
public class CaptureActivity extends OuYuBaseActivity implements QRCodeView.Delegate,IPermissionRequestResult,ICaptureView {

    /**
     * The view fields are filled by the generated binding. The code below dereferences them
     * directly, so the layout must contain each of them.
     */
    @Nullable
    @BindView(R2.id.tbTitle)
    TitleBar tbTitle;
    @Nullable
    @BindView(R2.id.zbarView)
    ZBarView zbarView;
    @Nullable
    @BindView(R2.id.tvMyQrCode)
    TextView tvMyQrCode;
    @Nullable
    @BindView(R2.id.linear_extra)
    LinearLayout linearExtra;
    private CapturePresenter presenter;
    public CaptureActivity() {
    }
    @Override
    protected void onCreate(@Nullable Bundle bundle){
        super.onCreate(bundle);
        // Registers this activity as the receiver of permission results before the camera request
        // below is made with request code 1.
        registPermissionRequest(this);
        // Asks for CAMERA only when PermissionUtil says checks apply and the permission is not yet
        // held. Setup continues without waiting for the answer.
        if(PermissionUtil.shouldCheckPermission()){
            if(!PermissionUtil.hasPermissions(this,Manifest.permission.CAMERA)){
                requestPermission(new String[]{Manifest.permission.CAMERA},1);
            }
        }
        initTitlebar();
        initViews();

        // The "my QR code" link shows only for a non-empty user number. initViews gives
        // linearExtra the opposite visibility, so exactly one of the two is shown.
        tvMyQrCode.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber())?View.GONE:View.VISIBLE);
        // The presenter is created last. onActivityResult and onGetFile rely on it, and both run
        // only after onCreate.
        presenter = new CapturePresenter(this);
    }

    private void initTitlebar() {
        tbTitle.setTitleBarListener(new ITitleBarListener(){
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    private void initViews() {
        zbarView.setDelegate(this);
        zbarView.changeToScanQRCodeStyle();
        // Restricts decoding to QR codes. The scan box border takes its colour from the current
        // skin.
        zbarView.setType(BarcodeType.ONLY_QR_CODE,null);
        zbarView.setBorderColor(SkinCompatResources.getInstance().getColor(R.color.skin_capture_scanerline_color));

        linearExtra.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber())?View.VISIBLE:View.GONE);
    }

    @Override
    public int getLayoutResourceId(){
        return R.layout.activity_zbar;
    }

    /**
     * The click ids are compared against R ids, while the binding annotations use R2 ids.
     */
    @OnClick({R2.id.tvMyQrCode,R2.id.tvAlbum,R2.id.tvInput})
    protected void onClick(View view){
        if (view.getId() == R.id.tvMyQrCode) {
            // Opens QrCodeActivity with the user number as a string extra and false as a boolean
            // extra.
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder().addStringExtra(UserInfoManager.getNumber()).addBooleanExtra(false).build(this, QrCodeActivity.class));
        }else if (view.getId() == R.id.tvAlbum) {
            // Accepts any MIME type from openable content under request code 1. The image check
            // happens later, in onGetFile.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1);
        }else if (view.getId() == R.id.tvInput) {
            showInputDialog(StringUtil.getInstance().getString(R.string.capture_input_qr_number));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is started in onStart and stopped in onStop, so it is held only while the
        // screen is visible. startSpotAndShowRect starts decoding and draws the scan box.
        this.zbarView.startCamera();
        this.zbarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        this.zbarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the ZBar view's resources; onStop has already stopped the camera by then.
        this.zbarView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        RingtonManager.HOLDER.playScanResultRing();
        NotifyManager.vibratePhoneConnected();
        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Appends the open-light hint when dark and strips it when bright. Example: with the tip
        // "Align code" and darkness, the tip becomes "Align code" plus the hint. When light
        // returns, substring up to indexOf(hint) restores "Align code". The contains checks stop
        // the hint from being appended twice.
        String tipText = this.zbarView.getScanBoxView().getTipText();
        String openLightText = StringUtil.getInstance().getString(R.string.capture_open_light);
        String newTipText;
        if (isDark) {
            if (!tipText.contains(openLightText)) {
                newTipText = tipText + openLightText;
                this.zbarView.getScanBoxView().setTipText(newTipText);
            }
        } else if (tipText.contains(openLightText)) {
            newTipText = tipText.substring(0, tipText.indexOf(openLightText));
            this.zbarView.getScanBoxView().setTipText(newTipText);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // If the camera cannot open, the user sees a retry toast and the screen closes.
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_reopen));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the presence of data is checked: requestCode and resultCode are not read before the
        // Uri is handed to the presenter.
        if (data != null) {
            Uri uri = data.getData();
            presenter.loadFile(uri);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }
    
    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object object) {
        // The cast requires the loaded object to be a String. The result is returned the same way
        // as a camera scan.
        String data = (String)object;
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(OuYuException exception) {

    }

    @Override
    public void onGetFile(String filePath) {
        File file = new File(filePath);
        long fileS = file.length();

        String fileType = FileUtil.getFileExtension(file);
        if (FileUtil.isImageFile(fileType)) {

            presenter.identifyImg(filePath);
        } else {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_file_not_pic));
        }
    }

    @Override
    public void onGetFileError() {
    }

    public void showInputDialog(String hint) {
        // The input dialog allows up to 40 characters over 3 lines. Empty content is rejected with
        // a toast, and nothing is returned in that case.
        mDialog = new DialogInputRegisCode(this, StringUtil.getInstance().getString(R.string.capture_max_40), new IConfirmListener<String>() {
            @Override
            public void onConfirm(String content) {
                if(TextUtils.isEmpty(content)){
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_number_no_empty));
                    return;
                }
                handleData(content);
            }

            @Override
            public void onCancel(String content) {
            }
        });
        ((DialogInputRegisCode) mDialog).setLines(3);
        ((DialogInputRegisCode) mDialog).setMaxLength(40);
        ((DialogInputRegisCode) mDialog).show(hint);
    }

    /**
     * Puts the typed number into a QrcodeRegist with type "5" and serialises it with Utils.toJson.
     * The JSON becomes bytes in the platform default charset and is passed through
     * Utils.setBase64Encryption. The result is returned under "data" just like a scanned code.
     */
    public void handleData(String number){
        QrcodeRegist qrcodeRegist = new QrcodeRegist();
        qrcodeRegist.type = "5";
        qrcodeRegist.req_code = number;
        byte[] jsonBytes = Utils.toJson(qrcodeRegist).getBytes();
        String barCodeStr = Utils.setBase64Encryption(jsonBytes);
        Intent intent = new Intent();
        intent.putExtra("data", barCodeStr);
        setResult(RESULT_OK, intent);
        finish();
    }
}
