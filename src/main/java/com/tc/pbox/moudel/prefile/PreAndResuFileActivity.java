/*
 * Shows the backup start screen for the connected box: the current device name and connection
 * state, the time of the latest backup record, the copy/move mode, a 4G switch, and how many data
 * and app items are selected. The backup runs through a chain of calls: the start icon checks
 * permissions, go() validates the selection and connection, SMS selections detour through a
 * default-SMS-app switch (showWaringDialog, getWriteSmsPermisson, onActivityResult code 101), and
 * start() then opens BeiFengZhongActivity. The mode is stored under the SP key "isMove" as "move"
 * or "copy". init, showTypeDialog and onResume all read or write that key. An "account_out" bus
 * event sets accountOut, which stops start() from opening the backup screen.
 */
package com.tc.pbox.moudel.prefile;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.ReceiveAccountOutEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.moudel.prefile.bean.PreBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.upload.filemanager.DownLoadFileHelp;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.RippleView;
import com.tc.pbox.view.dialog.ConnectedDevicePopupWindow;
import com.tc.pbox.view.dialog.CopyOrMovePop;
import com.tc.pbox.view.dialog.TextDialog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PreAndResuFileActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, IBusRegister {

    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    TextView tvState;
    TextView tvDeviceName;
    TextView tvPreType;
    TextView tvLastTime;
    RippleView rlStart;
    TextView tvDeviceChange;
    Switch swUse4g;
    TextView tvDataNum;
    TextView tvDataBtn;
    TextView tvSoftNum;
    TextView tvSoftBtn;
    ImageView ivStart;
    /**
     * Set to true by onReceiveAccountOut and never reset here. start() checks it before every
     * launch of the backup screen.
     */
    private boolean accountOut = false;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_pre_and_resu_file);
        back = findViewById(R.id.back);
        tvLeft = findViewById(R.id.tvLeft);
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        tvState = findViewById(R.id.tvState);
        tvDeviceName = findViewById(R.id.tvDeviceName);
        tvPreType = findViewById(R.id.tv1);
        tvLastTime = findViewById(R.id.tvLastTime);
        rlStart = findViewById(R.id.rlStart);
        tvDeviceChange = findViewById(R.id.tv_device_change);
        swUse4g = findViewById(R.id.sw_use_4g);
        tvDataNum = findViewById(R.id.tv_data_num);
        tvDataBtn = findViewById(R.id.tv_data_btn);
        tvSoftNum = findViewById(R.id.tv_soft_num);
        tvSoftBtn = findViewById(R.id.tv_soft_btn);
        ivStart = findViewById(R.id.ivStart);

        // The 4G preference is stored as "true" or an empty string, so any non-empty stored value
        // shows the switch as on.
        swUse4g.setChecked(!TextUtils.isEmpty(AppSpUtils.getInstance().getSP("pre4g")));
        swUse4g.setOnCheckedChangeListener((buttonView, isChecked) -> AppSpUtils.getInstance().putSP("pre4g", isChecked ? "true" : ""));
        // Each registered view sends its click to onViewClicked, which dispatches by view id.
        findViewById(R.id.tv_soft_btn).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.lrSoft).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.lrdata).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.tv1).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.tv_device_change).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.ivStart).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.tvRight).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
        findViewById(R.id.back).setOnClickListener(v -> PreAndResuFileActivity.this.onViewClicked(v));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // init runs first so the views and subscribers exist. The permission request passes no
        // callback, so nothing follows a grant. Registering with EventManager lets
        // onReceiveAccountOut receive events until onDestroy unregisters it.
        DisplayUtil.setWindow(getWindow());
        init();
        requireSomePermission(null);
        EventManager.registEvent(this);
    }

    public void init() {
        tvDeviceName.setText(UserUtils.getCurrentDevice() != null ? UserUtils.getDeviceName(UserUtils.getCurrentDevice()) : "未连接");

        // Only device state 1 counts as connected here. A missing device or any other state shows
        // the not-connected text.
        tvState.setText(UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getState() == 1 ? "已连接" : "未连接");


        // On each "switchBox" notification the current device is read again and the payload is
        // ignored. State 1 marks the device connected and refreshes the last backup time, 3 shows
        // a failure toast, and 2 shows the connecting text.
        registerSubscriber("switchBox", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvDeviceName.setText(UserUtils.getCurrentDevice() != null ? UserUtils.getDeviceName(UserUtils.getCurrentDevice()) : "未连接");
                if (UserUtils.getCurrentDevice() == null) {
                    return;
                }
                if (UserUtils.getCurrentDevice().getState() == 1) {
                    tvState.setText("已连接");
                    getLastPreTime();
                }
                if (UserUtils.getCurrentDevice().getState() == 3) {
                    ToastUtils.showToast("连接失败");
                    tvState.setText("未连接");
                }
                if (UserUtils.getCurrentDevice().getState() == 2) {
                    tvState.setText("正连接");
                }

            }
        });


        // On a heartbeat notification only state 3 is acted on, as a disconnect.
        registerSubscriber("heart", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (UserUtils.getCurrentDevice().getState() == 3){
                    ToastUtils.showToast("断开连接");
                    tvState.setText("未连接");
                }
            }
        });

        // On first use the mode is taken from the label's layout text: only the exact text "移动"
        // gives "move", and anything else gives "copy". The label is then rewritten from the
        // stored value. For example, a layout text of "一键复制" stores "copy" and shows "一键复制".
        if (TextUtils.isEmpty(AppSpUtils.getInstance().getSP("isMove"))) {
            AppSpUtils.getInstance().putSP("isMove", tvPreType.getText().toString().equals("移动") ? "move" : "copy");
            tvPreType.setText(AppSpUtils.getInstance().getSP("isMove").equals("move") ? "一键移动" : "一键复制");
        } else {
            tvPreType.setText(AppSpUtils.getInstance().getSP("isMove").equals("move") ? "一键移动" : "一键复制");
        }
        getLastPreTime();
        rlStart.setStart(false);
    }

    public void getLastPreTime() {
        // Without a current device or a box connection there is no record to ask for.
        if (UserUtils.getCurrentDevice() == null || ClientPersonUtils.getInstance().getClientPerson() == null) {
            return;
        }
        // Asks the box for backup records with argument 0. The callback is handled on whatever
        // thread it arrives on, so view updates are posted with runOnUiThread.
        ClientPersonUtils.getInstance().getBackUpRecord(0, (type, retCode, message, data) -> {
            if (retCode == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // The "items" array is parsed with Gson into BackUpLogs, and the first entry's
                    // time is shown as the latest backup. A JSONException is only printed, and the
                    // label is left unchanged.
                    List<BackUpLogs> list = new Gson().fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<BackUpLogs>>() {
                    }.getType());

                    runOnUiThread(() -> {
                        if (list.size() > 0) {
                            tvLastTime.setText("最近备份时间：" + list.get(0).time);
                        } else {
                            tvLastTime.setText("暂无备份信息");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-zero retCode shows the server's message as a toast.
                ToastUtils.showShortToast(PreAndResuFileActivity.this, message);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_and_resu_file;
    }


    public void go() {
        // The checks run in order: nothing selected, then nothing backable, then no box
        // connection. Each one shows a toast and stops.
        if (PreBean.getSelectAppList().size() == 0 && PreBean.getSelectDataList().size() == 0) {
            ToastUtils.showToast("请选择备份文件");
            return;
        }

        // This check uses getHasDataSelectList rather than getSelectDataList. A selection can
        // therefore pass the first check and still stop here when that list is empty and no apps
        // are chosen.
        if (PreBean.getHasDataSelectList().size() == 0 && PreBean.getSelectAppList().size() == 0) {
            ToastUtils.showToast("没有可备份的数据");
            return;
        }

        if (ClientPersonUtils.getInstance().isDisConnectBox()) {
            ToastUtils.showToast("还未连接盒子");
            return;
        }

        // The SMS item is found by its exact display name. Choosing it sends the flow through the
        // default-SMS-app dialog before start().
        boolean isExistSms = false;
        for (PreBean selectData : PreBean.getSelectDataList()) {
            if (selectData.name.equals("短信")) {
                isExistSms = true;
            }
        }

        if (isExistSms) {
            showWaringDialog();
        } else {
            start();
        }

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivStart) {
            // go() runs only when all permissions are already held. Otherwise permissions are
            // requested, onPermissionsGranted does nothing, and the user has to tap again after
            // granting.
            requireSomePermission(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    go();
                    return false;
                }
            });

        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tvRight
        ) {
            startActivity(PreHistoryListActivity.class);
        } else if (view.getId() == R.id.tv_device_change
        ) {
            showDeviceListDialog();
        } else if (view.getId() == R.id.tv1
        ) {
//            移动方式
            showTypeDialog();

        } else if (view.getId() == R.id.tv_data_btn
                || view.getId() == R.id.lrdata
        ) {
            // fromSource 0 opens the data-category list and 1 opens the installed-app list.
            // PreDataActivity reads the value back with getInt.
            Bundle bundle = new Bundle();
            bundle.putSerializable("fromSource", 0);
            startActivity(PreDataActivity.class, bundle);

        } else if (view.getId() == R.id.tv_soft_btn
                || view.getId() == R.id.lrSoft
        ) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("fromSource", 1);
            startActivity(PreDataActivity.class, bundle);
        }
    }

    public void showWaringDialog() {
        // The current default SMS package is saved in the application-wide smsDefaultName. A null
        // value becomes "" so that later equals calls do not meet null.
        String packageName = getPackageName();
        PboxApplication.instance().smsDefaultName = Telephony.Sms.getDefaultSmsPackage(this);
        if (PboxApplication.instance().smsDefaultName == null) {
            PboxApplication.instance().smsDefaultName = "";
        }

        // When this app is already the default SMS app, the dialog is skipped and the backup
        // starts directly. Cancelling the dialog does nothing.
        if (!packageName.equals(PboxApplication.instance().smsDefaultName)) {
            TextDialog textDialog = new TextDialog(this,
                    "确定",
                    "取消",
                    "警告",
                    "Android4.4以上系统禁用了第三方短信的恢复功能,若想完成恢复,必须先将默认短信应用设置为该应用。在完成恢复之后会提示将默认短信应用还原为系统应用。\n  是否暂时将默认短信应用设置为DemoBox");
            textDialog.setCancelable(true);
            textDialog.setListener(new TextDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    getWriteSmsPermisson();
                }

                @Override
                public void onClickCancel() {
                }
            });

            textDialog.showAtLocation(Gravity.CENTER, -1, -1);

        } else {
            start();
        }

    }

    public void getWriteSmsPermisson() {
        // On KitKat and above, the system is asked to make this app the default SMS app, and the
        // outcome arrives in onActivityResult with request code 101. On older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String packageName = getPackageName();
            PboxApplication.instance().smsDefaultName = Telephony.Sms.getDefaultSmsPackage(this);
            if (PboxApplication.instance().smsDefaultName == null) {
                PboxApplication.instance().smsDefaultName = "";
            }
            if (!PboxApplication.instance().smsDefaultName.equals(packageName)) {
                Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
                startActivityForResult(intent, 101);
            } else {
                start();
            }
        }
    }

    public void start() {
        // When the 4G reminder applies, the dialog callback continues only for msg.what == 1, and
        // it passes ischeck4G=false to the backup screen. Without the reminder the screen opens
        // with no extra.
        if (NetWorkUtils.isShowReminder4g()) {
            NetWorkUtils.showWifiDailog(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.what == 1&& !accountOut
                    ) {
                        Intent intent = new Intent(PreAndResuFileActivity.this, BeiFengZhongActivity.class);
                        intent.putExtra("ischeck4G", false);
                        startActivity(intent);
                    }
                    return false;
                }
            }, this);
        } else {
            if (!accountOut)
            {
                startActivity(new Intent(PreAndResuFileActivity.this, BeiFengZhongActivity.class));
            }
        }
    }

    /**
     * Receives the "account_out" bus tag on the main thread. From then on, start() no longer opens
     * the backup screen.
     */
    @Subscribe(tags = {@Tag("account_out")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveAccountOut(ReceiveAccountOutEvent receiveAccountOutEvent) {
        accountOut= true;
        LogUtil.d("账号被别人登录，已失效");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消事件监听
        EventManager.unRegistEvent(this);
    }

    public void showTypeDialog() {
        // The popup gets the current label text and returns the chosen label. Only "一键移动" maps to
        // "move", and every other label maps to "copy", so the stored key and the label stay in
        // step.
        CopyOrMovePop popup = new CopyOrMovePop(this, tvPreType.getText().toString());
        popup.setNewFilePopListener(new CopyOrMovePop.PopListener() {
            @Override
            public void sure(String path) {
                if (path.equals("一键移动")) {
                    // Choosing move mode warns that the backed-up local data will be deleted and
                    // the apps uninstalled, which matches the uninstall step in onResume.
                    ToastUtils.showShortToast(PreAndResuFileActivity.this, "该模式将删除备份的本地数据和卸载APP");
                }
                AppSpUtils.getInstance().putSP("isMove", path.equals("一键移动") ? "move" : "copy");
                tvPreType.setText(path);
            }
        });
        popup.showAtLocation(Gravity.CENTER, -1, -1);
    }


    public void showDeviceListDialog() {
        ConnectedDevicePopupWindow pop = new ConnectedDevicePopupWindow(PreAndResuFileActivity.this, 1, true);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLastPreTime();
        // The condition reads as (person exists with null rtc) or (no person). In either case the
        // device is marked state 3 and the screen shows it as disconnected.
        if (ClientPersonUtils.getInstance().getClientPerson() != null && ClientPersonUtils.getInstance().getClientPerson().rtc == null || ClientPersonUtils.getInstance().getClientPerson() == null) {
            if (UserUtils.getCurrentDevice() != null) {
                UserUtils.getCurrentDevice().setState(3);
            }
            ToastUtils.showToast("断开连接");
            tvState.setText("未连接");
        }
        // The counts are taken again from PreBean's selection lists each time the screen comes to
        // the front, for example on return from PreDataActivity.
        tvDataNum.setText(PreBean.getSelectDataList().size() + "");
        tvSoftNum.setText(PreBean.getSelectAppList().size() + "");

        // In move mode, each shared backup log whose ftype maps to no data resource (resId 0) is
        // removed and its package is uninstalled. iterator.remove lets the shared list shrink
        // safely during the loop.
        if (AppSpUtils.getInstance().getSP("isMove").equals("move") && DownLoadFileHelp.backUpLogs != null) {
            for (Iterator<BackUpLogs> iterator = DownLoadFileHelp.backUpLogs.iterator(); iterator.hasNext(); ) {
                BackUpLogs backUpLog = iterator.next();
                if (PreBean.getResIdByPreName(backUpLog.ftype) == 0) {
                    iterator.remove();
                    FileUtils.uninstallApk(backUpLog.packageName);
                }
            }
        }
    }

    private void requireSomePermission(Handler.Callback callback) {
        // All five permissions must be held for the callback to run. The request uses code 1111,
        // and EasyPermissions reports the result through the callbacks below.
        String[] perms = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG};

        if (EasyPermissions.hasPermissions(this, perms))
        {
            //已经打开权限
            if (callback != null) {
                callback.handleMessage(new Message());
            }
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "app需要以下权限否则不能使用，去获取？", 1111, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShortToast(this, "获取权限失败,将不能正常使用APP");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the default-SMS-app change started in getWriteSmsPermisson. The backup
        // starts only if this package is now the default SMS app, and otherwise a failure toast is
        // shown.
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String packageName = getPackageName();
                String myPackageName = Telephony.Sms.getDefaultSmsPackage(this);
                if (myPackageName == null) {
                    myPackageName = "com.tc.pbox";
                }

                if (myPackageName.equals(packageName)) {
                    start();
                } else {
                    ToastUtils.showToast("短信权限获取失败,不能正常备份");
                }
            }
        }
    }


}
