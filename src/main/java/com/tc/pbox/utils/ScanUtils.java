/*
 * Turns the text of a scanned QR code into an action. JSON codes carrying an "action" field drive
 * box login, box binding or PC login, while short non-JSON strings are looked up as device ids and
 * routed to a device screen or a camera search. Requests go out over the shared ClientPerson held
 * by ClientPersonUtils. Replies come back on callbacks: socket messages by command number, and
 * channel requests through the ClientPerson.rtcRequest map keyed by a reply number. Results reach
 * the rest of the app through LiveBus posts, setResult and finishing the scanning activity.
 * handleBindBoxCode runs a blocking bind on a new thread and reports its code to a
 * Handler.Callback on the main thread.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tc.bmaplib.util.LogCat;
import cn.velnelix.ouyu.util.SpUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.DeviceScanFailActivity;
import com.tc.pbox.moudel.cloud.data.BoxFileServer;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceInfoActivity;
import com.tc.pbox.moudel.live.view.activity.ScanCameraInfoActivity;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.moudel.location.view.activity.MembersInfoActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.RequestBean;
import org.linphone.core.connection.bean.SendBean;
import org.linphone.core.connection.utils.ByteUtils;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanUtils {
    /**
     * The content is first parsed as JSON only to test it; any exception thrown in the try block,
     * not only a parse failure, falls into the device-id branch below. Valid JSON containing the
     * text "valid_qrcode" anywhere goes to qrcodeValid, whose reply is only logged before the
     * activity finishes; all other JSON goes to scanLoginAndBindBox.
     */
    public static void scanDevice(Activity oldActivity, String scanContent, String type) {
        try {
            Log.e("scanContent", scanContent);
            JSONObject json = new JSONObject(scanContent);
            if (scanContent.contains("valid_qrcode")) {
                qrcodeValid((code, state, msg, result) -> {
                    Log.d("ScanUtils", "result json: " + result);

                    oldActivity.runOnUiThread(oldActivity::finish);
                });
            }else
                scanLoginAndBindBox(oldActivity, scanContent);
        } catch (Exception e) {
            // Non-JSON content of at most 32 characters is treated as a device id. For example
            // "ABC123" has length 6 and is looked up, while a 40-character string gets the
            // invalid-code toast and the activity closes.
            if (scanContent.length() <= 32)
                getDeviceTypeByDeviceId(scanContent, (code, state, msg, result) -> {
                    // State 0 means the lookup succeeded and result holds the device-type JSON;
                    // any other state shows the server's msg and closes the scanner.
                    if (state == 0) {
                        Log.e("scanContent", result);
                        handScanType(oldActivity, result, type);
                    } else {
                        Log.e("scanContent", msg);
                        ToastUtils.showToast(msg);
                        oldActivity.runOnUiThread(oldActivity::finish);
                    }
                });
            else {
                ToastUtils.showShortToast(oldActivity, "无效的二维码");
                oldActivity.runOnUiThread(oldActivity::finish);
            }
        }
    }

    /**
     * Parses the reply into a DeviceTypeBean and routes on device_type: 6, 7 and 8 open a device
     * info screen, 4 opens the members screen, and 3 starts a camera search on the box. Any other
     * type starts no screen and does not finish the activity here.
     */
    public static void handScanType(Activity oldActivity, String result, String type) {
        DeviceTypeBean deviceTypeBean = new Gson().fromJson(result, DeviceTypeBean.class);
        if (deviceTypeBean.getDevice_type() == 6 || deviceTypeBean.getDevice_type() == 8||deviceTypeBean.getDevice_type() == 7) {
            oldActivity.runOnUiThread(() -> {
                // The device id is copied into the imei field before the bean is handed to the
                // next screen under "data_map_device_info".
                deviceTypeBean.setImei(deviceTypeBean.device_id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_map_device_info", deviceTypeBean);
                // Only type 8 opened with type "location" goes to MembersInfoActivity; 6, 7 and 8
                // from elsewhere go to HealthDeviceInfoActivity. Because of the &&, type is read
                // only when the device type is 8.
                Intent intent = new Intent(oldActivity, deviceTypeBean.getDevice_type() == 8&&type.equals("location")? MembersInfoActivity.class : HealthDeviceInfoActivity.class);
                intent.putExtras(bundle);
                oldActivity.startActivityForResult(intent, 0);
                oldActivity.finish();
            });
        }
        if (deviceTypeBean.getDevice_type() == 4) {
            oldActivity.runOnUiThread(() -> {
                deviceTypeBean.setImei(deviceTypeBean.device_id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_map_device_info", deviceTypeBean);
                Intent intent = new Intent(oldActivity, MembersInfoActivity.class);
                intent.putExtras(bundle);
                oldActivity.startActivityForResult(intent, 0);
                oldActivity.finish();
            });
        }

        if (deviceTypeBean.getDevice_type() == 3) {
            //摄像机
            scanJianKong(oldActivity, deviceTypeBean);
        }
    }

    /**
     * Handles JSON codes by their action number. 100–199 carry device_id, box_id and pub; a
     * missing key throws JSONException and ends in the invalid-code toast. In the 200–299 range
     * only 201 is handled. Actions outside both ranges do nothing here.
     */
    public static void scanLoginAndBindBox(Activity oldActivity, String scanContent) {
        try {
            JSONObject json = new JSONObject(scanContent);
            final int action = json.getInt("action");
            if(action>=100&&action<200){
                String device_id = json.getString("device_id");
                String box_id = json.getString("box_id");
                PNUtils.msg("idrc---二维码box_id---", box_id);
                String pubKey = json.getString("pub");
                PNUtils.msg("idrc---二维码pubKey---", pubKey);
                // 1xx codes above 103 replace the stored box id and public key here; 102/103 do
                // so only when they go on to log in, and the rejected 100/101 never do.
                if (action > 103) {
                    EncryptorPboxImpl.instance().pub = pubKey.getBytes();
                    EncryptorPboxImpl.instance().box_id = box_id;
                    SpUtil.saveString("box_id", box_id);
                }

                // The message callback is installed before loginBox is sent, so the box's reply is
                // routed to handleLoginAndBindBox with the scanned device_id.
                ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(new ClientPerson.MyMsgCallBack() {
                    @Override
                    public void onSuccess(SendBean packBean) {
                        handleLoginAndBindBox(oldActivity, packBean, device_id);
                    }
                });

                // 102 and 103 log in only when the device is in the user's list and is also the
                // current device; otherwise a toast names the problem and the scanner closes.
                if (action == 103||action == 102) {
                    if (!UserUtils.isHasDevice(device_id)) {
                        ToastUtils.showShortToast(oldActivity, "请先添加设备");
                        oldActivity.finish();
                        return;
                    }
                    boolean isSameDevice = UserUtils.getCurrentDevice().getDevice_id().equals(device_id);
                    if (isSameDevice) {//扫的是当前盒子
                        EncryptorPboxImpl.instance().pub = pubKey.getBytes();
                        EncryptorPboxImpl.instance().box_id = box_id;
                        SpUtil.saveString("box_id", box_id);
                        ClientPersonUtils.getInstance().loginBox(device_id);
                    } else {
                        ToastUtils.showShortToast(oldActivity, "请切换对应设备");
                        oldActivity.finish();
                    }
                }

                // 100 and 101 are rejected as invalid codes even though their callback has already
                // been installed above.
                if(action == 101||action == 100) {
                    ToastUtils.showShortToast(oldActivity, "无效的二维码");
                    oldActivity.runOnUiThread(oldActivity::finish);
                }
            }
            if(action>=200&&action<300){
                switch (action) {
                // PC login is sent with callbacks that do nothing, and the scanner finishes right
                // away without waiting for its result.
                case 201:
                    loginPc(json, new ClientPerson.NewRtcMsgCallBack() {
                        @Override
                        public void onFail(String msg) {
                        }

                        @Override
                        public void onSuccess(byte[] key, RequestBean result) {
                        }
                    });
                    oldActivity.runOnUiThread(oldActivity::finish);
                    break;
                }
            }
        } catch (JSONException e) {
            ToastUtils.showShortToast(oldActivity, "无效的二维码");
            oldActivity.runOnUiThread(oldActivity::finish);
        }
    }

    /**
     * Reacts to a box reply. Command 10050 is handled as a bind result and 10023 as a login
     * result; code 0 counts as success and any other code shows the reply's msg. Both cases finish
     * the activity; other commands and a null packet are ignored, and any exception is only
     * printed.
     */
    public static void handleLoginAndBindBox(Activity oldActivity,SendBean packBean, String device_id) {
        try {
            if (packBean == null) return;
            if (packBean.msgBean.cmd == 10050) {
                JSONObject bindRes = new JSONObject(packBean.msgBean.json);
                int code = bindRes.getInt("code");
                if (code == 0) {
                    // On bind success the box is sent message 202 and BINDING_BOX_SUCCESS is
                    // posted before RESULT_OK is set.
                    ClientPersonUtils.getInstance().sendBoxMessage(202, device_id);
                    LiveBus.postData("BINDING_BOX_SUCCESS", true);
                    oldActivity.setResult(Activity.RESULT_OK);
                } else {
                    ToastUtils.showShortToast(oldActivity, bindRes.getString("msg"));
                }
                oldActivity.finish();
            }

            if (packBean.msgBean.cmd == 10023) {
                JSONObject res = new JSONObject(packBean.msgBean.json);
                int code = res.getInt("code");
                if (code == 0) {
                    //登录成功之后给box发送消息
                    ClientPersonUtils.getInstance().sendBoxMessage(201, device_id);
                    // Every device in the user's list whose id matches is marked logged in (state
                    // 1), even when it is not the current device.
                    for (MyDeviceBean bean : UserUtils.getDeviceList()) {
                        if (bean.getDevice_id().equals(device_id)) {
                            bean.setLoginState(1);
                        }
                    }
                    // LOGIN_BOX_SUCCESS and RESULT_OK are only given when the logged-in box is the
                    // current device.
                    if (UserUtils.getCurrentDevice().getDevice_id().equals(device_id)) {
                        LiveBus.postData("LOGIN_BOX_SUCCESS", true);
                        oldActivity.setResult(Activity.RESULT_OK);
                    }
                } else {
                    ToastUtils.showShortToast(oldActivity, res.getString("msg"));
                }
                oldActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current user's token and customer id to the scanned JSON object itself, so the
     * caller's object is changed. The enlarged JSON is then sent through BoxFileServer.loginPc.
     */
    public static void loginPc(JSONObject json, ClientPerson.NewRtcMsgCallBack callBack) {
        try {
            json.put("token", UserUtils.getCurrentUser().getToken());
            json.put("userid", UserUtils.getCurrentUser().getCustomer_id());
            BoxFileServer.loginPc(json.toString(), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the box to search for cameras and looks for the one whose uuid ends in the scanned
     * device id. The first match opens ScanCameraInfoActivity with its ip, port and product data.
     * An empty list or no match opens DeviceScanFailActivity.
     */
    public static void scanJianKong(Activity oldActivity, DeviceTypeBean deviceTypeBean) {
        searchCamera(new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] key, RequestBean requestBean) {
                Log.e("scanContent", new Gson().toJson(requestBean));
                if (requestBean.getMyDeviceBeans() == null || requestBean.getMyDeviceBeans().size() == 0) {
                    oldActivity.runOnUiThread(() -> {
                        oldActivity.startActivity(new Intent(oldActivity, DeviceScanFailActivity.class));
                        oldActivity.finish();
                    });
                    return;
                }
                for (RequestBean.MyDeviceBeansBean bean : requestBean.getMyDeviceBeans()) {
                    String uuid = bean.getUuid();
                    // The id is the last dash-separated part of the uuid; for example
                    // "cam-01-a1b2" gives "a1b2", which matches device id "A1B2" because case is
                    // ignored.
                    String[] strings = uuid.split("-");
                    String device_id = strings[strings.length - 1];
                    if (device_id.equalsIgnoreCase(deviceTypeBean.getDevice_id().toLowerCase())) {
                        String ip = bean.getIp();
                        String port = bean.getPort();
                        Bundle bundle = new Bundle();
                        bundle.putString("ip", ip);
                        bundle.putString("port", port);
                        // The key string ends with a space, so the screen reading this extra must
                        // use the same exact spelling.
                        bundle.putString("device_prod_name ", deviceTypeBean.getDevice_prod_name());
                        bundle.putString("device_prod_type", deviceTypeBean.getDevice_prod_type());
                        // A uuid containing the text "uuid" is cut to its last dash-separated
                        // part; any other uuid is passed whole.
                        bundle.putString("uuid", uuid.contains("uuid") ? uuid.split("-")[uuid.split("-").length - 1] : uuid);

                        oldActivity.runOnUiThread(() -> {
                            Intent intent = new Intent(oldActivity, ScanCameraInfoActivity.class);
                            intent.putExtras(bundle);
                            oldActivity.startActivityForResult(intent, 0);
                            oldActivity.finish();
                        });
                        return;
                    }
                }
                oldActivity.runOnUiThread(() -> {
                    oldActivity.startActivity(new Intent(oldActivity, DeviceScanFailActivity.class));
                    oldActivity.finish();
                });

            }

            @Override
            public void onFail(String msg) {
                // A failed search shows the error text and closes the scanner without opening the
                // fail screen.
                ToastUtils.showShortToast(oldActivity, msg);
                oldActivity.finish();
            }
        });
    }

    /**
     * Sends a "search_camera" request over the data channel, tagged with a fresh reply number from
     * NumUtils.getReply().
     */
    public static void searchCamera(ClientPerson.NewRtcMsgCallBack callBack) {
        com.tc.pbox.base.RequestBean requestBean = new com.tc.pbox.base.RequestBean();
        requestBean.setAction("search_camera");
        requestBean.setUserId(ClientPerson.localDeviceId);
        requestBean.setReplyWhat(NumUtils.getReply());
        String jsonStr = new Gson().toJson(requestBean);
        // The callback is stored under the reply number as a string before sending, so it is
        // already in the map when a reply carrying that number comes back.
        ClientPerson.rtcRequest.put(requestBean.getReplyWhat() + "", callBack);
        LogCat.v_request(jsonStr);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, jsonStr), requestBean.getReplyWhat());
    }

    /**
     * Same request flow as searchCamera, but with action "search_camera_by_tplink".
     */
    public static void searchCameraTplink(ClientPerson.NewRtcMsgCallBack callBack) {
        com.tc.pbox.base.RequestBean requestBean = new com.tc.pbox.base.RequestBean();
        requestBean.setAction("search_camera_by_tplink");
        requestBean.setUserId(ClientPerson.localDeviceId);
        requestBean.setReplyWhat(NumUtils.getReply());
        String jsonStr = new Gson().toJson(requestBean);
        ClientPerson.rtcRequest.put(requestBean.getReplyWhat() + "", callBack);
        LogCat.v_request(jsonStr);
        ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, jsonStr), requestBean.getReplyWhat());
    }

    /**
     * Sends the user token and the scanned text as "sequence" on socket command 10059; the reply
     * goes to callBack.
     */
    public static void getDeviceTypeByDeviceId(String device_id, ClientPerson.MsgCallBack1 callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("token", UserUtils.getCurrentUser().getToken());
        params.addProperty("sequence", device_id);
        String json = new Gson().toJson(params);
        LogCat.v_request(json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, 10059, callBack);
    }

    /**
     * Sends the user token and the current device's id on socket command 10133; the reply goes to
     * callBack.
     */
    public static void qrcodeValid(ClientPerson.MsgCallBack1 callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("token", UserUtils.getCurrentUser().getToken());
        params.addProperty("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        String json = new Gson().toJson(params);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, 10133, callBack);
    }

    /**
     * 未绑定时绑定盒子，结果通过 callback 返回
     */
    public static void handleBindBoxCode(Activity oldActivity, Handler.Callback callback) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // The bind check and bindingBox run on a new thread because bindingBox returns its
            // code only when it finishes.
            boolean isEncrypted = EncryptorPbox.instance().isBindToBox(ClientPerson.boxDeviceId);
            if (!isEncrypted) {
                // ClientPerson.idrcBoxDeviceId is set to the box being bound before bindingBox is
                // called.
                ClientPerson.idrcBoxDeviceId = ClientPerson.boxDeviceId;
                int code = EncryptorPbox.instance().bindingBox();
                emitter.onNext(code);
            } else {
                // When the box is already bound, the callback gets an empty Message (what 0) on
                // the background thread and nothing is emitted. To the callback this looks the
                // same as bind code 0.
                Message message = new Message();
                callback.handleMessage(message);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

            Message message = new Message();
            message.what = integer;

            // Every code reaches the callback on the main thread. A non-zero code also shows a
            // toast and closes the activity: 1201 and 2 each have their own text, and any other
            // non-zero code gets a generic bind-failure text.
            if (integer != 0) {
                callback.handleMessage(message);
                if (integer == 1201) {
                    ToastUtils.showShortToast(oldActivity, "二维码已失效");
                    oldActivity.finish();
                } else if (integer == 2) {
                    ToastUtils.showShortToast(oldActivity, "设备不在线");
                    oldActivity.finish();
                } else {
                    ToastUtils.showShortToast(oldActivity, "idrc绑定盒子失败");
                    oldActivity.finish();
                }
            } else {
                callback.handleMessage(message);
            }
        });

    }

}
