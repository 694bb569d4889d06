/*
 * Implements the camera model's requests over the app's ClientPerson connection, each wrapped in
 * an Observable.create that sends when subscribed. scanCameraDevice sends a search_camera request
 * on the RTC channel and receives the reply through a callback stored in ClientPerson.rtcRequest
 * under a reply number. The other three methods send a JSON body over the socket with a numeric
 * command code and read the reply in a MsgCallBack1. A successful reply is turned into onNext and
 * a failing one into onError. No emitter calls onComplete, so a subscriber waiting for completion
 * never finishes.
 */
package com.tc.pbox.moudel.live.model;

import cn.lorvelix.phone.tplink.camera.bean.BoxHotPointBean;
import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ByteUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each method returns a cold Observable: nothing is sent until subscription, and every new
 * subscription sends a new request.
 */
public class CameraModel implements cn.lorvelix.phone.tplink.camera.model.CameraModel {

    @Override
    public Observable<List<CameraDeviceBean>> scanCameraDevice() {
        return Observable.create(new ObservableOnSubscribe<List<CameraDeviceBean>>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<List<CameraDeviceBean>> e) throws Exception {
                // A subscriber that has already disposed sends no request and registers no
                // callback.
                if (e.isDisposed()) {
                    return;
                }

                // 请求数据
                RequestBean requestBean = new RequestBean();
                requestBean.setAction("search_camera");
                requestBean.setUserId(ClientPerson.localDeviceId);
                // 请求响应码
                requestBean.setReplyWhat(NumUtils.getReply());
                Gson gson = new Gson();
                String device = gson.toJson(requestBean);

                // The reply callback is stored under the reply number, as a string, before the
                // message goes out, and the same number is passed to sendChannelMsg so the reply
                // can find this callback.
                ClientPerson.rtcRequest.put("" + requestBean.getReplyWhat(), new ClientPerson.NewRtcMsgCallBack() {

                    @Override
                    public void onSuccess(byte[] dataSource, org.linphone.core.connection.bean.RequestBean requestBean) {
                        Timber.d("scanCameraDevice response -> %s", requestBean.toString());
                        // 得到响应返回的摄像头列表
                        List<CameraDeviceBean> cameraDeviceBeans = new ArrayList<>();
                        // A null or empty device list still emits an empty list rather than an
                        // error.
                        if (requestBean.getMyDeviceBeans() != null && requestBean.getMyDeviceBeans().size() != 0) {
                            for (org.linphone.core.connection.bean.RequestBean.MyDeviceBeansBean bean : requestBean.getMyDeviceBeans()) {
                                CameraDeviceBean deviceBean = new CameraDeviceBean();
                                Timber.d("scanCameraDevice device: id -> %s, ip -> %s", bean.getUuid(), bean.getIp());
                                // The MAC address is the last dash-separated part of the uuid; for
                                // example "cam-01-AABBCCDDEEFF" gives "AABBCCDDEEFF". A uuid with
                                // no dash is used whole.
                                String[] uuids = bean.getUuid().split("-");
                                deviceBean.setMacAddress(uuids[uuids.length - 1]);
                                deviceBean.setDeviceIp(bean.getIp());
                                deviceBean.setDevicePort(bean.getPort());
                                cameraDeviceBeans.add(deviceBean);
                            }
                        }
                        e.onNext(cameraDeviceBeans);
                    }

                    @Override
                    public void onFail(String error) {
                        // The error text from the connection becomes the message of a plain
                        // Exception.
                        e.onError(new Exception(error));
                    }
                });

                // 发送请求获取摄像头列表
                ClientPersonUtils.getInstance().getClientPerson().sendChannelMsg(ByteUtils.getWriteBytes(null, device), requestBean.getReplyWhat());
            }
        });
    }

    /**
     * 查询设备对应的盒子ID
     *
     * @param deviceId
     * @return Observable<String>
     */
    @Override
    public Observable<String> queryDevice2Box(final String deviceId) {
        // Sends the device id as sequence with command 10097 and emits the box_device_id field of
        // a successful reply. Unlike the other socket requests, no user token is included.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<String> e) throws Exception {

                HashMap<String, Object> map = new HashMap<>();
                map.put("sequence", deviceId);
                String token = GsonUtils.toJson(map);

                ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(token, 10097, new ClientPerson.MsgCallBack1() {
                    @Override
                    public void msgBack(int i, int code, String msg, String o) {
                        Timber.d("fetchDeviceInfoById: cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o);
                        // Code 0 counts as success. Any other code becomes onError, with the
                        // command, code, message and raw JSON in the exception text.
                        if (code == 0) {
                            try {
                                JSONObject object = new JSONObject(o);
                                String id = object.getString("box_device_id");
                                e.onNext(id);
                            } catch (JSONException exception) {
                                // ignore
                            }
                        } else {
                            e.onError(new Exception(String.format("cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o)));
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up a camera by id with command 10059, sending the current user's token and the id as
     * sequence, and parses a successful reply directly into a CameraDeviceBean.
     */
    @Override
    public Observable<CameraDeviceBean> fetchDeviceInfoById(String deviceId) {
        return Observable.create(new ObservableOnSubscribe<CameraDeviceBean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<CameraDeviceBean> e) throws Exception {

                HashMap<String, Object> map = new HashMap<>();
                map.put("token", UserUtils.getCurrentUser().getToken());
                map.put("sequence", deviceId);
                String token = GsonUtils.toJson(map);

                ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(token, 10059, new ClientPerson.MsgCallBack1() {
                    @Override
                    public void msgBack(int i, int code, String msg, String o) {
                        Timber.d("fetchDeviceInfoById: cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o);
                        if (code == 0) {
                            CameraDeviceBean bean = GsonUtils.fromJson(o, CameraDeviceBean.class);
                            e.onNext(bean);
                        } else {
                            e.onError(new Exception(String.format("cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o)));
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for the hotspot information of the currently selected box with command 10152, keyed by
     * that box's device id and the user's token.
     */
    @Override
    public Observable<BoxHotPointBean> fetchWifiSSID() {
        return Observable.create(new ObservableOnSubscribe<BoxHotPointBean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<BoxHotPointBean> e) throws Exception {

                HashMap<String, Object> map = new HashMap<>();
                // Requires a current device to be set in UserUtils. The request is built at
                // subscribe time, so it uses whichever box is current at that moment.
                map.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
                map.put("token", UserUtils.getCurrentUser().getToken());
                String token = GsonUtils.toJson(map);

                ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(token, 10152, new ClientPerson.MsgCallBack1() {
                    @Override
                    public void msgBack(int i, int code, String msg, String o) {
                        Timber.d("fetchDeviceInfoById: cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o);
                        if (code == 0) {
                            BoxHotPointBean bean = GsonUtils.fromJson(o, BoxHotPointBean.class);
                            e.onNext(bean);
                        } else {
                            e.onError(new Exception(String.format("cmd -> %s, code -> %s, msg -> %s, json -> %s", i, code, msg, o)));
                        }
                    }
                });
            }
        });
    }
}
