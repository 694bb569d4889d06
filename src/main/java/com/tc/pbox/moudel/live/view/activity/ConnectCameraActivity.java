/*
 * Collects a camera's username and password and binds the camera through a two-step request chain.
 * The device name, IP, port and scene arrive as intent extras in initViews. The confirm button
 * stays disabled until both input fields are non-empty. A tap on confirm runs connectCamera, which
 * asks the view model to check the camera and waits for the check reply posted under
 * "check_camera_tag". It then builds an RTSP URL, commits the camera and waits for the reply
 * posted under "camera_add". A reply code of 0 returns the camera as the activity result and
 * finishes the screen, while failures show a toast.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.bean.CheckCameraInfoResponseBean;
import com.tc.pbox.moudel.live.bean.SubmitCameraInfoResponseBean;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * The view model sends the check and commit requests; their replies come back through subscribers
 * registered by tag, not as return values.
 */
public class ConnectCameraActivity extends AbsLifecycleActivity<CameraModel> {

    /**
     * 设备名称
     */
    private String mDeviceName;
    /**
     * IP地址
     */
    private String mDeviceIp;
    /**
     * 端口
     */
    private int mDevicePort;
    /**
     * 场景
     */
    private String mDeviceScene;


    /**
     * 绑定设备的ID
     */
    private String mDeviceId;

    /**
     * 用户名
     */
    private String mDeviceUserName;
    /**
     * 密码
     */
    private String mDevicePassword;

    /**
     * Bound in onCreate; both input fields share one text watcher that keeps the confirm button's
     * enabled state in step with their content.
     */
    EditText etAccount;
    EditText etPsw;
    TextView tvConfirm;
    TextView tvTitle1;


    /**
     * Holds the running connect chain so that a new confirm tap or onDestroy can dispose it; it is
     * set in onSubscribe before any item arrives.
     */
    private Disposable mConnectCameraDisposable;


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_connect_camera);
        etAccount = findViewById(R.id.et_account);
        // Passes 20 to the shared name input rule; the password field gets its own rule below.
        MatcherUtils.setEditNameRule(etAccount, 20);
        etPsw = findViewById(R.id.et_psw);
        MatcherUtils.setEditPasswordRule(etPsw);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle1 = findViewById(R.id.tv_title_1);
        // Back and confirm both route to onViewClicked, which tells them apart by view id.
        tvConfirm.setOnClickListener(v -> ConnectCameraActivity.this.onViewClicked(v));
        findViewById(R.id.iv_back).setOnClickListener(v -> ConnectCameraActivity.this.onViewClicked(v));
        etAccount.addTextChangedListener(mUsernameAndPasswordTextChangeListener);
        etPsw.addTextChangedListener(mUsernameAndPasswordTextChangeListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the button on resume so that restored field contents also set its state,
        // not only later edits.
        checkUsernameAndPassword();
    }

    private void checkUsernameAndPassword() {
        // 用户名
        String account = etAccount.getText().toString();
        // 密码
        String password = etPsw.getText().toString();
        // TextUtils.isEmpty treats null and zero-length alike, so a field holding only spaces
        // still counts as filled.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }


    private TextWatcher mUsernameAndPasswordTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change in either field, so the button always reflects both fields
            // together.
            checkUsernameAndPassword();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // ignore
        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras every device field stays null and the port stays 0, which is
        // Bundle.getInt's default for a missing key; a later connect then runs with those values.
        if (bundle != null) {
            mDeviceName = bundle.getString("addname");
            mDeviceIp = bundle.getString("ip");
            mDevicePort = bundle.getInt("port");
            mDeviceScene = bundle.getString("scene");
        }
        tvTitle1.setText(getString(R.string.surv_camera_connect));

    }

    @Override
    protected void onDestroy() {
        // Disposing stops a chain still in flight so its callbacks do not run against a destroyed
        // activity.
        if (mConnectCameraDisposable != null && !mConnectCameraDisposable.isDisposed()) {
            mConnectCameraDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 注册监听订阅用于接收摄像头检查结果
     */
    private Observable<CheckCameraInfoResponseBean> registerCheckCameraInfoObserver() {
        // Wraps a tag subscriber in an Observable. The subscriber is bound to this activity's
        // lifecycle and is created only when the Observable is subscribed, that is when the
        // flatMap reaches it. The emitter never completes, so it can emit repeatedly until
        // disposed. Subscribing on the main thread keeps the observe call on the UI thread
        // whatever thread the upstream runs on.
        return Observable.create(new ObservableOnSubscribe<CheckCameraInfoResponseBean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<CheckCameraInfoResponseBean> observableEmitter) throws Exception {
                registerSubscriber("check_camera_tag", RequestBean.class)
                        .observe(ConnectCameraActivity.this, result -> {

                            // Drops replies that arrive after the chain was disposed, for example
                            // after a timeout or a second confirm tap.
                            if (observableEmitter.isDisposed()) {
                                return;
                            }

                            // 返回 Json
                            String json = GsonUtils.toJson(result);
                            Timber.d("CheckCameraInfoObserver: result -> %s", json);

                            // Only code 30200 lets the check pass. Any other code becomes an error
                            // carrying the code and message, which ends the whole chain in
                            // onError.
                            if (result.getCode() == 30200) {
                                observableEmitter.onNext(GsonUtils.fromJson(json, CheckCameraInfoResponseBean.class));
                            } else {
                                observableEmitter.onError(new Exception("code -> " + result.getCode() + " message -> " + result.getMsg()));
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册监听订阅用于接收摄像头提交结果
     */
    private Observable<SubmitCameraInfoResponseBean> registerSubmitCameraObserver() {
        return Observable.create(new ObservableOnSubscribe<SubmitCameraInfoResponseBean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<SubmitCameraInfoResponseBean> observableEmitter) throws Exception {
                // Unlike the check tag, this tag delivers a JSON string, which is parsed straight
                // into the response bean; its code is judged later in onNext.
                registerSubscriber("camera_add", String.class)
                        .observe(ConnectCameraActivity.this, result -> {

                            if (observableEmitter.isDisposed()) {
                                return;
                            }

                            Timber.d("SubmitCameraObserver: result -> %s", result);
                            observableEmitter.onNext(GsonUtils.fromJson(result, SubmitCameraInfoResponseBean.class));
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }


    private void connectCamera(final String ip, final int port, final String username, final String password) {
        // Disposing the earlier chain first keeps repeated confirm taps from running two binds
        // side by side.
        if (mConnectCameraDisposable != null && !mConnectCameraDisposable.isDisposed()) {
            mConnectCameraDisposable.dispose();
        }

        Timber.d("ip -> %s, port -> %s, username -> %s", ip, port, username);
        ConnectCameraActivity activity = ConnectCameraActivity.this;
        // Order of steps: issue the check request on an io thread, then listen for its reply,
        // validate it and send the commit, then listen for the commit reply. Each flatMap
        // subscribes its listener only after the previous step has emitted.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<Object> observableEmitter) throws Exception {

                if (observableEmitter.isDisposed()) {
                    return;
                }

                // 发送请求
                mViewModel.checkCamera(ip, String.valueOf(port), username, password);
                // The emitted Object only triggers the flatMap; its value is never read.
                observableEmitter.onNext(new Object());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<CheckCameraInfoResponseBean>>() {
                    @Override
                    public ObservableSource<CheckCameraInfoResponseBean> apply(@NotNull Object o) throws Exception {
                        return registerCheckCameraInfoObserver();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<CheckCameraInfoResponseBean, Object>() {
                    @Override
                    public Object apply(@NotNull CheckCameraInfoResponseBean checkCameraInfoResponseBean) throws Exception {

                        // A device URL that is empty or lacks "rtsp" aborts the chain with an
                        // error before anything is committed.
                        if (TextUtils.isEmpty(checkCameraInfoResponseBean.getDeviceUrl()) || !checkCameraInfoResponseBean.getDeviceUrl().contains("rtsp")) {
                            throw new Exception("CheckCameraInfo Error");
                        }
                        // The device id is the part of the uuid after its last dash, so "ab-cd-42"
                        // gives "42". A uuid with no dash makes lastIndexOf return -1, so
                        // substring(0) keeps the whole uuid.
                        mDeviceId = checkCameraInfoResponseBean.getUuid().substring(checkCameraInfoResponseBean.getUuid().lastIndexOf("-") + 1);
                        String streamUrl = checkCameraInfoResponseBean.getDeviceUrl();
                        // A URL that already carries an "@" is used unchanged.
                        if (!streamUrl.contains("@")) {
                            // 在 "rtsp://" 之后插入用户名和密码
                            StringBuilder streamBuffer = new StringBuilder(streamUrl);
                            streamBuffer.insert(7, mDeviceUserName + ":" + mDevicePassword + "@");
                            streamUrl = streamBuffer.toString();
                        }
                        mViewModel.commitCameraInfo(mDeviceId, mDeviceName, ip, port, username, password, mDeviceScene, streamUrl);
                        return new Object();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<SubmitCameraInfoResponseBean>>() {
                    @Override
                    public ObservableSource<SubmitCameraInfoResponseBean> apply(@NotNull Object o) throws Exception {
                        return registerSubmitCameraObserver();
                    }
                })
                .compose(upstream -> upstream.subscribeOn(Schedulers.io())
                        .timeout(10, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> activity.showLoading(false, "连接摄像机..."))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> activity.hideLoading()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitCameraInfoResponseBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        mConnectCameraDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NotNull SubmitCameraInfoResponseBean cameraInfoResponseBean) {
                        // Code 0 is the only value treated as a successful bind. Any other code
                        // shows a toast, hides the loading and ends the chain.
                        if (cameraInfoResponseBean.getCode() == 0) {
                            Toast.makeText(ConnectCameraActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            // Reports the derived device id to the client, passed as both id
                            // arguments.
                            ClientPersonUtils.getInstance().sendDeviceOk(mDeviceId, mDeviceId, null);
                            // The returned bean carries the name, IP, port, scene and password
                            // from this screen; the caller reads it under the "camera_bean" extra.
                            CameraBean.ItemsBean cameraBean = new CameraBean.ItemsBean();
                            cameraBean.setCamera_name(mDeviceName);
                            cameraBean.setCamera_ip(mDeviceIp);
                            cameraBean.setCamera_port(mDevicePort);
                            cameraBean.setCamera_scene(mDeviceScene);
                            cameraBean.setCamera_pwd(mDevicePassword);
                            cameraBean.setCamera_scene(mDeviceScene);
                            Intent intent = new Intent();
                            intent.putExtra("camera_bean", (Parcelable) cameraBean);
                            // Sets FINISH_ACTIVITY as the result code and posts DATA_FRESH on the
                            // bus, with the same constant as key and value, before the screen
                            // closes.
                            setResult(Constant.FINISH_ACTIVITY, intent);
                            LiveBus.getDefault().postEvent(Constant.DATA_FRESH, Constant.DATA_FRESH);
                            finish();
                        } else {
                            Toast.makeText(ConnectCameraActivity.this, "连接摄像头失败,请重试", Toast.LENGTH_SHORT).show();
                            activity.hideLoading();
                            mConnectCameraDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Reached when the check code fails, the device URL is invalid, the
                        // 10-second timeout fires or a step throws; doOnTerminate has already
                        // hidden the loading by then.
                        Timber.e(throwable);
                        Toast.makeText(ConnectCameraActivity.this, "连接摄像头失败,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_camera;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // Username and password are stored in fields as well as passed on, because the URL
            // step of the chain reads the fields.
            mDeviceUserName = etAccount.getText().toString();
            mDevicePassword = etPsw.getText().toString();
            if (TextUtils.isEmpty(mDeviceUserName) || TextUtils.isEmpty(mDevicePassword)) {
                ToastUtils.showToast("请输入完整信息");
                return;
            }
            // IP and port come from the intent extras, not from this screen.
            connectCamera(mDeviceIp, mDevicePort, mDeviceUserName, mDevicePassword);
        }
    }
}
