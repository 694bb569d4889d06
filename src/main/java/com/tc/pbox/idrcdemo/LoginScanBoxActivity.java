/*
 * Scans the QR code shown on the TV, stores the box identity in shared singletons and preferences,
 * and returns the device id to the calling screen. initConfig builds the scanner setup, and the
 * QRActivity base class passes each decoded code to getScanResult. The code must be JSON with
 * device_id, box_id and pub strings. If any key is missing or the text is not JSON, a
 * JSONException is raised, an invalid-code toast is shown and the screen closes with no result
 * set.
 */
package com.tc.pbox.idrcdemo;

import android.content.Intent;

import cn.velnelix.ouyu.util.SpUtil;

import com.orhanobut.logger.Logger;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginScanBoxActivity extends QRActivity {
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
                .setScanViewType(1)
                .setCustombarcodeformat(57)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(true)
                .setTitleTextColor(0xFFFFFFFF)
                .setTitleBackgroudColor(0)
                .setShowZoom(false)
                .setDoubleClickZoom(true)
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setDoubleEngine(true)
                .setScreenOrientation(1)
                .setLooperScan(false)
                .setLooperWaitTime(1000)
                .setScanLineStyle(0)
                .setAutoLight(true)
                .setShowVibrator(true)
                .create();
    }

    @Override
    public void getScanResult(ScanResult result) {
        // The result is assumed non-null here, because its content is read without a check.
        Logger.d("结果:" + result.content);
        try {
            JSONObject jsonObject = new JSONObject(result.content);
            String device_id = jsonObject.getString("device_id");
            String box_id = jsonObject.getString("box_id");
            PNUtils.msg("idrc---二维码box_id---", box_id);
            String pub = jsonObject.getString("pub");
            PNUtils.msg("idrc---二维码pubKey---", pub);
            // All three keys are read before anything is stored, so a code missing any key leaves
            // the earlier ClientPerson, EncryptorPboxImpl and preference values unchanged.
            ClientPerson.boxDeviceId = device_id;
            AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid",device_id);
            // The key is stored as the raw bytes of the scanned text, using the platform default
            // charset, and is not decoded.
            EncryptorPboxImpl.instance().pub = pub.getBytes();
            EncryptorPboxImpl.instance().box_id = box_id;
            SpUtil.saveString("box_id", box_id);
            Intent intent = new Intent();
            // The "boxId" extra holds the scanned device_id, not the box_id value.
            intent.putExtra("boxId", device_id);
            // Message 202 goes to the box for this device before the result is returned and the
            // screen closes.
            ClientPersonUtils.getInstance().sendBoxMessage(202, device_id);
            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            ToastUtils.showShortToast(this, "无效的二维码");
            finish();
        }
    }

}
