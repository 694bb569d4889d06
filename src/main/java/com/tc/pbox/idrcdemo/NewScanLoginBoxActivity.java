/*
 * Handles both scan-to-login codes (actions 102, 103) and bind codes (100, 101) from the TV, then
 * waits for the box's reply through the ClientPerson message callback. getScanResult stores box_id
 * and pub on EncryptorPboxImpl and in preferences, keeps the device id in boxDeviceid, and either
 * asks ClientPersonUtils to log in to that box or opens DeviceInfoActivity. msgBack completes the
 * flow: a 10050 reply completes a bind, and a 10023 reply completes a login and marks the matching
 * device as logged in. Login is only attempted when the scanned box is in the user's device list
 * and is also the current device.
 */
package com.tc.pbox.idrcdemo;

import android.content.Intent;
import android.text.TextUtils;

import cn.velnelix.ouyu.util.SpUtil;

import com.orhanobut.logger.Logger;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.DeviceInfoActivity;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import java.util.List;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewScanLoginBoxActivity extends QRActivity implements ClientPerson.MsgCallBack {
    /**
     * Set at scan time and compared against the device list and current device when msgBack gets
     * the reply.
     */
    String boxDeviceid;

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
        // The result is assumed non-null here.
        Logger.d("结果:" + result.content);
        try {
            JSONObject jsonObject = new JSONObject(result.content);
            int action = jsonObject.getInt("action");
            boxDeviceid = jsonObject.getString("device_id");
            String box_id = jsonObject.getString("box_id");
            PNUtils.msg("idrc---二维码box_id---", box_id);
            String pub = jsonObject.getString("pub");
            PNUtils.msg("idrc---二维码pubKey---", pub);
            EncryptorPboxImpl.instance().pub = pub.getBytes();
            EncryptorPboxImpl.instance().box_id = box_id;
            SpUtil.saveString("box_id", box_id);
            // Registered before dispatch so that the reply to loginBox is delivered to msgBack.
            ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);
            switch (action) {
                case 103:
                case 102://扫码登录
                    // A box not in the user's device list is rejected with a toast, and the screen
                    // closes.
                    if (!UserUtils.isHasDevice(boxDeviceid)) {
                        ToastUtils.showShortToast(this, "请先添加设备");
                        finish();
                        return;
                    }
                    // The box must also be the current device. For example, if A is current and B
                    // (also in the list) is scanned, the user is asked to switch and no login
                    // happens.
                    if (UserUtils.getCurrentDevice().getDevice_id().equals(boxDeviceid)) {
                        // The screen is not closed here; it stays open until msgBack receives the
                        // 10023 reply.
                        ClientPersonUtils.getInstance().loginBox(boxDeviceid);
                    } else {
                        ToastUtils.showShortToast(this, "请切换对应设备");
                        finish();
                    }
                    break;
                case 101:
                case 100://绑定box
                    // An empty device id keeps the scanner open with a retry toast.
                    if (!TextUtils.isEmpty(boxDeviceid)) {
                        Intent intent = new Intent(this, DeviceInfoActivity.class);
                        intent.putExtra("boxId", boxDeviceid);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShortToast(this, "未识别到,请重扫");
                    }

                    break;
                // Other actions are ignored, and the scanner stays open.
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
        // Null messages are ignored.
        if (msgBean != null) {
            try {
                // For a bind reply, code 0 sends 202, announces success and sets RESULT_OK; any
                // other code shows the reply's "msg". Both cases close the screen.
                if (msgBean.msgBean.cmd == 10050) {
                    JSONObject jsonObject = new JSONObject(msgBean.msgBean.json);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        ClientPersonUtils.getInstance().sendBoxMessage(202, boxDeviceid);
                        LiveBus.postData("BINDING_BOX_SUCCESS", true);
                        setResult(RESULT_OK);
                    } else {
                        ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                    }
                    finish();
                }
                // A separate if rather than else-if; because a message has one cmd, at most one of
                // the two blocks runs.
                if (msgBean.msgBean.cmd == 10023) {
                    JSONObject jsonObject = new JSONObject(msgBean.msgBean.json);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {  //登录成功
                        // Login success sends 201, where a bind success sends 202.
                        ClientPersonUtils.getInstance().sendBoxMessage(201, boxDeviceid);
                        //更新切换状态
                        List<MyDeviceBean> deviceBeans = UserUtils.getDeviceList();
                        // Every entry with a matching device id gets login state 1, including
                        // duplicates.
                        for (MyDeviceBean myDeviceBean2 : deviceBeans) {
                            if (myDeviceBean2.getDevice_id().equals(boxDeviceid)) {
                                myDeviceBean2.setLoginState(1);
                            }
                        }
                        // LOGIN_BOX_SUCCESS and RESULT_OK are only given if the box is still the
                        // current device; otherwise the screen closes with no result.
                        if (UserUtils.getCurrentDevice().getDevice_id().equals((boxDeviceid))) {
                            LiveBus.postData("LOGIN_BOX_SUCCESS", true);
                            setResult(RESULT_OK);
                        }
                    } else {
                        ToastUtils.showShortToast(this, jsonObject.getString("msg"));
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
