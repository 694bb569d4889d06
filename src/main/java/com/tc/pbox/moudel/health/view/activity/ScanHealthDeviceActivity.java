/*
 * Scans a health device's QR code, or accepts a typed serial, and asks the server over the socket
 * connection what device it is. The scanned or typed value is kept in sResult and sent as
 * device_id with command 10059. msgBackMap, registered as the callback in onResume, receives the
 * reply. On success with device type 6, 7 or 8, it stores sResult as the IMEI and hands the bean
 * to HealthDeviceInfoActivity under "data_map_device_info".
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.tc.bmaplib.util.LogCat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;

public class ScanHealthDeviceActivity extends QRActivity implements ClientPerson.MsgCallBackMap {

    private static final String TAG = ScanHealthDeviceActivity.class.getSimpleName();

    /**
     * Last scanned or typed serial. It is read again when the reply arrives, so it must stay
     * unchanged between request and reply.
     */
    String sResult;

    @Override
    public QrConfig initConfig() {
        // Builds the scanner options. Looping scan is off and manual serial entry is enabled, and
        // typed serials arrive in onSerialClick.
        QrConfig options = new QrConfig.Builder()
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setNeedCrop(false)//长按识别是否开启图片切割识别
                .setShow_input_serial(true)
                .setShow_top_text(true)
                .setTitleText("")//设置Tilte文字
                .setInput_serial("扫不出来？手动输入序列号")
                .setTop_text("请扫描健康设备上的二维码")
                .setLineSpeed(2 * 1000)//线条移动速度
                .setScanType(1)
                //扫描类型
                .setScanViewType(1)//扫描框样式
                .setCustombarcodeformat(57)
                //自定义识别码格式
                .setPlaySound(true)//是否扫描成功后bi~的一声
                .setDingPath(R.raw.qrcode)//设置提示音
                .setIsOnlyCenter(true)//是否只识别框内区域
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setTitleBackgroudColor(0x00000000)//设置状态栏颜色
                .setShowZoom(false)//是否开启拉动焦距拉条
                .setDoubleClickZoom(true)//双击屏幕缩放
                .setAutoZoom(false)//自动缩放
                .setFingerZoom(false)//双指缩放
                .setDoubleEngine(true)//是否开启双引擎识别
                .setScreenOrientation(1)
                // 固定竖屏扫描 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT(1)
                .setLooperScan(false)//是否轮询扫描
                .setLooperWaitTime(1000)//轮询时间间隔
                .setScanLineStyle(0)//扫描线样式
                .setAutoLight(true)//自动灯光
                .setShowVibrator(true)
                .create();
        return options;
    }

    /**
     * A camera or album scan takes the raw decoded content as the device id and queries the server
     * at once.
     */
    @Override
    public void getScanResult(ScanResult result) {
        sResult = result.content;
        Log.d(TAG, "scan result: " + sResult);
        request();
    }


    /**
     * Re-registers this activity as the socket message receiver on every resume, so replies reach
     * msgBackMap after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBackMap(this);
    }


    /**
     * Sends the user's token, the current box device id and the scanned value as JSON. The command
     * number 10059 is the one msgBackMap matches on.
     */
    public void request() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        jsonObject.addProperty("device_id", sResult);

        String s = new Gson().toJson(jsonObject);
        LogCat.v_request(s);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(s, 10059);
    }

    /**
     * A true result from MatcherUtils.inputJudge shows a toast listing the disallowed characters
     * and sends nothing. Otherwise the typed serial follows the same path as a scan.
     */
    @Override
    public void onSerialClick(String sn_str) {
        super.onSerialClick(sn_str);
        if (MatcherUtils.inputJudge(sn_str)) {
            ToastUtils.showToast("不能包含下列任何字符：? * : \" < > \\ / |");
        } else {
            this.sResult = sn_str;
            request();
        }
    }

    /**
     * Passes Constant.FINISH_ACTIVITY on to the caller and closes, so a whole chain of screens can
     * be closed at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only command 10059 is handled; any other command is only logged.
     */
    @Override
    public void msgBackMap(SendBean sendBean) {
        LogCat.d(sendBean.msgBean.cmd + "---cmd");

        switch (sendBean.msgBean.cmd) {
            case 10059:

                Log.d(TAG, "scan health device result: " + sendBean.msgBean.json);

                Gson gson = new Gson();
                DeviceTypeBean deviceType = gson.fromJson(sendBean.msgBean.json, DeviceTypeBean.class);
                // Code 0 means the lookup succeeded. Any other code shows the server message and
                // closes the scanner.
                if (deviceType.getCode() == 0) {

                    final int device_type = deviceType.getDevice_type();

                    // Only device types 6, 7 and 8 are accepted; any other successful lookup just
                    // shows a toast and leaves the scanner open.
                    if (device_type == 6 || device_type == 8 || device_type == 7) {

                        // The device id that was sent is copied onto the bean as its IMEI before
                        // the bean is passed on.
                        deviceType.setImei(sResult);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_map_device_info", deviceType);

                        Intent intent = new Intent(this, HealthDeviceInfoActivity.class);
                        intent.putExtras(bundle);

                        // Starts the info screen with request code 0, then closes the scanner
                        // right away.
                        startActivityForResult(intent, 0);
                        finish();

                    } else {
                        ToastUtils.showToast("请扫描健康设备");
                    }

                } else {
                    ToastUtils.showToast(deviceType.getMsg());
                    finish();
                    LogCat.d("finish");
                }

                break;
        }

    }
}
