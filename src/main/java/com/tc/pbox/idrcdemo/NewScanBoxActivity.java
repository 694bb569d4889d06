/*
 * Scans the TV's box QR code and, for bind actions, opens DeviceInfoActivity for that device. It
 * also registers itself as the ClientPerson message callback so that a bind reply (command 10050)
 * can finish the flow. getScanResult stores box_id and pub on EncryptorPboxImpl and in preferences
 * before checking the action. It keeps the device id in a field because msgBack needs it later.
 * isGoHome, from the launch intent, decides whether a successful bind reply opens the main screen
 * or only closes this one.
 */
package com.tc.pbox.idrcdemo;

import android.content.Intent;
import android.text.TextUtils;

import cn.velnelix.ouyu.util.SpUtil;

import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.DeviceInfoActivity;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewScanBoxActivity extends QRActivity implements ClientPerson.MsgCallBack {
    /**
     * Set by getScanResult and read later by msgBack when the bind reply arrives.
     */
    String boxDeviceid;
    //绑定成功后直接进入首页
    boolean isGoHome;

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
                .setScanType(3)
                .setScanViewType(1)//设置Scanview的式样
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
                .setScreenOrientation(1)    //  横竖屏设置参数
                .setLooperScan(false)       //是否循环扫码识别
                .setLooperWaitTime(1000)    // 循环扫码 间隔时间
                .setScanLineStyle(0)        //设置 扫描线 风格ScanLineStyle
                .setAutoLight(true)               //自动光灯
                .setShowVibrator(true)        //震动
                .create();
    }

    @Override
    public void getScanResult(ScanResult result) {
        // Read again on each scan; false when the extra is missing.
        isGoHome = getIntent().getBooleanExtra("isGoHome", false);
        // The result is assumed non-null here.
        Logger.d("结果:" + result.content);
        try {
            JSONObject jsonObject = new JSONObject(result.content);
            // action and device_id are read before anything is stored, so a code missing either
            // key changes no shared state.
            int action = jsonObject.getInt("action");
            boxDeviceid = jsonObject.getString("device_id");
            String box_id = jsonObject.getString("box_id");
            PNUtils.msg("idrc---二维码box_id---", box_id);
            String pub = jsonObject.getString("pub");
            PNUtils.msg("idrc---二维码pubKey---", pub);
            EncryptorPboxImpl.instance().pub = pub.getBytes();
            EncryptorPboxImpl.instance().box_id = box_id;
            SpUtil.saveString("box_id", box_id);
            // The callback is registered before the action check, so this activity becomes the
            // message receiver even for action 103 or unknown actions.
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
            switch (action) {
                case 101:
                case 100://绑定box
                    // An empty device id keeps the scanner open with a retry toast instead of
                    // closing.
                    if (!TextUtils.isEmpty(boxDeviceid)) {
                        Intent intent = new Intent(this, DeviceInfoActivity.class);
                        intent.putExtra("boxId", boxDeviceid);
                        startActivity(intent);
                        // The result is set before finish, so the caller gets RESULT_OK while
                        // DeviceInfoActivity opens on top.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShortToast(this, "未识别到,请重扫");
                    }

                    break;
                case 103://登录
                    ToastUtils.showShortToast(this, "请在首页扫码登录");
                    finish();
                    break;
                // Unknown actions do nothing, and the scanner stays open.
                default:
                    break;
            }
        } catch (JSONException e) {
            ToastUtils.showShortToast(this, "无效的二维码");
            finish();
        }
    }

    @Override
    public void msgBack(SendBean msgBean) {
        try {
            // Only command 10050 is handled; a "code" of 0 in its JSON means the bind succeeded,
            // and any other value shows the reply's "msg" and closes.
            if (msgBean != null && msgBean.msgBean.cmd == 10050) {
                JSONObject jsonObject = new JSONObject(msgBean.msgBean.json);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // Uses the device id saved at scan time and then announces BINDING_BOX_SUCCESS
                    // to LiveBus observers.
                    ClientPersonUtils.getInstance().sendBoxMessage(202, boxDeviceid);
                    LiveBus.postData("BINDING_BOX_SUCCESS", true);
                    // When isGoHome is true the main screen is started and this activity is not
                    // finished here.
                    if (isGoHome) {
                        MainActivity.startMainActivity();
                    } else
                        finish();
                } else {
                    ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
