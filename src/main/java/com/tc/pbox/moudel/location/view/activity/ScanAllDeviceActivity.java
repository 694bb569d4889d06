/*
 * Takes a scanned QR code or a typed serial and sends it down one of two binding flows. A JSON
 * payload whose action is 101 goes to handleBindBox. handleBindBox switches the global box
 * identity to the scanned box: UserUtils.currentDevice, ClientPerson.boxDeviceId, the
 * EncryptorPboxImpl pub and box_id, and the saved preferences. Any other content is looked up by
 * device type. Type 3 goes through checkDevice2Box and then updateCameraItemInfo, and every other
 * result goes to ScanUtils.scanDevice. All paths share one loading dialog in mDialog, and
 * showLoading ties it to a 15 second timer that onStop cancels.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.velnelix.ouyu.util.SpUtil;
import cn.lorvelix.phone.tplink.camera.bean.CameraDeviceBean;

import com.blankj.utilcode.util.GsonUtils;
import com.example.d_base_log.DPNUtils;
import com.mvvm.util.LoadingUtils;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.common.bean.TempUserData;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.live.view.activity.CameraInfoActivity;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonBusinessUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.NoDoubleClickUtil;
import com.tc.pbox.utils.ScanUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.QRActivity;
import com.tc.qrscanlib.zbar.Qr.ScanResult;
import com.tc.qrscanlib.zbar.QrConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.RequestBean;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ScanAllDeviceActivity extends QRActivity {

    private static final String TAG = "ScanAllDeviceActivity";

    /**
     * Subscription of the 15 second loading timer started by showLoading, kept so that a new scan
     * or onStop can dispose of it.
     */
    private Disposable mParseCameraInfoDisposable;
    /**
     * One loading dialog reused by showProgressBar and hideProgressBar; it is built on first use
     * and dismissed and cleared in onDestroy.
     */
    private Dialog mDialog;

    /**
     * Scanner settings handed to QRActivity: continuous scanning with a 3000 ms pause between
     * reads, only the framed area decoded, the serial-input and album buttons shown, portrait
     * orientation. Because scanning continues, getScanResult may be called again while a lookup
     * from an earlier read is still running.
     */
    @Override
    public QrConfig initConfig() {

        return new QrConfig.Builder()
                .setShowDes(false)// 是否显示下方文字描述
                .setShowLight(true)// 是否显示闪光灯按钮
                .setShowTitle(true)// 是否显示 title 头部
                .setShowAlbum(true) // 是否显示相册
                .setNeedCrop(true)
                .setShow_input_serial(true)////是否显示输入序列号按钮
                .setShow_top_text(true)//是否显示顶部文本
                .setTitleText("")//title 文本内容
                .setInput_serial("扫不出来？手动输入序列号")//输入序列号按钮文字
                .setTop_text("请扫描设备上的二维码")//顶部文本
                .setLineSpeed(2000)//扫描线移动的时间(毫秒)
                .setScanType(1)//扫描类型
                .setScanViewType(1)//扫描框的样式
                .setCustombarcodeformat(57)//自定义识别码格式
                .setPlaySound(true)  // 是否开启声音
                .setDingPath(R.raw.qrcode)// 设置声音文件
                .setIsOnlyCenter(true) // 是否只识别框中内容
                .setTitleTextColor(Color.WHITE) // 设置 title 文字颜色
                .setTitleBackgroudColor(0)//Title 是否透明
                .setShowZoom(false)//是否显示缩放 SeekBar
                .setDoubleClickZoom(true)//双击缩放
                .setAutoZoom(false)//自动缩放
                .setFingerZoom(false)//手动两指缩放
                .setDoubleEngine(true)//双引擎识别
                .setScreenOrientation(1)//横竖屏 -1获取当前 0:横屏 1:竖屏
                .setLooperScan(true)//连续扫描
                .setLooperWaitTime(3000)//连扫间隔时长
                .setScanLineStyle(0)//扫描线样式
                .setAutoLight(true)//光线暗自动开启闪光灯
                .setShowVibrator(true)//识别成功是否震动
                .create();
    }

    /**
     * Number of camera searches made in updateCameraItemInfo. It starts at 1 and is only ever
     * raised, so the first miss triggers one retry and the second miss (count 2) opens the binding
     * guide.
     */
    int count = 1;

    /**
     * Last scanned or typed content, written by getScanResult and onSerialClick.
     */
    String sResult;
    /**
     * Source type taken from the starting intent's formType extra and passed on to
     * ScanUtils.scanDevice.
     */
    String formType = "";

    public static final String DEVICE_TYPE_CAMERA = "CAMERA";

    /**
     * Routes one decoded code. A JSON payload with action 101 is a box binding code for
     * handleBindBox, and anything else goes to the device-type lookup it shares with
     * onSerialClick.
     */
    @Override
    public void getScanResult(ScanResult result) {

        Timber.d("result -> %s", result);

        //防止快速点击跳转多个页面
        if (NoDoubleClickUtil.isFastDoubleClick()) return;

        // Shows the dialog and starts its 15 second timer before parsing, so the dialog is already
        // up while the network lookups below run.
        showLoading();
        sResult = result.content;

        JSONObject jsonObject = null;
        int cmd = 0;
        // Content that is not JSON, or JSON without an integer action, leaves cmd at 0. Such
        // content, for example a bare serial, takes the device-type lookup below.
        try {
            jsonObject = new JSONObject(result.content);
            cmd = jsonObject.getInt("action");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //如果是绑定盒子二维码
        if (cmd == 101) {
            handleBindBox(jsonObject);
        } else {
            //获取来源类型
            formType = getIntent().getStringExtra("formType");
            if (formType == null) {
                formType = "";
            }
            // formType defaults to "" when the starting intent did not pass one. The serial path
            // reads it the same way.
            ClientPersonBusinessUtils.get_QUERY_DEVICE_TYPE(sResult, (cmd1, code, msg, json) -> {
                DPNUtils.msg(Thread.currentThread().getName() + " > " +String.format("fetchDeviceInfoById: cmd -> %s, code -> %s, msg -> %s, json -> %s", cmd1, code, msg, json));
                // A failed lookup still falls back to ScanUtils.scanDevice. Only a successful
                // reply with type 3 takes the camera path, using the MAC address from that reply.
                if (code == 0) {
                    CameraDeviceBean deviceBean = GsonUtils.fromJson(json, CameraDeviceBean.class);
                    if (deviceBean.getDeviceType() == 3) {//摄像头
                        checkDevice2Box(deviceBean.getMacAddress(), result.content);
                    } else {
                        ScanUtils.scanDevice(ScanAllDeviceActivity.this, result.content, formType);
                    }
                } else {
                    ScanUtils.scanDevice(ScanAllDeviceActivity.this, result.content, formType);
                }
            });
        }
    }

    /**
     * Asks which box the camera with this MAC address is bound to. An empty box_device_id means
     * unbound, and the flow moves on to updateCameraItemInfo. A non-empty one shows a toast and
     * closes the screen. A reply that lacks the key or is not JSON, and any non-zero code, hide
     * the dialog and show an error instead.
     */
    public void checkDevice2Box(String deviceId, String result) {
        ClientPersonUtils.getInstance().queryDevice2Box(null, deviceId,  new ClientPerson.MsgCallBack1() {
            @Override
            public void msgBack(int cmd, int code, String msg, String str) {
                if (code == 0) {
                    try {
                        JSONObject object = new JSONObject(str);

                        //摄像头没有绑定盒子
                        if (TextUtils.isEmpty(object.getString("box_device_id"))) {
                            Log.d("ScanAllDeviceActivity", "onError: " + msg);
                            // Passes the MAC address, the raw reply and the scanned content, which
                            // updateCameraItemInfo receives as str, cameraInfo and deviceId.
                            updateCameraItemInfo(deviceId, str, result);
                        } else {
                            hideProgressBar();
                            ToastUtils.showToast("设备已被绑定");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgressBar();
                        ToastUtils.showToast(getString(R.string.request_failed));
                    }
                } else {
                    hideProgressBar();
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Searches for cameras and matches each result by the last dash-separated part of its uuid
     * against str, ignoring case; for example, a uuid ending in -AB12 matches str ab12. A match
     * opens CameraInfoActivity with the ip, the port, the MAC as mCameraMacAddress and the scanned
     * content as deviceId. With no match the search runs once more, and the second miss opens the
     * binding guide action with the scanned content as DEVICE_ID.
     */
    public void updateCameraItemInfo(String str, String cameraInfo, String deviceId) {
        ScanUtils.searchCamera(new ClientPerson.NewRtcMsgCallBack() {
            @Override
            public void onSuccess(byte[] bytes, RequestBean bean) {
                // The dialog is hidden as soon as any search answer arrives, so a retry runs
                // without it.
                hideProgressBar();
                if (bean.getMyDeviceBeans() == null || bean.getMyDeviceBeans().size() == 0) {
                    // On the first empty result count is 1, so it becomes 2 and the search runs
                    // again. On the second empty result count is 2, so the guide opens.
                    if (count >= 2) {
                        Intent intent = new Intent();
                        intent.setAction("cn.lorvelix.phone.tplink.camera.BINDING_GUIDE");
                        Bundle bundle = new Bundle();
                        bundle.putString("DEVICE_ID", deviceId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0X0a3);
                        finish();
                    } else {
                        count++;
                        updateCameraItemInfo(str, cameraInfo, deviceId);
                    }
                } else {
                    List<RequestBean.MyDeviceBeansBean> list = bean.getMyDeviceBeans();

                    for (int i = 0; i < list.size(); i++) {
                        RequestBean.MyDeviceBeansBean cameraDeviceBean = list.get(i);
                        // A uuid without a dash yields the whole uuid as id.
                        String[] split = cameraDeviceBean.getUuid().split("-");
                        String id = split[split.length - 1];
                        if (id.equalsIgnoreCase(str)) {
                            //跳转摄像头信息页面
                            Intent intent = new Intent(ScanAllDeviceActivity.this, CameraInfoActivity.class);
                            intent.setAction("cn.lorvelix.phone.INPUT_CAMERA_INPUT");
                            Bundle bundle = new Bundle();
                            bundle.putString("ip", cameraDeviceBean.getIp());
                            bundle.putString("port", cameraDeviceBean.getPort());
                            bundle.putString("deviceId", deviceId);
                            bundle.putString("mCameraMacAddress", str);
                            bundle.putString("action_camera_info", "add");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0X0a3);
                            finish();
                            // Returning here stops both the loop and the retry below once one
                            // camera has been opened.
                            return;
                        }
                    }
                    if (count >= 2) {
                        Intent intent = new Intent();
                        intent.setAction("cn.lorvelix.phone.tplink.camera.BINDING_GUIDE");
                        Bundle bundle = new Bundle();
                        bundle.putString("DEVICE_ID", deviceId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0X0a3);
                        finish();
                    } else {
                        count++;
                        updateCameraItemInfo(str, cameraInfo, deviceId);
                    }

                }
            }

            @Override
            public void onFail(String msg) {
                // Any search failure ends the flow without a retry, whatever count is.
                ToastUtils.showToast(getString(R.string.camera_offline));
                hideProgressBar();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 输入序列号事件
     *
     * @param result
     */
    @Override
    public void onSerialClick(String result) {
        // A typed serial goes through the same device-type lookup as a scanned code, but only
        // after MatcherUtils.inputJudge accepts it. It calls showProgressBar directly instead of
        // showLoading, so no 15 second timer hides the dialog.
        super.onSerialClick(result);

        // When inputJudge returns true, the text is rejected and the scanner stays open.
        if (MatcherUtils.inputJudge(result)) {
            ToastUtils.showToast("不能包含下列任何字符：? * : \" < > \\ / |");
            return;
        }

        sResult = result;
        //获取来源类型
        formType = getIntent().getStringExtra("formType");
        if (formType == null) {
            formType = "";
        }
        Log.e("onSerialClick", result);
        showProgressBar(true, "");
        ClientPersonBusinessUtils.get_QUERY_DEVICE_TYPE(result, (cmd, code, msg, json) -> {
            DPNUtils.msg(Thread.currentThread().getName() + " > " +String.format("fetchDeviceInfoById: cmd -> %s, code -> %s, msg -> %s, json -> %s", cmd, code, msg, json));
            if (code == 0) {
                CameraDeviceBean deviceBean = GsonUtils.fromJson(json, CameraDeviceBean.class);
                if (deviceBean.getDeviceType() == 3) {
                    checkDevice2Box(deviceBean.getMacAddress(), result);
                } else {
                    ScanUtils.scanDevice(ScanAllDeviceActivity.this, result, formType);
                }
            } else {
                ScanUtils.scanDevice(ScanAllDeviceActivity.this, result, formType);
            }
        });

    }

    @Override
    public void onTextClick() {
        super.onTextClick();
    }

    /**
     * 处理子页面返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code 0x0a1 is passed up only from a child started with 0X0a3, while
        // Constant.FINISH_ACTIVITY is passed up from any child. In both cases the scanner closes
        // so that its caller receives the result.
        if (requestCode == 0X0a3 && resultCode == 0x0a1) {
            setResult(0x0a1);
            finish();
        } else if (resultCode == Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window, and clearing the
        // field drops the reference.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * Ids read from the last box binding payload. They keep their earlier values when a later
     * payload lacks the keys.
     */
    private String box_id;
    private String boxDeviceid;

    /**
     * Installs the scanned box as the current one and calls ScanUtils.handleBindBoxCode. The state
     * in effect before the scan is first copied into TempUserData, so the callback can either keep
     * the new box or restore the old one.
     */
    public void handleBindBox(JSONObject jsonObject) {
        String pub = "";
        // A missing key throws and skips every later read. If pub is missing, box_id and
        // boxDeviceid keep what they held before; if only code is missing, EncryptorPboxImpl.code
        // is left unchanged.
        try {
            pub = jsonObject.getString("pub");
            boxDeviceid = jsonObject.getString("device_id");
            box_id = jsonObject.getString("box_id");
            String code = jsonObject.getString("code");
            EncryptorPboxImpl.instance().code = code;
        } catch (JSONException ee) {
            ee.printStackTrace();
        }

        //检查是否已经绑定相同
        List<MyDeviceBean> list2 = UserUtils.getDeviceList();
        // Compares against every box already in the user's list, and a match closes the screen
        // before any global state is changed.
        for (MyDeviceBean myDeviceBean : list2) {
            if (myDeviceBean.getDevice_id().equals(boxDeviceid)) {
                ToastUtils.showToast("您已绑定此盒子");
                finish();
                return;
            }
        }
        //保存盒子历史绑定信息
        TempUserData.temp_box_id = EncryptorPboxImpl.instance().box_id;
        TempUserData.temp_boxDeviceId = ClientPerson.boxDeviceId;
        TempUserData.temp_deviceBean = UserUtils.getCurrentDevice();
        TempUserData.temp_pub = EncryptorPboxImpl.instance().pub;
        // When a current device exists, scanning the box it already points at is rejected in the
        // same way.
        if (UserUtils.getCurrentDevice() != null) {
            if (TempUserData.temp_boxDeviceId.equals(boxDeviceid)) {
                ToastUtils.showToast("您已绑定此盒子");
                finish();
                return;
            }
        }

        //替换新的对象

        AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid", boxDeviceid);

        // The new pub is stored as bytes in the platform default charset, while
        // TempUserData.temp_pub keeps the previous bytes unchanged.
        EncryptorPboxImpl.instance().pub = pub.getBytes();

        EncryptorPboxImpl.instance().box_id = box_id;
        SpUtil.saveString("box_id", EncryptorPboxImpl.instance().box_id);

        // The placeholder device uses the device id as its name too. It becomes the current device
        // before handleBindBoxCode is called.
        MyDeviceBean myBlindingDevice = new MyDeviceBean();
        myBlindingDevice.setDevice_id(boxDeviceid);
        myBlindingDevice.setBox_name(boxDeviceid);
        UserUtils.currentDevice = myBlindingDevice;
        ClientPerson.boxDeviceId = myBlindingDevice.getDevice_id();
        // A message with what == 0 means the box is already bound, so the user is sent to login.
        // Otherwise the saved box is put back: the current device, boxDeviceId, pub, box_id and
        // the saved preferences.
        ScanUtils.handleBindBoxCode(this, message -> {
            if (message.what == 0) {//true'已绑定'  跳转登录页面
                Intent intent = new Intent(ScanAllDeviceActivity.this, LoginActivity.class);
                intent.putExtra("register_state", 1);
                startActivity(intent);
                finish();
            } else {//false'未绑定' 恢复
                //恢复旧的绑定
                UserUtils.currentDevice = TempUserData.temp_deviceBean;
                ClientPerson.boxDeviceId = TempUserData.temp_boxDeviceId;
                AppSpUtils.getInstance(PboxApplication.instance()).putSP("boxDeviceid", TempUserData.temp_boxDeviceId);
                EncryptorPboxImpl.instance().pub = TempUserData.temp_pub;
                EncryptorPboxImpl.instance().box_id = TempUserData.temp_box_id;
                SpUtil.saveString("box_id", TempUserData.temp_box_id);
            }
            return false;
        });
    }

    /**
     * Disposes of any earlier timer, then subscribes to a source that only calls cp.stop() on an
     * io thread and never emits or completes. That source therefore ends only through the 15
     * second timeout or through disposal. Subscribing shows the dialog.
     */
    private void showLoading() {
        if (null != mParseCameraInfoDisposable && !mParseCameraInfoDisposable.isDisposed()) {
            mParseCameraInfoDisposable.dispose();
        }
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            if (cp != null) {
                cp.stop();
            }
        }).subscribeOn(Schedulers.io())
                .compose(upstream ->
                        upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        showProgressBar(false, "");
                                    }
                                })
                                .doOnTerminate(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        hideProgressBar();
                                        if (cp != null) {
                                            cp.stop();
                                        }
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        hideProgressBar();
                                        if (cp != null) {
                                            cp.stop();
                                        }
                                    }
                                }))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                        if (cp != null) {
                            cp.stop();
                        }
                    }
                })
                .timeout(15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), new ObservableSource<Object>() {
                    @Override
                    public void subscribe(@NonNull Observer<? super Object> observer) {
                        hideProgressBar();
                        if (cp != null) {
                            cp.start();
                        }
                        observer.onNext(new Object());
                        observer.onComplete();
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mParseCameraInfoDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        Log.d("ScanAllDeviceActivity", "onNext");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d("ScanAllDeviceActivity", "onError: " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("ScanAllDeviceActivity", "onComplete");
                    }
                });
    }

    /**
     * 加载dialog
     */
    public void showProgressBar(boolean isCancle, String msg) {
        // Only the first call builds the dialog, so its msg and isCancle fix the text and cancel
        // behaviour for every later call. Later calls only show the dialog again if it is hidden.
        if (mDialog == null) {
            mDialog = LoadingUtils.createLoadingDialog(this, msg,isCancle);
        }
        if (!mDialog.isShowing()) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }

    }

    /**
     * 隐藏dialog
     */
    public void hideProgressBar() {
        // Keeps the dialog object, so the next showProgressBar call reuses it.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the timer is still running, disposing of it here triggers the doOnDispose step
        // from showLoading, which hides the dialog and calls cp.stop().
        if (null != mParseCameraInfoDisposable && !mParseCameraInfoDisposable.isDisposed()) {
            mParseCameraInfoDisposable.dispose();
        }
    }

}
