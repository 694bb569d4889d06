/*
 * Shows the user's bound boxes: a card for the current device and a list where each row can switch
 * to, reconnect, rename or unbind a box. initViews fills the list from the cached UserUtils data,
 * then asks ClientPersonUtils for a fresh list. The reply comes back through msgBack (10051),
 * which merges the cached connection state and stores the result. Unbinding stores the chosen bean
 * in currentUnBindDevice before the request, because the 10043 reply reads it to clear local data
 * and log out. The isTouch LiveData is shared by every row and by onTouchEvent; together with
 * recordPosition it decides which row's action panel stays open.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demon.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.event.EditNameEvent;
import com.tc.pbox.idrcdemo.NewScanBoxActivity;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.NumUtils;
import com.tc.pbox.utils.OnMultiClickListener;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;
import com.tc.pbox.utils.ViewUtils;
import com.tc.pbox.view.dialog.DeletePop;
import com.tc.qrscanlib.zbar.QrManager;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.json.JSONObject;

/**
 * Receives box-connection events through connectBack, where only what == 5 is handled, and request
 * replies through msgBack, where only reqIds 10051 and 10043 are handled.
 */
public class DeviceListActivity extends BaseActivity implements ClientPerson.BoxConnectCallBack, ClientPerson.MsgCallBack1 {

    ImageView ivBack;
    TextView tvTitle1;
    ImageView ivBoxIcon;
    TextView tvBindNum;
    TextView tvUsage;
    ProgressBar sbUsage;
    TextView tvDeviceName;
    TextView tvUsageStorage;
    TextView tvMembers;
    CardView cdOnLineDevice;
    RecyclerView rvDeviceList;
    TextView tvScanAddDevice;
    BaseQuickAdapter baseQuickAdapter;
    TextView tvConnectState;
    /**
     * Backing list of the adapter; setlist, updateOnLineDeviceInfo and the 10051 reply each
     * replace it with a new list.
     */
    List<MyDeviceBean> deviceBeans;


    @Override
    protected void onCreate() {
        // initViews dereferences these fields, so it relies on these lookups having already run.
        ivBack = findViewById(R.id.iv_back);
        tvTitle1 = findViewById(R.id.tv_title_1);
        ivBoxIcon = findViewById(R.id.iv_box_icon);
        tvUsage = findViewById(R.id.tv_usage);
        tvUsageStorage = findViewById(R.id.tv_usage_storage);
        sbUsage = findViewById(R.id.sb_usage);
        tvMembers = findViewById(R.id.tv_members);
        tvDeviceName = findViewById(R.id.tvDeviceName);
        rvDeviceList = findViewById(R.id.rv_device_list);
        tvScanAddDevice = findViewById(R.id.tv_scan_add_device);
        tvBindNum = findViewById(R.id.tvBindNum);
        cdOnLineDevice = findViewById(R.id.cdOnLineDevice);
        tvConnectState = findViewById(R.id.tvConnectState);
        // All three clicks go through onViewClicked, so they share its AntiShake check.
        findViewById(R.id.tv_scan_add_device).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_title_1).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_device;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The default title is replaced only when the launching intent carries a non-null "into"
        // string.
        tvTitle1.setText(getResources().getString(R.string.my_device));
        Bundle bundle = this.getIntent().getExtras();//能获取携带过来的数据
        if (bundle != null) {
            if (bundle.getString("into") != null) {
                tvTitle1.setText(this.getIntent().getStringExtra("into"));
            }
        }
        // setlist must run first because updateOnLineDeviceInfo calls setNewData on
        // baseQuickAdapter, which is null until setlist creates it.
        setlist();
        updateOnLineDeviceInfo();
        // Registers for connectBack; onDestroy clears it again.
        ClientPersonUtils.getInstance().getClientPerson().setBoxConnectCallBack(this);
        // Requests the box list with this activity as the callback, so the reply lands in msgBack
        // under reqId 10051.
        ClientPersonUtils.getInstance().getBoxList(this);

        // observeForever keeps this observer active whatever the activity's lifecycle state, and
        // each successful binding triggers a fresh list request.
        registerSubscriber("BINDING_BOX_SUCCESS", Boolean.class)
                .observeForever(s -> ClientPersonUtils.getInstance().getBoxList());

        registerSubscriber("switchBox", String.class)
                .observe(this, s -> {
                    if (isFinishing()) {
                        return;
                    }
                    // "2" is posted by the rename handler, which already updated the row itself;
                    // any other value, such as the one posted by the 10051 reply, refreshes the
                    // card and list.
                    if (s.equals("2")) {
                        return;
                    }
                    updateOnLineDeviceInfo();
                });

    }

    private void setlist() {

        deviceBeans = UserUtils.getDeviceList();
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new BaseQuickAdapter<MyDeviceBean, BaseViewHolder>(R.layout.item_device, deviceBeans) {

            @Override
            protected void convert(BaseViewHolder holder, MyDeviceBean bean) {
                holder.setText(R.id.tv_item_device_name, UserUtils.getDeviceName(bean));
                holder.setText(R.id.tv_item_online, bean.getBind_num() + "");
                // The more button starts visible only on the row of the current device; the state
                // checks below may hide it again.
                holder.getView(R.id.iv_item_more).setVisibility(UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id())
                        ? View.VISIBLE : View.GONE);
                // Holders are recycled, so the action panel, reconnect and switch views are reset
                // on every bind before being set for this bean.
                holder.getView(R.id.lrBindAndEdit).setVisibility(View.GONE);
                holder.setVisible(R.id.tvReConnect,false);
                holder.setVisible(R.id.tv_item_switch,false);
                ProgressBar progressBar = holder.getView(R.id.sb_usage);
                float progress = 0;
                try {
                    // Percentage of memory used, for example 30 used of 120 total gives 3000 / 120
                    // = 25; if the division throws, the catch leaves 0.
                    progress = bean.getUsed_memory() * 100 / bean.getTotal_memory();
                } catch (Exception e) {
                }
                progressBar.setProgress((int) progress);

                // Only the current device's row shows a state label. State 0 or 2 is stored as 2,
                // and states 2 and 3 hide the more button. State 3 also shows reconnect, state 1
                // keeps the more button, and any other state hides the label.
                if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id()) ) {
                    holder.setVisible(R.id.tvConnectState,true);
                    holder.setVisible(R.id.tvReConnect,UserUtils.getCurrentDevice().getState()==3);
                    PNUtils.msg("SWICH_BOX_SUCEESS---currentDeviceState--"+UserUtils.getCurrentDevice().getState());
                    if(UserUtils.getCurrentDevice().getState() == 2|| UserUtils.getCurrentDevice().getState()==0){
                        // This writes to the shared current-device object, not only to this row's
                        // view.
                        UserUtils.getCurrentDevice().setState(2);
                        holder.setImageResource(R.id.tvConnectState, R.mipmap.label_ljz);
                        holder.getView(R.id.iv_item_more).setVisibility(View.GONE);
                    }else if(UserUtils.getCurrentDevice().getState()==3){
                        holder.getView(R.id.iv_item_more).setVisibility(View.GONE);
                        holder.setImageResource(R.id.tvConnectState, R.mipmap.label_ydk2);
                    }else if(UserUtils.getCurrentDevice().getState()==1){
                        holder.setImageResource(R.id.tvConnectState, R.mipmap.label_ylj2);

                    }
                    else{
                        // BaseViewHolder.setGone with false hides the view.
                        holder.setGone(R.id.tvConnectState, false);
                    }
                } else {

                    holder.setGone(R.id.tvConnectState, false);
                }
                holder.setText(R.id.tv_item_storage, "/" + NumUtils.getNetFileSizeDescription(bean.getTotal_memory()));
                holder.setText(R.id.tv_item_usage_storage, NumUtils.getNetFileSizeDescription(bean.getUsed_memory()));
                holder.setText(R.id.tvBoxId, "序列号:" + bean.getDevice_id());
                // The switch button appears on every row except the current device's, and on all
                // rows when no device is current.
                holder.setVisible(R.id.tv_item_switch,UserUtils.getCurrentDevice() == null || !UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id()));

                holder.getView(R.id.tv_item_switch).setOnClickListener(view -> {
                    if (!UserUtils.isCanOpreate(mContext)) {
                        return;
                    }
                    UserUtils.setCurrentDevice(bean);
                    // Only this row is rebound; other rows keep their previous binding until the
                    // list is refreshed.
                    notifyItemChanged(holder.getLayoutPosition());
                });

                holder.getView(R.id.tvReConnect).setOnClickListener(view -> {
                    UserUtils.setCurrentDevice(bean);
                    // Reconnect reselects the same bean and rebinds every row so the state labels
                    // are redrawn.
                    notifyDataSetChanged();
                });

                holder.getView(R.id.iv_item_more).setOnClickListener(view -> {
                    // Posting true with recordPosition set to this row makes every other open row
                    // collapse through the observer below.
                    isTouch.postValue(true);
                    recordPosition = holder.getLayoutPosition();
                    holder.getView(R.id.lrBindAndEdit).setVisibility(View.VISIBLE);
                    // Reveals the panel by scaling it horizontally from 0 to 1 over 300 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            holder.getView(R.id.lrBindAndEdit),
                            "scaleX", 0f, 1f);
                    animator.setDuration(300);
                    animator.setRepeatCount(0);
                    animator.start();
                    holder.getView(R.id.tv_item_switch).setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the more button's space, so the row layout
                    // does not shift while the panel is open.
                    holder.getView(R.id.iv_item_more).setVisibility(View.INVISIBLE);
                });

                holder.getConvertView().setOnClickListener(v -> {
                    // Tapping the row body posts false, which collapses every open panel.
                    isTouch.postValue(false);
                });

                holder.getView(R.id.tv_item_edit).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        Intent intent = new Intent(DeviceListActivity.this, EditNameActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("deviceId", bean.getDevice_id());
                        intent.putExtra("remark", bean.getRemark());
                        // Remembers the bean being renamed; the subscription below applies an
                        // event only while editingBean still points to this bean.
                        editingBean = bean;
                        startActivity(intent);
                        // Each rename click adds another subscription bound to this activity. The
                        // editingBean check makes older subscriptions for other beans ignore the
                        // event.
                        RxBus.getInstance().toObservable(DeviceListActivity.this, EditNameEvent.class).subscribe(editNameEvent -> {
                            if (editNameEvent.text.equals("MODIFY_DEVICE_NAME") && editingBean == bean) {
                                bean.setRemark(editNameEvent.msg);
                                // When the renamed box is the current device, its remark is copied
                                // across and "switchBox" "2" is posted, which this screen's own
                                // observer skips.
                                if (UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id())) {
                                    UserUtils.getCurrentDevice().setRemark(editNameEvent.msg);
                                    LiveBus.postData("switchBox", "2");
                                }

                                // Saves the cached list, whose entries now carry the new remark.
                                UserUtils.setDeviceList(UserUtils.getDeviceList());
                                // runOnUiThread keeps the text update on the main thread whatever
                                // thread delivers the event.
                                runOnUiThread(() -> holder.setText(R.id.tv_item_device_name, UserUtils.getDeviceName(bean)));


                            }

                        });


                    }
                });


                holder.getView(R.id.tv_item_unbundle).setOnClickListener(view -> {
                    if (!UserUtils.isCanOpreate(mContext)) {
                        return;
                    }

                    // Unbinding is allowed only on the current device's row, and only while its
                    // state is 1.
                    if (!UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id())) {
                        ToastUtils.showShortToast(DeviceListActivity.this, "非当前连接盒子不能解绑");
                        return;
                    }

                    if (UserUtils.getCurrentDevice().getState() != 1) {
                        ToastUtils.showShortToast(DeviceListActivity.this, "未连接盒子");
                        return;
                    }
                    DeletePop pop = new DeletePop(DeviceListActivity.this);
                    pop.setTitle("解绑后将清空个人所有数据");
                    pop.setOnFileDelListener(new DeletePop.onFileDelListener() {
                        @Override
                        public void cancle() {
                            pop.cancel();
                        }

                        @Override
                        public void sure() {
                            cancle();
                            // isLastPosition, currentUnBindDevice and currentUnBindPosition are
                            // saved before the request because the 10043 reply in msgBack reads
                            // currentUnBindDevice.
                            isLastPosition = deviceBeans.size() - 1 == holder.getLayoutPosition();
                            currentUnBindDevice = bean;
                            currentUnBindPosition = holder.getLayoutPosition();
                            ClientPersonUtils.getInstance().unBindBox(bean.getDevice_id(), DeviceListActivity.this);
                        }
                    });
                    pop.showAtLocation(Gravity.BOTTOM, -1, -1);
                });

                // Collapses this row's panel when isTouch becomes false, or when it becomes true
                // for a different row. For example, with row 2 open, tapping more on row 4 sets
                // recordPosition to 4, so row 2 collapses and row 4 stays open.
                ViewUtils.observeForView(holder.getConvertView(), R.id.lrBindAndEdit, isTouch, DeviceListActivity.this, aBoolean -> {
                    if (!aBoolean || aBoolean && holder.getLayoutPosition() != recordPosition) {

                        // If the more or switch button is visible, the panel is not open on this
                        // row, so there is nothing to animate.
                        if (holder.getView(R.id.iv_item_more).getVisibility() == View.VISIBLE || holder.getView(R.id.tv_item_switch).getVisibility() == View.VISIBLE) return;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(
                                holder.getView(R.id.lrBindAndEdit),
                                "scaleX", 1f, 0f);
                        animator.setDuration(300);
                        animator.setRepeatCount(0);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                holder.getView(R.id.lrBindAndEdit).setVisibility(View.GONE);
                                // After collapsing, the more button returns only on the current
                                // device's row and only when its state is 1.
                                holder.getView(R.id.iv_item_more).setVisibility(UserUtils.getCurrentDevice().getDevice_id().equals(bean.getDevice_id()) && UserUtils.getCurrentDevice().getState() == 1 ? View.VISIBLE : View.GONE);
                            }
                        });
                        animator.start();

                    }
                });


            }
        };
        rvDeviceList.setAdapter(baseQuickAdapter);


    }

    /**
     * Shared open/close signal for every row's action panel; true means a panel was just opened at
     * recordPosition.
     */
    MutableLiveData<Boolean> isTouch = new MutableLiveData<>();
    /**
     * Layout position of the row whose panel was opened last; -1 until one is opened.
     */
    int recordPosition = -1;
    /**
     * The device whose name is being edited; only its rename event is applied.
     */
    MyDeviceBean editingBean;

    public void onViewClicked(View view) {

        // Repeated clicks on the same view id that AntiShake rejects are dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_title_1:
                break;
            case R.id.tv_scan_add_device:
                if (!UserUtils.isCanOpreate(this)) {
                    return;
                }
                // Adding a device needs the same isCanOpreate check as switching and unbinding;
                // the scan screen is started with request code 9999.
                QrManager.getInstance().startScanRegister(this,NewScanBoxActivity.class, 9999);
                break;
        }
    }

    /**
     * Reloads the cached list into the adapter and refills the current-device card, or hides the
     * card when no device is current.
     */
    public void updateOnLineDeviceInfo() {
        deviceBeans = UserUtils.getDeviceList();
        baseQuickAdapter.setNewData(deviceBeans);
        if (UserUtils.getCurrentDevice() != null) {
            cdOnLineDevice.setVisibility(View.VISIBLE);
            float progress = 0;
            try {
                // Same percentage as each list row, with the same fallback to 0 when the division
                // throws.
                progress = UserUtils.getCurrentDevice().getUsed_memory() * 100 / UserUtils.getCurrentDevice().getTotal_memory();

            } catch (Exception e) {
            }
            sbUsage.setProgress((int) progress);
            tvBindNum.setText(UserUtils.getCurrentDevice().getBind_num() + "人");
            tvUsageStorage.setText(NumUtils.getNetFileSizeDescription(UserUtils.getCurrentDevice().getUsed_memory()) + "/" + NumUtils.getNetFileSizeDescription(
                    UserUtils.getCurrentDevice().getTotal_memory()));
            tvDeviceName.setText(UserUtils.getDeviceName(UserUtils.getCurrentDevice()));

        } else {
            cdOnLineDevice.setVisibility(View.GONE);
        }

    }

    @Override
    public void connectBack(Message message) {
        // 5: box switched
        if (message.what == 5) {
            // The callback may come off the main thread, so UI work is posted to it and skipped
            // once the activity is finishing.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showShortToast(PboxApplication.mInstance, "切换成功");
                updateOnLineDeviceInfo();
            });


        }

    }


    /**
     * Set by the unbind dialog's sure() and read by the 10043 reply.
     */
    MyDeviceBean currentUnBindDevice;
    int currentUnBindPosition;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registration made in initViews so box events stop reaching this destroyed
        // activity.
        ClientPersonUtils.getInstance().getClientPerson().setBoxConnectCallBack(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        View view = getCurrentFocus();
        // Touches that no child view consumes reach this method; posting false collapses any open
        // panel, and returning true consumes the event.
        isTouch.postValue(false);
        return true;
    }

    /**
     * Set in sure() to whether the unbound row was the last one in deviceBeans.
     */
    boolean isLastPosition;

    @Override
    public void msgBack(int reqId, int rs, String rs1, String s1) {
        try {
            // 10051: box list reply
            if (reqId == 10051) {
                // The reply is JSON whose "items" array is parsed into MyDeviceBean objects.
                JSONObject jB = new JSONObject(s1);
                deviceBeans = new Gson().fromJson(jB.getJSONArray("items").toString(), new TypeToken<List<MyDeviceBean>>() {
                }.getType());
                if (deviceBeans != null)
                    for (MyDeviceBean myDeviceBean : deviceBeans) {
                        for (MyDeviceBean deviceBean : UserUtils.getDeviceList()) {
                            if (myDeviceBean.getDevice_id().equals(deviceBean.getDevice_id())) {
                                myDeviceBean.setState(deviceBean.getState());
                                myDeviceBean.setBind_num(myDeviceBean.getBind_num());
                                myDeviceBean.setTotal_memory(myDeviceBean.total_memory);
                                myDeviceBean.setUsed_memory(myDeviceBean.used_memory);
                                myDeviceBean.utime = deviceBean.utime;
                            }

                        }

                    }
                else
                    deviceBeans = new ArrayList<>();
                runOnUiThread(() -> {
                    UserUtils.setDeviceList(deviceBeans);
                    if (UserUtils.getCurrentDevice() == null) {
                        // With no current device, the first box becomes current; for an empty list
                        // the current device is set to null.
                        UserUtils.setCurrentDevice(deviceBeans.size() > 0 ? deviceBeans.get(0) : null);
                    } else {
                        PNUtils.msg("zh-66666666666666666666666666666666666");
                        // Any value other than "2" makes this screen's own switchBox observer call
                        // updateOnLineDeviceInfo.
                        postData("switchBox", "111111");
                    }
                    baseQuickAdapter.setNewData(UserUtils.getDeviceList());

                });

            }

            // 10043: unbind reply
            if (reqId == 10043) {
                // Clears everything stored locally for the unbound box: the user's box entry, the
                // binding record and its file and upload records.
                UserUtils.removeCurrentUserBoxByBoxId(currentUnBindDevice.getDevice_id());
                UserUtils.removeBidingBox(currentUnBindDevice.getDevice_id());
                DbHelp.getFilesDao().deleteUploadByDevice(currentUnBindDevice.getDevice_id());
                DbHelp.getFilesDao().deleteList(currentUnBindDevice.getDevice_id());
                UserUtils.setDeviceList(deviceBeans);
                // These steps read the current device and current user, so they must run before
                // loginOut clears the session.
                UserUtils.removeCurrentUserBoxByBoxId(UserUtils.getCurrentDevice().getDevice_id());
                ClientPersonUtils.getInstance().deleteOuYuCode(UserUtils.getCurrentDevice().getDevice_id(), UserUtils.getCurrentUser().getUser_name(), this);
                UserUtils.loginOut(true);
                ToastUtils.showToast("解绑成功");
                // Blocks the callback thread for two seconds after the toast, before the other
                // screens are closed.
                Thread.sleep(2000);
                // Every tracked activity except DeviceListActivity instances is finished;
                // handleIntent then decides where to go next.
                for (Activity a : activities) {
                    if (a instanceof DeviceListActivity) {

                    } else {
                        a.finish();
                    }
                }
                UserUtils.handleIntent(this, false);

            }


        } catch (Exception e) {
            // Any failure, such as malformed JSON or a null currentUnBindDevice, is printed and
            // swallowed, leaving the list and session as they were at that point.
            e.printStackTrace();
        }


    }
}
