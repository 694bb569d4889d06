/*
 * Camera scanner built on the Android Camera API and ZXing, returning the decoded text the same
 * way as the ZBar screen. The camera opens through CameraManager only once a drawing surface
 * exists. onResume either opens it at once, when hasSurface is already true, or registers for
 * surfaceCreated. initCamera then creates a CaptureActivityHandler, which drives decoding and
 * reaches back through getHandler, drawViewfinder and handleDecode. handleDecode hands results to
 * analyzeCallback. onPause quits the handler and closes the driver, so each resume builds them
 * again. The album picker and manual entry work as on the ZBar screen.
 */
package cn.velnelix.ouyu.activity.zxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.qrcode.QrCodeActivity;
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
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;
import cn.velnelix.ouyu.zxing.activity.CodeUtils;
import cn.velnelix.ouyu.zxing.activity.ZxingActImpl;
import cn.velnelix.ouyu.zxing.camera.CameraManager;
import cn.velnelix.ouyu.zxing.decoding.CaptureActivityHandler;
import cn.velnelix.ouyu.zxing.decoding.InactivityTimer;
import cn.velnelix.ouyu.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.util.Vector;

import skin.support.content.res.SkinCompatResources;

/**
 * This activity opens the camera, draws a viewfinder and scans a QR code.
 * The scanned text is returned to the caller in the "data" extra.
 *
 */
public class CaptureActivity extends OuYuBaseActivity implements SurfaceHolder.Callback,IPermissionRequestResult,ZxingActImpl,ICaptureView {

    @Nullable
    @BindView(R2.id.tbTitle)
    TitleBar tbTitle;
    @Nullable
    @BindView(R2.id.tvMyQrCode)
    TextView tvMyQrCode;
    @Nullable
    @BindView(R2.id.linear_extra)
    LinearLayout linearExtra;
    @Nullable
    @BindView(R2.id.svCamera)
    SurfaceView surfaceView;
    @Nullable
    @BindView(R2.id.viewfinderView)
    ViewfinderView viewfinderView;

    private CapturePresenter presenter;
    /**
     * Null until the camera opens. onPause quits and clears it, so the next initCamera creates a
     * fresh one.
     */
    private CaptureActivityHandler handler;
    /**
     * Tells onResume whether the surface still exists, in which case the camera opens now, or
     * whether it must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer ;
    /**
     * decodeFormats and characterSet are reset to null on each resume and passed unchanged to the
     * handler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private SurfaceHolder surfaceHolder;
    /**
     * Kept so surfaceDestroyed can stop the preview on the same Camera instance.
     */
    private Camera camera;
    private TitleBar titlebar;
    /**
     * Set to true in every onResume; it gates the 200 ms vibration in vibrate().
     */
    private boolean vibrate;

    /**
     * Default result handler, replaceable through setAnalyzeCallback. On success it returns the
     * text under "data" and finishes; on failure it shows a toast and keeps scanning.
     */
    CodeUtils.AnalyzeCallback analyzeCallback=new CodeUtils.AnalyzeCallback(){
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent intent = new Intent();
            intent.putExtra("data", result);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_scan_fail_retry));
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        registPermissionRequest(this);
        if(PermissionUtil.shouldCheckPermission()){
            if(!PermissionUtil.hasPermissions(this,Manifest.permission.CAMERA)){
                requestPermission(new String[]{Manifest.permission.CAMERA},1);
            }
        }
        initTitlebar();
        // CameraManager must be initialised here, before initCamera and onPause call
        // CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // The holder is fetched once and reused by each onResume.
        surfaceHolder = surfaceView.getHolder();
        tvMyQrCode.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber())?View.GONE:View.VISIBLE);
        linearExtra.setVisibility(TextUtils.isEmpty(UserInfoManager.getNumber())?View.VISIBLE:View.GONE);
        viewfinderView.setBorderColor(SkinCompatResources.getInstance().getColor(R.color.skin_capture_scanerline_color));
        presenter = new CapturePresenter(this);
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public int getLayoutResourceId(){
        return R.layout.activity_camera;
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

    @OnClick({R2.id.tvMyQrCode,R2.id.tvAlbum,R2.id.tvInput})
    protected void onClick(View view){

        if (view.getId() == R.id.tvMyQrCode) {
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder().addStringExtra(UserInfoManager.getNumber()).addBooleanExtra(false).build(this, QrCodeActivity.class));
        }else if (view.getId() == R.id.tvAlbum) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1);
        }else if (view.getId() == R.id.tvInput){
            showInputDialog(StringUtil.getInstance().getString(R.string.capture_input_qr_number));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode handler before the camera driver is closed. Clearing it lets the next
        // initCamera build a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inactivity timer is shut down only here, so it lives for the whole activity.
        inactivityTimer.shutdown();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        LogUtil.d("scan result:"+rawResult.getText());
        if(null !=rawResult && !TextUtils.isEmpty(rawResult.getText())){
            if (analyzeCallback != null) {
                RingtonManager.HOLDER.playScanResultRing();
                vibrate();
                analyzeCallback.onAnalyzeSuccess(barcode, rawResult.getText());
            }
        }else{
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    // 初始化相机
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera cannot be opened, no decode handler is created and scanning never starts.
        // The error is logged and a retry message is shown to the user.
        try {
            // On any exception the method returns before a handler exists, so no decoding runs
            // until a later resume or surface creation succeeds.
            CameraManager.get().openDriver(surfaceHolder);
            camera = CameraManager.get().getCamera();
        } catch (Exception ioe) {
            LogUtil.d("open camera failed:" + ioe);
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.capture_reopen));
            return;
        }
        // onPause always clears the handler, so a new one is normally built after each successful
        // open.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface lifetime. A surface that survives a pause is
        // handled by onResume instead.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing hasSurface makes the next onResume wait for a new surface. If a preview is
        // running, it is stopped and the preview and autofocus callbacks lose their handler. In
        // one-shot mode the preview callback itself is left alone.
        hasSurface = false;
        if (camera != null) {
            if (camera != null) {
                if (CameraManager.get().isPreviewing()) {
                    if (!CameraManager.get().isUseOneShotPreviewCallback()) {
                        camera.setPreviewCallback(null);
                    }
                    camera.stopPreview();
                    CameraManager.get().getPreviewCallback().setHandler(null, 0);
                    CameraManager.get().getAutoFocusCallback().setHandler(null, 0);
                    CameraManager.get().setPreviewing(false);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void vibrate() {
        // The vibration lasts 200 ms and happens only while the flag set in onResume is true.
        if (vibrate) {
            NotifyManager.vibrate(200L);
        }
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    /**
     * A replacement callback changes what handleDecode does with every later result. Setting null
     * makes decodes produce no visible effect.
     */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the presence of data is checked before the picked Uri goes to the presenter for
        // loading.
        if(data != null){
            Uri uri=data.getData();
            presenter.loadFile(uri);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object object) {
        // The cast requires a String; the decoded image text is returned under "data" and the
        // screen closes.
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
        // The image check is by extension; other files get a toast and scanning continues.
        File file = new File(filePath);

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
        // The dialog allows 40 characters over 3 lines, and empty input only shows a toast.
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
     * Wraps the number in a QrcodeRegist with type "5", converts it to JSON bytes in the default
     * charset and passes them through Utils.setBase64Encryption. The result is returned under
     * "data" like a scanned code.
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
