/*
 * Scans the TV's QR code, records that box as the current device, then registers with the
 * encryption layer and binds the box before opening registration or login. getScanResult accepts
 * only actions 100 and 101. It stores code, box_id and pub on EncryptorPboxImpl, and the device id
 * in ClientPerson, preferences and UserUtils.currentDevice. Registration runs on a new RxJava
 * thread: if already registered, it emits once and binding runs on the main thread; otherwise
 * registerAndLogin runs and binding is started from that background thread. The "type" extra picks
 * RegisterActivity (0, the default) or LoginActivity.
 */
package com.tc.pbox.idrcdemo;

import android.content.Intent;
import android.os.Bundle;

import cn.velnelix.ouyu.util.SpUtil;

import com.mvvm.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterActivity;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ScanUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewScanActivity extends QRActivity {

    @Override
    public QrConfig initConfig() {
        return new QrConfig.Builder()
                .setDesText("请在电视端打开\"设置-用户管理\"模块")
                .setShowDes(true)
                .setShowLight(true)
                .setShowTitle(true)
                .setShow_input_serial(false)
                .setTitleText("扫一扫")
                .setDesSubText("扫描电视端的二维码")
                .setShowAlbum(true)
                .setNeedCrop(false)
                .setLineSpeed(2000)
                .setScanType(1)
                .setScanViewType(1)//设置Scanview的式样
                .setCustombarcodeformat(57)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(false)
                .setTitleTextColor(0xFFFFFFFF)
                .setTitleBackgroudColor(0)
                .setShowZoom(false)
                .setDoubleClickZoom(true)
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setDoubleEngine(true)
                .setScreenOrientation(1)    //  横竖屏设置参数
                .setLooperScan(false)       //是否循环扫码识别
                .setLooperWaitTime(1000)    // 循环扫码 间隔时间
                .setScanLineStyle(0)        //设置 扫描线 风格ScanLineStyle
                .setAutoLight(true)               //自动光灯
                .setShowVibrator(true)        //震动
                .create();
    }

    /**
     * Only delegates to the base class; the scan setup comes from initConfig.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doSomethings() {
        // In test mode the camera is skipped by passing a null result. That path leaves box_id,
        // pub and code as empty strings and uses a fixed device id.
        if (BaseActivity.isTest) {
            getScanResult(null);
        }
    }

    String res = "{\"action\":101,\"device_id\":\"76597f463ccc65e7b357e9bskymeshtv\",\"box_id\":\"252E4F340B87E8B3FB318278DEB3F895\",\"ip\":\"172.17.10.245\",\"pub\":\"LPx16E9xaLYCzOosr8861UslgGNnuuQssOW4Chiji4UMi2sJ6b\\/QrI6ty3RtRbGZZMxuOd2Ajx4g4lds1QjYUA==\",\"code\":\"C9067FEB4CD65FF64D51427E05EBD40F\"}";

    @Override
    public void getScanResult(ScanResult result) {
        // The result can be null on the test path, so the log line checks for it before reading
        // content.
        Logger.d("结果:" + (result == null ? "" : result.content));
        try {
            JSONObject jsonObject = null;
            String box_id = "";
            String pub = "";
            String code = "";
            String device_id;
            if (result != null) {
                jsonObject = new JSONObject(result.content);
                int action = jsonObject.getInt("action");
                // Any action other than 101 or 100 shows a toast and closes the screen before
                // anything is stored.
                if (action != 101 && action != 100) {
                    ToastUtils.showShortToast(this, "请扫描正确的二维码");
                    finish();
                    return;
                }
                code = jsonObject.getString("code");
                box_id = jsonObject.getString("box_id");
                PNUtils.msg("idrc---二维码box_id---", box_id);
                pub = jsonObject.getString("pub");
                PNUtils.msg("idrc---二维码pubKey---", pub);
            }
            // Outside test mode the device id is read from the scanned JSON; a missing key lands
            // in the catch below.
            if (BaseActivity.isTest) {
                device_id = "e28e63ab1cd37febcd01ebcskymeshtv";
            } else {
                device_id = jsonObject.getString("device_id");

            }
            ClientPerson.boxDeviceId = device_id;
            AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid", device_id);
            // These values are stored on the singleton before the registration step below is
            // started on another thread.
            EncryptorPboxImpl.instance().pub = pub.getBytes();
            EncryptorPboxImpl.instance().box_id = box_id;
            EncryptorPboxImpl.instance().code = code;
            SpUtil.saveString("box_id", box_id);
            MyDeviceBean myDeviceBean = new MyDeviceBean();
            myDeviceBean.setDevice_id(device_id);
            // The QR code carries no name, so the device id is also used as the box name.
            myDeviceBean.setBox_name(device_id);
            UserUtils.currentDevice = myDeviceBean;
            // This assigns the same device id already set a few lines above.
            ClientPerson.boxDeviceId = myDeviceBean.getDevice_id();
            // Read from the launching intent; it defaults to 0 when missing, which leads to
            // RegisterActivity.
            int type = getIntent().getIntExtra("type", 0);
            // Test mode skips registration and binding and goes straight to RegisterActivity.
            if (BaseActivity.isTest) {
                runOnUiThread(() -> {
                    startActivity(new Intent(this, RegisterActivity.class));
                    finish();
                });
                return;
            }
            NewScanActivity activity = this;
            // The emitter calls onNext only when registration already exists. In the other branch
            // nothing is emitted, so the subscriber below does not run and that branch handles
            // binding itself.
            Observable.create(emitter -> {
                if (EncryptorPbox.instance().isRegisterIdrc()) {
                    emitter.onNext(0);
                } else {
                    int i = EncryptorPbox.instance().registerAndLogin();
                    // 11407 means the QR code has expired, 0 means registration and login
                    // succeeded, and any other value is shown as a network error on the UI thread.
                    if (i == 11407) {
                        ToastUtils.showShortToast(activity, "二维码已失效");
                        finish();
                    } else if (i == 0) {
                        // Same binding sequence as in the subscriber below, but started from the
                        // background thread that ran registerAndLogin.
                        ClientPersonUtils.getInstance().sendBoxMessage(202, device_id);
                        ScanUtils.handleBindBoxCode(activity, message -> {
                            // Only what == 0 leads on to the next screen and closes this one; any
                            // other value leaves the scanner open.
                            if (message.what == 0) {
                                if (type == 0) {
                                    startActivity(new Intent(activity, RegisterActivity.class));
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("box_id", device_id);
                                    // Uses request code 0x10 (16); the login screen receives the
                                    // device id under "box_id".
                                    startActivityForResult(intent, 0x10);
                                }
                                finish();
                            }
                            return false;
                        });
                    } else {
                        runOnUiThread(() -> {
                            ToastUtils.showShortToast(activity, "网络异常");
                            finish();
                        });
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // Reached only on the already-registered path, after the single onNext(0).
                ClientPersonUtils.getInstance().sendBoxMessage(202, device_id);
                ScanUtils.handleBindBoxCode(activity, message -> {
                    if (message.what == 0) {
                        if (type == 0) {
                            startActivity(new Intent(activity, RegisterActivity.class));
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("box_id", device_id);
                            startActivityForResult(intent, 0x10);
                        }
                        finish();
                    }
                    return false;
                });
            });
        } catch (JSONException e) {
            // Raised by non-JSON text or a missing key (action, code, box_id, pub or device_id).
            ToastUtils.showShortToast(this, "请扫描正确的二维码");
            finish();
        }
    }

}
