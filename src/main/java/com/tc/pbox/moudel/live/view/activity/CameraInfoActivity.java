/*
 * Shows one camera's nickname, address, port and scene in edit or add mode, chosen from the
 * launching intent's extras. Edit mode fills the fields from a passed camera item and sends
 * updates or deletions through the view model. It also asks the camera for its SD-card state so
 * the format button can be enabled. Replies to update and delete arrive as bus events registered
 * in callback, and each ends the page with a result code. Add mode runs connectCamera, an Rx
 * chain: presenter binding query, view-model camera check, wait for the check event, build the
 * rtsp address, commit the camera, wait for the add event. A shared TextWatcher keeps the next
 * button's look and clickability in step with the four required inputs.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.lorvelix.phone.tplink.camera.view.BindSxtDialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.base.RequestBean;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.family.view.activity.FamilyManagerActivity;
import com.tc.pbox.moudel.live.bean.CameraBean;
import com.tc.pbox.moudel.live.bean.CheckCameraInfoResponseBean;
import com.tc.pbox.moudel.live.bean.SimpleResultBean;
import com.tc.pbox.moudel.live.bean.SubmitCameraInfoResponseBean;
import com.tc.pbox.moudel.live.presenter.CameraInfoPresenter;
import com.tc.pbox.moudel.live.view.v.CameraInfoView;
import com.tc.pbox.moudel.live.vm.CameraModel;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.MatcherUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.RemoveCameraPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.linphone.core.connection.utils.PNUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 摄像头信息页面：添加或编辑摄像头的昵称、IP、端口和场景，
 * 编辑时可删除摄像头或格式化SD卡。
 */
public class CameraInfoActivity extends AbsLifecycleActivity<CameraModel> implements CameraInfoView {


    private static final String TAG = FamilyManagerActivity.class.getSimpleName();
    /**
     * Account name passed to connectCamera, and inserted into the rtsp address when the checked
     * device address carries no credentials.
     */
    private static final String CAMERA_USERNAME = "admin";
    TextView tvTitle1;

    LinearLayout llParent;
    TextView tvPreset;//进入场景选择界面
    EditText tvScene;
    EditText etCameraAddName;
    EditText etCameraIp;//IP
    EditText etCameraPort;
    TextView tvNext;
    TextView tvRemove;
    TextView tvBind;
    TextView tvRight;

    /**
     * Set only when the "camera_bean" extra is a parcelable item; edit-mode filling, the SD state
     * query, update, delete and format all read it.
     */
    CameraBean.ItemsBean cameraBean;//传进来的相机信息
    /**
     * Set when the "camera_bean" extra is a serializable device bean; it is used only to derive
     * the add-mode extras.
     */
    RequestBean.MyDeviceBeansBean cameraBoxBean;//传进来的相机信息
    /**
     * Either "edit" or "add"; a missing or other value leaves the layout's default visibility
     * untouched.
     */
    String action;//编辑或添加
    String mScene;//场景

    private CameraInfoPresenter mPresenter;
    /**
     * Handle of the running connectCamera chain; it is replaced on each run and disposed before a
     * new run and in onDestroy.
     */
    private Disposable mConnectCameraDisposable;

    /**
     * List position from the launching extras, handed back unchanged with the update result;
     * Bundle.getInt yields 0 when the extra is absent.
     */
    private int mPosition;

    /**
     * Read from the "deviceId" extra in add mode and passed to the presenter's bound-device query.
     */
    private String mCameraId;
    private String mCameraMacAddress;
    private String mCameraNickname;
    private String mCameraScene;
    private String mCameraPassword;
    /**
     * Address and port start empty, are overwritten by the add-mode extras, and then by the field
     * text when next is pressed.
     */
    private String mCameraIp = "";
    private String mCameraPort = "";

    /**
     * Format-SD button; it starts unclickable and becomes clickable only when the state query
     * reports success with a non-zero state.
     */
    TextView tv_reqFormatSD;

    /**
     * Finds the views that initViews, the watcher and the click handler read, so those rely on
     * this having run first. The scene and name fields get MatcherUtils' name rule with argument
     * 5, and six views route their clicks to onViewClicked.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_camera_info);
        tvTitle1 = findViewById(R.id.tv_title_1);
        llParent = findViewById(R.id.ll_parent);
        tvPreset = findViewById(R.id.tv_preset);
        tvScene = findViewById(R.id.tv_scene);
        MatcherUtils.setEditNameRule(tvScene, 5);
        etCameraAddName = findViewById(R.id.et_camera_add_name);
        MatcherUtils.setEditNameRule(etCameraAddName, 5);
        etCameraIp = findViewById(R.id.et_camera_ip);
        etCameraPort = findViewById(R.id.et_camera_port1);
        tvNext = findViewById(R.id.tv_next);
        tvRemove = findViewById(R.id.tv_remove);
        tvBind = findViewById(R.id.tv_bind);
        tvRight = findViewById(R.id.tv_right);
        tv_reqFormatSD = findViewById(R.id.tv_reqFormatSD);
        tvBind = findViewById(R.id.tv_bind);
        CameraInfoActivity cameraInfoActivity = this;
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        findViewById(R.id.tv_remove).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        findViewById(R.id.tv_next).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        findViewById(R.id.tv_preset).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        findViewById(R.id.tv_reqFormatSD).setOnClickListener(view -> cameraInfoActivity.onViewClicked(view));
        // Stays unclickable until getState sees a usable card state; a failed or unparsable query
        // leaves it this way.
        tv_reqFormatSD.setClickable(false);
    }

    /**
     * One watcher shared by the scene, name, port and address fields; only afterTextChanged acts,
     * re-checking whether next may be pressed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the setText calls made while the page fills
            // itself in edit and add mode.
            setButtonClick();
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        tvTitle1.setText("摄像头信息");

        // Watchers are attached before any field is filled, so the prefilled text below already
        // updates the next button.
        addTextChange();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The same "camera_bean" key may carry a parcelable camera item (edit data) or a
            // serializable device bean (a camera found by search).
            if (bundle.getParcelable("camera_bean") instanceof CameraBean.ItemsBean) {
                cameraBean = bundle.getParcelable("camera_bean");
            } else if (bundle.getSerializable("camera_bean") instanceof RequestBean.MyDeviceBeansBean) {
                cameraBoxBean = (RequestBean.MyDeviceBeansBean) bundle.getSerializable("camera_bean");
                // 搜索到的摄像头按添加处理：地址、端口和 uuid 末段（MAC）
                bundle.putString("ip", cameraBoxBean.getIp());
                bundle.putString("port", cameraBoxBean.getPort());
                // Keeps the uuid text after its last '-': "ab-cd-ef" gives "ef"; with no '-',
                // lastIndexOf returns -1 and the whole uuid is kept.
                bundle.putString("mCameraMacAddress", cameraBoxBean.getUuid().substring(cameraBoxBean.getUuid().lastIndexOf("-") + 1));
                // Written into this bundle so the add branch below reads them back exactly like
                // extras supplied by the caller.
                bundle.putString("action_camera_info", "add");

            }
            action = bundle.getString("action_camera_info");
            mPosition = bundle.getInt("camera_position");
        }
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("edit")) {//编辑界面
                tvRemove.setVisibility(View.VISIBLE);
                tvBind.setVisibility(View.GONE);
                etCameraAddName.setText(cameraBean.getCamera_name());
                etCameraIp.setText(cameraBean.getCamera_ip());
                // A stored port of -1 is shown as "默认"; the update and next paths map "默认" back to
                // "-1" before parsing, e.g. -1 → "默认" → "-1" → -1.
                etCameraPort.setText(cameraBean.getCamera_port() == -1 ? "默认" : String.valueOf(cameraBean.getCamera_port()));
                tvScene.setText(cameraBean.getCamera_scene());
                mScene = cameraBean.getCamera_scene();
                tvRight.setText(getString(R.string.complete));
                // Address and port can't be changed in edit mode; only nickname and scene are
                // editable.
                etCameraIp.setEnabled(false);
                etCameraPort.setEnabled(false);
            }

            if (bundle != null && action.equals("add")) {//添加界面
                tvBind.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                mCameraIp = bundle.getString("ip");
                mCameraPort = bundle.getString("port");
                mCameraId = bundle.getString("deviceId");
                tv_reqFormatSD.setVisibility(View.GONE);
                // The bind view ends hidden in add mode, since this later call overrides the one
                // above.
                tvBind.setVisibility(View.GONE);
                mCameraMacAddress = bundle.getString("mCameraMacAddress");
                tvTitle1.setText("填写摄像头信息");
                // A prefilled address is made non-focusable so it can't be edited; an empty one
                // stays editable for manual entry.
                if (!TextUtils.isEmpty(mCameraIp)) {
                    etCameraIp.setText(mCameraIp);
                    etCameraIp.setFocusable(false);
                    etCameraIp.setFocusableInTouchMode(false);
                }

                if (!TextUtils.isEmpty(mCameraPort)) {
                    etCameraPort.setText(mCameraPort);
                    etCameraPort.setFocusable(false);
                    etCameraPort.setFocusableInTouchMode(false);
                }
            }
        }

        // Bus subscribers for delete and update replies are registered before any request can be
        // sent.
        callback();
        mPresenter = new CameraInfoPresenter(this);
        // The presenter is added as a lifecycle observer of this page.
        getLifecycle().addObserver(mPresenter);
        // The SD state is queried only for an edit item with an address and non-zero port; the
        // default port -1 still passes this check.
        if (cameraBean != null && cameraBean.getCamera_ip() != null && cameraBean.getCamera_port() != 0) {
            showProgressBar();
            getState();
        }

    }

    /**
     * Asks FileSystemServer for the SD-card state at the item's address and port. Result type 0
     * means the request succeeded, and the JSON reply is read for "msg" and "state". View changes
     * are wrapped in runOnUiThread. Only "success" with a non-zero state makes the format button
     * clickable; every other outcome keeps the disabled background and leaves the button
     * unclickable.
     */
    private void getState() {
        CameraInfoActivity cameraInfoActivity = this;
        FileSystemServer.getSdstate(cameraBean.getCamera_ip(), cameraBean.getCamera_port(), (finalUrl, type, lastUrl, resp) -> {
            PNUtils.msg("formatStorage " + finalUrl + " " + type + "  " + resp + "  " + lastUrl);
            cameraInfoActivity.hideProgressBar();
            switch (type) {
                case 0://成功
                    cameraInfoActivity.runOnUiThread(() -> {

                        try {

                            JSONObject data = new JSONObject(resp);
                            String message = data.getString("msg");
                            int storageState = data.getInt("state");
                            if (message.equals("success")) {

                                if (storageState == 0) {
                                    cameraInfoActivity.tv_reqFormatSD.setBackgroundResource(R.drawable.bg_btn_confirm_defut);
                                } else {
                                    cameraInfoActivity.tv_reqFormatSD.setClickable(true);
                                    cameraInfoActivity.tv_reqFormatSD.setBackgroundResource(R.drawable.bg_btn_confirm_sure);
                                }

                            } else {
                                cameraInfoActivity.tv_reqFormatSD.setBackgroundResource(R.drawable.bg_btn_confirm_defut);
                            }
                        } catch (JSONException e) {
                            // A reply that isn't JSON or lacks "msg" or "state" ends here, leaving
                            // the format button unclickable.
                            e.printStackTrace();
                        }

                    });
                    break;
                default:

                    cameraInfoActivity.hideProgressBar();
                    cameraInfoActivity.runOnUiThread(() -> cameraInfoActivity.tv_reqFormatSD.setBackgroundResource(R.drawable.bg_btn_confirm_defut));
                    break;
            }
        });
    }

    /**
     * Next is enabled only when scene, name, port and address are all non-empty; e.g. a port
     * showing "默认" counts as filled, while an empty name disables it.
     */
    public void setButtonClick() {
        if (TextUtils.isEmpty(tvScene.getText().toString()) || TextUtils.isEmpty(etCameraAddName.getText().toString())
                || (TextUtils.isEmpty(etCameraPort.getText().toString()))
                || (TextUtils.isEmpty(etCameraIp.getText().toString()))
        ) {// 不能为空
            tvNext.setBackgroundResource(R.drawable.bg_btn_confirm_defaults);
            tvNext.setClickable(false);
        } else {
            tvNext.setBackgroundResource(R.drawable.bg_btn_confirm_sure);
            tvNext.setClickable(true);
        }
    }

    /**
     * Attaches the shared watcher to the four fields and evaluates once immediately, so the button
     * is correct before any text change.
     */
    public void addTextChange() {
        tvScene.addTextChangedListener(textWatcher);
        etCameraAddName.addTextChangedListener(textWatcher);
        etCameraPort.addTextChangedListener(textWatcher);
        etCameraIp.addTextChangedListener(textWatcher);
        setButtonClick();
    }

    /**
     * Observes the "camera_delete" and "camera_update" replies with this page as lifecycle owner;
     * both are parsed into SimpleResultBean, where code 0 means success. onDestroy removes both
     * keys from the bus.
     */
    private void callback() {
        CameraInfoActivity cameraInfoActivity = this;
        registerSubscriber("camera_delete", String.class).observe(this, json -> {
            SimpleResultBean simpleResultBean = pars(json, SimpleResultBean.class);
            if (simpleResultBean.getCode() == 0) {

                // On successful delete, a refresh event is posted and the removed id is returned
                // with FINISH_ACTIVITY_REMOVE before the page finishes.
                LiveBus.getDefault().postEvent(Constant.DATA_FRESH, Constant.DATA_FRESH);
                ToastUtils.showToast("删除成功");
                Intent intent = new Intent();
                intent.putExtra("remove_camera_id", String.valueOf(cameraBean.getCamera_id()));
                cameraInfoActivity.setResult(Constant.FINISH_ACTIVITY_REMOVE, intent);
                cameraInfoActivity.finish();
            } else {
                ToastUtils.showToast("删除失败：" + simpleResultBean.getMsg());
            }
        });

        registerSubscriber("camera_update", String.class).observe(this, json -> {
            SimpleResultBean simpleResultBean = pars(json, SimpleResultBean.class);
            if (simpleResultBean.getCode() == 0) {
                ToastUtils.showToast("修改成功");
                // Field text is copied into the item only after the server accepts the update, so
                // a failed update leaves the item unchanged.
                cameraBean.setCamera_name(cameraInfoActivity.etCameraAddName.getText().toString());
                cameraBean.setCamera_ip(cameraInfoActivity.etCameraIp.getText().toString());
                // Reverses the display mapping: "默认" becomes -1, any other text must parse as a
                // decimal integer.
                cameraBean.setCamera_port(
                        Integer.parseInt(cameraInfoActivity.etCameraPort.getText().toString().equals("默认")
                                ? "-1" : cameraInfoActivity.etCameraPort.getText().toString()));
                cameraBean.setCamera_scene(cameraInfoActivity.tvScene.getText().toString());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The edited item goes back with its original list position so the caller can
                // replace that entry.
                bundle.putParcelable("camera_bean", cameraBean);
                bundle.putInt("camera_position", mPosition);
                intent.putExtras(bundle);
                cameraInfoActivity.setResult(Constant.FINISH_ACTIVITY_UPDATE, intent);
                cameraInfoActivity.finish();
            } else {
                ToastUtils.showToast("修改失败：" + simpleResultBean.getMsg());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps a pending connect chain from toasting or finishing after the page
        // is destroyed.
        if (mConnectCameraDisposable != null && !mConnectCameraDisposable.isDisposed()) {
            mConnectCameraDisposable.dispose();
        }
        // Drops the two event keys registered in callback from the bus's event map.
        LiveBus.getDefault().getEvents().remove("camera_delete");
        LiveBus.getDefault().getEvents().remove("camera_update");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_info;
    }

    /**
     * Dispatches by view id: back, scene picker, add (next), delete, edit save (the right title
     * button) and SD format.
     */
    public void onViewClicked(View view) {

        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if ((i == R.id.tv_preset)) {
            // The chosen scene is read in onActivityResult when the result code is
            // SceneActivity.SCENE_SELECTED.
            startActivity(SceneActivity.class);

        } else if ((i == R.id.tv_next)) {
            String cameraName = etCameraAddName.getText().toString();
            String cameraIP = etCameraIp.getText().toString();
            // Maps the displayed default back to "-1" so the port can be parsed.
            String cameraPort = etCameraPort.getText().toString().equals("默认") ? "-1" : etCameraPort.getText().toString();
            String cameraScene = tvScene.getText().toString();
            // Checked again here since the button state depends only on the watcher having run.
            if (TextUtils.isEmpty(cameraName) || TextUtils.isEmpty(cameraIP) || TextUtils.isEmpty(cameraPort) || TextUtils.isEmpty(cameraScene)) {
                ToastUtils.showToast("请输入完整相机信息");
                return;
            }
            // Password comes from a named preferences store, with a fixed fallback when none is
            // saved.
            mCameraPassword = SPUtils.getInstance("tplink_camera").getString("password", "123456");
            mCameraNickname = etCameraAddName.getText().toString();
            mCameraScene = tvScene.getText().toString();
            // Address and port come from the text fields, which add mode fills from the launching
            // extras "ip" and "port". The port must be a decimal string, or Integer.parseInt throws.
            mCameraIp = cameraIP;
            mCameraPort = cameraPort;
            // Nickname, scene, address, port and password are stored in fields first, because the
            // later chain steps and the success handler read them from there.
            connectCamera(mCameraIp, Integer.parseInt(mCameraPort), CAMERA_USERNAME, mCameraPassword);
        } else if (i == R.id.tv_remove) {/*删除camera*/
            // Deletion waits for confirmation in a bottom popup anchored to the page root.
            new RemoveCameraPopupWindow(this).setListener(new RemoveCameraPopupWindow.OnSelectListener() {
                @Override
                public void onConfirmClick() {
                    // The result code and removed id are set only when the delete reply reports
                    // success, just before the page finishes.
                    mViewModel.deleteCamera(cameraBean.getCamera_id());
                }
            }).showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (i == R.id.tv_right) {/*编辑摄像头*/
            String cameraName = etCameraAddName.getText().toString();
            String cameraIP = etCameraIp.getText().toString();
            String cameraPort = etCameraPort.getText().toString().equals("默认") ? "-1" : etCameraPort.getText().toString();
            String cameraScene = tvScene.getText().toString();
            if (TextUtils.isEmpty(cameraName) || TextUtils.isEmpty(cameraIP) || TextUtils.isEmpty(cameraPort) || TextUtils.isEmpty(cameraScene)) {
                ToastUtils.showToast("请输入完整相机信息");
                return;
            }
            // Only name, address, port and scene come from the fields; account, password and
            // stream are passed unchanged from the item.
            mViewModel.updateCamera(cameraBean.getCamera_id(), cameraName, cameraIP, Integer.parseInt(cameraPort), cameraBean.getCamera_acct(),
                    cameraBean.getCamera_pwd(), cameraScene, cameraBean.getCamera_stream1());

        } else if (i == R.id.tv_reqFormatSD) {
            /*格式化SD卡*/
            BindSxtDialog();
        }

    }

    /**
     * Shows a non-cancelable confirmation dialog for formatting the SD card. Confirm dismisses it,
     * shows a progress bar with argument 30 and the message "正在格式化", then sends the format
     * request. Cancel only dismisses.
     */
    public void BindSxtDialog() {

        /*设置sxtDialog属性*/
        BindSxtDialog bindSxtDialog = new BindSxtDialog(this, R.style.dialog_setting);
        bindSxtDialog.setCanceledOnTouchOutside(false);
        bindSxtDialog.setCancelable(false);
        bindSxtDialog.show();

        TextView tvCon = bindSxtDialog.findViewById(R.id.tv_confirm);
        TextView tvCal = bindSxtDialog.findViewById(R.id.tv_cancel);
        TextView title = bindSxtDialog.findViewById(R.id.tv_dialog_title);
        TextView content = bindSxtDialog.findViewById(R.id.tv_title);
        // The dialog's second text view is made visible; the warning text goes in its title view.
        content.setVisibility(View.VISIBLE);
        title.setText("格式化将删除SD卡内所有数据,并且不可恢复,确定格式化");
        tvCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bindSxtDialog.dismiss();

                showProgressBar(30, "正在格式化");
                reqFormatSD();

            }
        });

        tvCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindSxtDialog.dismiss();
            }
        });

    }

    /**
     * Sends a format request to the item's address and port. Type 0 means the request went
     * through, and the reply's "code" decides the toast: 0 is success, anything else failure. Any
     * other type toasts failure at once.
     */
    private void reqFormatSD() {
        CameraInfoActivity cameraInfoActivity = this;
        FileSystemServer.reqFormatSD(cameraBean.getCamera_ip(), cameraBean.getCamera_port(), (finalUrl, type, lastUrl, resp) -> {
            PNUtils.msg("formatStorage " + finalUrl + " " + type + "  " + resp + "  " + lastUrl);
            cameraInfoActivity.hideProgressBar();
            switch (type) {
                case 0://成功
                    cameraInfoActivity.runOnUiThread(() -> {

                        try {

                            JSONObject data = new JSONObject(resp);
                            int formatType = data.getInt("code");
                            // getString throws when "msg" is absent, so such a reply reaches the
                            // catch and no toast is shown.
                            String message = data.getString("msg");
                            if (formatType == 0) {
                                ToastUtils.showShortToast(cameraInfoActivity, "格式化成功");

                            } else {
                                ToastUtils.showShortToast(cameraInfoActivity, "格式化失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    });
                    break;
                default:

                    cameraInfoActivity.hideProgressBar();
                    ToastUtils.showShortToast(cameraInfoActivity, "格式化失败");
                    break;
            }
        });
    }

    /**
     * Wraps "data_device_is_bound" bus events in an Observable that forwards every string while
     * undisposed and never completes.
     */
    private Observable<String> registerCheckCameraBindingRelationShipObserver(final String cameraMacAddress) {
        return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<String> observableEmitter) throws Exception {
                        // The registration runs on the main thread because the whole Observable is
                        // subscribed on AndroidSchedulers.mainThread().
                        registerSubscriber("data_device_is_bound", String.class).observe(CameraInfoActivity.this, new Observer<String>() {
                            @Override
                            public void onChanged(String result) {
                                if (observableEmitter.isDisposed()) {
                                    return;
                                }
                                observableEmitter.onNext(result);
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * FINISH_ACTIVITY from a child is passed straight back to this page's caller with the same
     * data. A selected scene fills the scene field, and the watcher re-checks the next button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY, data);
            finish();
        } else if (resultCode == SceneActivity.SCENE_SELECTED) {
            if (data != null) {
                mScene = data.getStringExtra("scene_selected");
                tvScene.setText(mScene);
            }
        }
    }

    /**
     * Turns "check_camera_tag" bus events into CheckCameraInfoResponseBean items. Code 30200 is
     * re-serialized with Gson and parsed into the response type. Any other code emits an error
     * that ends the connect chain in its onError.
     */
    private Observable<CheckCameraInfoResponseBean> registerCheckCameraInfoObserver() {
        return Observable.create(new ObservableOnSubscribe<CheckCameraInfoResponseBean>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<CheckCameraInfoResponseBean> emitter) throws Exception {
                        registerSubscriber("check_camera_tag", RequestBean.class).observe(CameraInfoActivity.this, (RequestBean bean) -> {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            String result = GsonUtils.toJson(bean);
                            Timber.d("CheckCameraInfoObserver: result -> %s", result);

                            if (bean.getCode() == 30200) {
                                CheckCameraInfoResponseBean responseBean = GsonUtils.fromJson(result, CheckCameraInfoResponseBean.class);
                                emitter.onNext(responseBean);
                            } else {
                                emitter.onError(new Exception("code -> " + bean.getCode() + " message -> " + bean.getMsg()));
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns "camera_add" bus events into SubmitCameraInfoResponseBean items through Gson; this
     * emitter never signals an error itself.
     */
    private Observable<SubmitCameraInfoResponseBean> registerSubmitCameraObserver() {
        return Observable.create(new ObservableOnSubscribe<SubmitCameraInfoResponseBean>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<SubmitCameraInfoResponseBean> emitter) throws Exception {
                        registerSubscriber("camera_add", String.class).observe(CameraInfoActivity.this, (String result) -> {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            Timber.d("SubmitCameraObserver: result -> %s", result);
                            SubmitCameraInfoResponseBean responseBean = GsonUtils.fromJson(result, SubmitCameraInfoResponseBean.class);
                            emitter.onNext(responseBean);
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chains the add flow in order: presenter query of mCameraId, then a camera check request when
     * the result is empty. It then waits for the check event, builds the device address, commits
     * the camera, and waits for the add event. A loading view covers the presenter query and is
     * hidden when it terminates.
     */
    public void connectCamera(final String ip, final int port, final String username, final String password) {
        // Only one connect chain runs at a time; a repeated press disposes the previous one first.
        if (mConnectCameraDisposable != null && !mConnectCameraDisposable.isDisposed()) {
            mConnectCameraDisposable.dispose();
        }
        Timber.d("ip -> %s, port -> %s, username -> %s", ip, port, username);
        CameraInfoActivity cameraInfoActivity = this;
        mPresenter.queryDevice2Box(mCameraId)
                .subscribeOn(Schedulers.io())
                .compose(observable -> observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> cameraInfoActivity.showLoading(false, "连接摄像机..."))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> cameraInfoActivity.hideLoading()))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NotNull String s) throws Exception {
                        // An empty query result means the device isn't bound yet, so the check
                        // request is sent. Otherwise a toast is shown, and the value still flows
                        // to the next step.
                        if (TextUtils.isEmpty(s)) {
                            mViewModel.checkCamera(ip, String.valueOf(port), username, password);
                        } else {
                            ToastUtils.showToast("摄像头已绑定");
                            hideProgressBar();
                        }
                        return s;
                    }
                })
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
                    public Object apply(@NotNull CheckCameraInfoResponseBean responseBean) throws Exception {
                        // Requires a non-empty device address containing "rtsp"; otherwise the
                        // thrown exception sends the chain to onError.
                        if (!TextUtils.isEmpty(responseBean.getDeviceUrl()) && responseBean.getDeviceUrl().contains("rtsp")) {
                            String deviceUrl = responseBean.getDeviceUrl();
                            if (!deviceUrl.contains("@")) {
                                // 在 "rtsp://" 之后插入账号密码
                                StringBuilder builder = new StringBuilder(deviceUrl);
                                String authorInformation = CAMERA_USERNAME + ":" + mCameraPassword + "@";
                                builder.insert(7, authorInformation);
                                deviceUrl = builder.toString();
                            }

                            // Commit uses the MAC and nickname saved earlier; its reply is awaited
                            // by the next flatMap on "camera_add".
                            mViewModel.commitCameraInfo(mCameraMacAddress, mCameraNickname,
                                    ip, port, username,
                                    password, mCameraScene, deviceUrl);

                        } else {
                            throw new Exception("CheckCameraInfo Error");
                        }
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
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SubmitCameraInfoResponseBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Kept so the chain can be disposed on a new run or in onDestroy.
                        mConnectCameraDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull SubmitCameraInfoResponseBean responseBean) {
                        // Code 0 means the camera was added. The device is reported through
                        // ClientPersonUtils, and a new item built from the stored fields is
                        // returned with FINISH_ACTIVITY. A refresh event is posted before
                        // finishing.
                        if (responseBean.getCode() == 0) {
                            Toast.makeText(CameraInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            ClientPersonUtils.getInstance().sendDeviceOk(mCameraMacAddress, mCameraMacAddress, null);
                            CameraBean.ItemsBean itemsBean = new CameraBean.ItemsBean();
                            itemsBean.setCamera_name(mCameraNickname);
                            itemsBean.setCamera_ip(mCameraIp);
                            // The port is the same value that was passed to connectCamera.
                            itemsBean.setCamera_port(Integer.parseInt(mCameraPort));
                            itemsBean.setCamera_scene(mCameraScene);
                            itemsBean.setCamera_pwd(mCameraPassword);
                            itemsBean.setCamera_scene(mCameraScene);
                            Intent intent = new Intent();
                            intent.putExtra("camera_bean", (Parcelable) itemsBean);
                            CameraInfoActivity.this.setResult(Constant.FINISH_ACTIVITY, intent);
                            LiveBus.getDefault().postEvent(Constant.DATA_FRESH, Constant.DATA_FRESH);
                            finish();
                        } else {
                            // A non-zero add code keeps the page open so the user can retry.
                            hideProgressBar();
                            Toast.makeText(CameraInfoActivity.this, "连接摄像头失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Timber.e(e);
                        hideProgressBar();
                        Toast.makeText(CameraInfoActivity.this, "连接摄像头失败,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
