/*
 * Shows details of the current box taken from UserUtils.getCurrentDevice(): its name, connection
 * state, bound-member count and storage usage, plus entries for storage, hardware, hotspot and a
 * restart action. initViews fetches the box list, copies the matching entry's figures onto the
 * shared current-device object and then renders them through initDeviceInfo; a "switchBox" LiveBus
 * event re-renders too. The activity also registers itself as the client's message callback and
 * requests the user's info, and a cmd 10055 reply sets user_type, which decides whether the
 * hotspot row shows. Restarting closes the box, shows a blocking dialog and polls reconnectBox on
 * a Timer until it succeeds or the retry budget runs out.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.demon.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.event.EditNameEvent;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.view.activity.box_hot_point.BoxHotPointActivity;
import com.tc.pbox.upload.filemanager.FileSystemServer;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.view.dialog.CustomProgressBarDialog;
import com.tc.pbox.view.dialog.TextDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.tc.bmaplib.util.LogCat;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.bean.SendBean;
import org.json.JSONObject;

public class DeviceDetailActivity extends BaseActivity implements ClientPerson.MsgCallBack {
    ProgressBar sbUsage;
    TextView tvDeviceName;
    TextView tvConnectState;
    TextView tvBindNum;
    TextView tvMembers;
    ImageView ivBoxIcon;
    ImageView ivBack;
    TextView tvUsage;
    TextView tvResetSystem;
    TextView tvUsageStorage;
    CardView cdOnLineDevice;
    TextView tvTitle1;
    RelativeLayout rlStorage;
    RelativeLayout rlHardWare;
    RelativeLayout rlHotPoint;
    View line,line1;
    /**
     * Restart progress dialog, created on first use in showCustomDialog and then reused; the
     * reconnect timer dismisses it when it succeeds or gives up.
     */
    CustomProgressBarDialog customProgressBarDialog;
    /**
     * Milliseconds charged to failed reconnect attempts since the last restart; initTimer resets
     * it to 0 and polling stops once it reaches 180000.
     */
    int time;
    private int user_type = -1;//0：路由管理者身份  1:路由使用者身份

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }


    @Override
    protected void onCreate() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle1 = findViewById(R.id.tv_title_1);
        ivBoxIcon = findViewById(R.id.iv_box_icon);
        tvDeviceName = findViewById(R.id.tvDeviceName);

        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        tvUsage = findViewById(R.id.tv_usage);
        tvUsageStorage = findViewById(R.id.tv_usage_storage);
        sbUsage = findViewById(R.id.sb_usage);
        tvMembers = findViewById(R.id.tv_members);
        tvBindNum = findViewById(R.id.tvBindNum);
        tvConnectState = findViewById(R.id.tvConnectState);
        cdOnLineDevice = findViewById(R.id.cdOnLineDevice);
        tvResetSystem = findViewById(R.id.tvResetSystem);
        rlHardWare = findViewById(R.id.rlHardWare);
        rlStorage = findViewById(R.id.rlStorage);
        rlHotPoint = findViewById(R.id.rlHotPoint);
        // The hotspot row stays hidden until msgBack handles a cmd 10055 reply with user_type 0.
        rlHotPoint.setVisibility(View.GONE);
        // Every clickable view is routed to onViewClicked, which dispatches on the view id.
        findViewById(R.id.tvResetSystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        ivBoxIcon.setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlHardWare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.rlStorage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.rlHotPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle1.setText("设备信息");
        // The progress bar shown here is hidden by msgBack when the first client message arrives,
        // not by the box-list callback below.
        showProgressBar();
        ClientPersonUtils.getInstance().getBoxList((type, code, msg, json) -> {
            try {
                if (code == 0) {
                    JSONObject object = new JSONObject(json);
                    List<MyDeviceBean> list = new Gson().fromJson(object.getJSONArray("items").toString(), new TypeToken<List<MyDeviceBean>>() {
                    }.getType());
                    if (list != null) {
                        for (MyDeviceBean bean : list) {
                            // Only the entry whose device id equals the current device's is used.
                            // Its bind count and memory figures are written onto the shared
                            // current-device object, which initDeviceInfo then reads. A null or
                            // empty list leaves the stored values as they were.
                            if (bean.getDevice_id().equals(UserUtils.getCurrentDevice().getDevice_id())) {
                                UserUtils.getCurrentDevice().setBind_num(bean.getBind_num());
                                UserUtils.getCurrentDevice().setTotal_memory(bean.total_memory);
                                UserUtils.getCurrentDevice().setUsed_memory(bean.used_memory);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShortToast(DeviceDetailActivity.this, msg);
                }
                // Rendering runs on the UI thread whether or not the request succeeded, so on an
                // error code the previously stored values are shown; a JSON parse failure skips
                // rendering.
                runOnUiThread(() -> {
                    initDeviceInfo();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        registerSubscriber("switchBox", String.class).observe(this, event -> {
            if (isFinishing()) return;
            // The value "2" is what modifyName posts after a rename, and that path updates the
            // name label itself, so only other switches trigger a full refresh.
            if (!event.equals("2")) {
                initDeviceInfo();
            }
        });
        // The callback is registered before the request below, so any reply the client hands to
        // its message callback reaches msgBack.
        ClientPersonUtils.getInstance().getClientPerson().setMsgCallBack(this);// 设置消息回调監听
        ClientPersonUtils.getInstance().getUserInfoById(UserUtils.getCurrentUser().getCustomer_id());
    }


    /**
     * Renders the current device's stored values and does nothing when there is no current device.
     */
    public void initDeviceInfo() {
        if (UserUtils.getCurrentDevice() != null) {
            float percent = 0;
            try {
                // Used memory is scaled by 100 before it is divided by the total, so the ratio
                // comes out as a percentage: 250 used of 1000 total gives 25000 / 1000 = 25. If
                // the calculation throws, the bar stays at 0.
                percent = UserUtils.getCurrentDevice().getUsed_memory() * 100L / UserUtils.getCurrentDevice().getTotal_memory();
            } catch (Exception e) {
            }
            sbUsage.setProgress((int) percent);
            tvBindNum.setText(UserUtils.getCurrentDevice().getBind_num() + "人");
            tvUsageStorage.setText(NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getUsed_memory()) + "/" + NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getTotal_memory()));
            tvDeviceName.setText(UserUtils.getDeviceName(UserUtils.getCurrentDevice()));
            // State 2 is shown as connecting, 3 as connection failed and 1 as connected; any other
            // state leaves the label's text and colour unchanged.
            if (UserUtils.getCurrentDevice().getState() == 2) {
                tvConnectState.setTextColor(Color.parseColor("#FF23B9FF"));
                tvConnectState.setText("连接中");
            }
            if (UserUtils.getCurrentDevice().getState() == 3) {
                tvConnectState.setTextColor(Color.parseColor("#FFFF6086"));
                tvConnectState.setText("连接失败");
            }
            if (UserUtils.getCurrentDevice().getState() == 1) {
                tvConnectState.setTextColor(Color.parseColor("#FF23B9FF"));
                tvConnectState.setText("已连接");
            }
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // When AntiShake.check returns true for this id, the click is dropped as a repeat.
        if (AntiShake.check(id))
            return;
        if (id == R.id.iv_box_icon) {
            modifyName();

        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rlStorage) {
            startActivity(StorageListActivity.class);
        } else if (id == R.id.rlHotPoint) {
            //热点设置
            Intent intent=new Intent(this,BoxHotPointActivity.class);
            // user_type is -1 until a 10055 reply arrives, though the row only becomes visible
            // after a reply with 0.
            intent.putExtra("user_type",user_type);
            startActivity(intent);
        } else if (id == R.id.rlHardWare) {
            startActivity(SystemInfoActivity.class);
        } else if (id == R.id.tvResetSystem) {
            // The restart is refused up front when the phone has no network or the box state is 3,
            // the value the status label shows as connection failed.
            if (!TUtil.isConnected(PboxApplication.instance()) || UserUtils.getCurrentDevice().getState() == 3) {
                ToastUtils.showToast("重启失败,请检查设备");
                return;
            }
            DialogUtils.showNormalDialog(null, "确定重启吗?\n重启设备大约需要几分钟", new TextDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    // The closeBox result is ignored; success is judged only by the box becoming
                    // reachable again through the polling that initTimer starts.
                    FileSystemServer.closeBox((type, code, msg, json) -> {

                    });
                    showCustomDialog();
                    initTimer();
                }

                @Override
                public void onClickCancel() {

                }
            });
        }
    }

    /**
     * Toggles the restart dialog: a dialog that is showing is dismissed, and otherwise it is shown
     * centred at full width and height.
     */
    public void showCustomDialog() {

        if (customProgressBarDialog == null) {
            customProgressBarDialog = new CustomProgressBarDialog(this, "正在重新启动设备", false);
        }
        if (customProgressBarDialog.isShowing()) {
            customProgressBarDialog.dismiss();
        } else {
            customProgressBarDialog.showAtLocation(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void initTimer() {
        // The timer sits in a one-element array so the lambdas below can cancel it and clear the
        // reference, which a captured local variable could not allow.
        final Timer[] timer = {new Timer()};
        time = 0;
        // The first reconnect attempt runs 30 seconds after scheduling, and later ones run every 5
        // seconds.
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                // Each run asks the client to reconnect, and a reply whose what field is 0 counts
                // as success.
                ClientPersonUtils.getInstance().reconnectBox(message -> {
                    if (message.what == 0) {
                        //连接成功
                        runOnUiThread(() -> {
                            LogCat.d("3 login()");
                            // After reconnecting, the session is restored by logging in again with
                            // the stored user name and token, and the login reply is passed to
                            // handleLoginData.
                            ClientPersonUtils.getInstance().login(UserUtils.getCurrentUser().getUser_name(), UserUtils.getCurrentUser().getToken(), (cmd, code, msg, data) -> {
                                ClientPersonUtils.getInstance().handleLoginData(code, msg, data);
                            });
                            ToastUtils.showToast("重启成功");

                            if (timer[0] != null) {
                                timer[0].cancel();
                                timer[0] = null;
                            }
                            customProgressBarDialog.dismiss();
                        });
                    } else {
                        //连接不成功
                        time += 6 * 1000;
                        // Each failed attempt adds 6000 ms, so the restart is declared failed
                        // after 30 failures, when time reaches 180000.
                        if (time >= 3 * 60 * 1000) {
                            runOnUiThread(() -> {
                                ToastUtils.showToast("重启失败，请检查设备");
                                customProgressBarDialog.dismiss();
                                if (timer[0] != null) {
                                    timer[0].cancel();
                                    timer[0] = null;
                                }
                            });
                        }
                    }
                    return false;
                });
            }
        }, 30 * 1000, 5 * 1000);

    }

    /***
     *  修改盒子名称
     *
     **/
    public void modifyName() {
        // The device id and current remark go along as extras, so the edit screen starts from the
        // existing name.
        Intent intent = new Intent(this, EditNameActivity.class);
        intent.putExtra("type", 0);//修改盒子名称
        intent.putExtra("deviceId", UserUtils.getCurrentDevice().getDevice_id());
        intent.putExtra("remark", UserUtils.getCurrentDevice().getRemark());
        startActivity(intent);
        // A new subscription is made each time this method runs, and only events whose text is
        // MODIFY_DEVICE_NAME are acted on.
        RxBus.getInstance().toObservable(this, EditNameEvent.class).subscribe(event -> {
            if (event.text.equals("MODIFY_DEVICE_NAME")) {
                // The new name is stored as the current device's remark, and "switchBox" is posted
                // with "2" so the observer in initViews skips its full refresh. The device list is
                // then written back through setDeviceList.
                UserUtils.getCurrentDevice().setRemark(event.msg);
                LiveBus.postData("switchBox", "2");
                UserUtils.setDeviceList(UserUtils.getDeviceList());
                runOnUiThread(() -> tvDeviceName.setText(UserUtils.getDeviceName(UserUtils.getCurrentDevice())));
            }
        });
    }

    @Override
    public void msgBack(SendBean sendBean) {
        // The progress bar is hidden on every callback, including a null one, before the message
        // is inspected.
        hideProgressBar();
        if (sendBean == null)
            return;
        try {
            // Only cmd 10055 is handled; a non-zero code shows a failure toast and leaves
            // user_type unchanged.
            if (sendBean.msgBean.cmd == 10055) {
                JSONObject jsonObject = new JSONObject(sendBean.msgBean.json);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    user_type = jsonObject.getInt("user_type");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only user_type 0 shows the hotspot row and its divider line1, and
                            // any other value hides both.
                            if (user_type == 0){
                                rlHotPoint.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.VISIBLE);
                            }else {
                                rlHotPoint.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast("接口获取失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
