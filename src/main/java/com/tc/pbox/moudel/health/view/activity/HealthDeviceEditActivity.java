/*
 * Edits a health device the user owns. The header views, the family member and the device image
 * are filled from a QuerySelfHealthDeviceBean passed in the intent extras. The full
 * SelfHealthDeviceBean is then requested from the server as command 10104. Save (10101) and delete
 * (10102) both act on that fetched bean and do nothing until its reply has been parsed. Replies
 * for all three commands arrive in msgBack, which hides the progress bar and, on success of save
 * or delete, closes the screen. The family member can be replaced through a picker screen whose
 * result arrives in onActivityResult, and the sleep time is chosen in an hour-and-minute dialog.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.URLConfig;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.QuerySelfHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelfHealthDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.ConfirmPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.linphone.core.connection.ClientPerson;

/**
 * Implements MsgCallBack1 because each ClientPersonUtils request passes this activity as the
 * callback, so every server reply for this screen is routed to msgBack.
 */
public class HealthDeviceEditActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {


    private static final String TAG = "HealthDeviceEditActivity";
    TextView title;
    TextView tv_right;
    LinearLayout llParent;
    ImageView iv_head;
    TextView tv_change;
    TextView tv_device_name;
    TextView tv_device_model;
    Switch sw_sleep_alarm;
    TextView tv_sleep_time;
    RelativeLayout rl_sleep_time;
    ImageView iv_device_img;
    private TextView tv_imei;
    /**
     * Null until the 10104 reply parses; save and delete return early while it is null, and both
     * send this bean's data rather than the intent bean's.
     */
    SelfHealthDeviceBean selfHealthDeviceBean;
    /**
     * Read from the intent extras; supplies the header texts, the image query and the device id
     * used for the 10104 request.
     */
    QuerySelfHealthDeviceBean querySelfHealthDeviceBean;

    /**
     * The family member linked to the device; its id is copied into the device bean on save, and
     * the picker result replaces it.
     */
    FamilyPersonInfoBean selectFamilyPerson;

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_device_edit;
    }

    @Override
    protected void onCreate() {
        title = (TextView) findViewById(R.id.tv_title_1);
        tv_right = (TextView) findViewById(R.id.tv_right);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_device_model = (TextView) findViewById(R.id.tv_device_model);
        tv_imei = (TextView) findViewById(R.id.tv_imei);
        sw_sleep_alarm = (Switch) findViewById(R.id.sw_sleep_alarm);
        tv_sleep_time = (TextView) findViewById(R.id.tv_sleep_time);
        rl_sleep_time = (RelativeLayout) findViewById(R.id.rl_sleep_time);
        iv_device_img = (ImageView) findViewById(R.id.iv_device_img);
        findViewById(R.id.tv_remove).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_sleep_time).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_change).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_right).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("编辑健康设备信息");
        tv_right.setText("保存");
        tv_right.setTextColor(Color.parseColor("#23B9FF"));
        // Order matters: initData must set querySelfHealthDeviceBean before loadSelfDeviceData
        // reads its health device id.
        initData();
        loadSelfDeviceData();
        setSwithOnCheckedChangeListener();

    }

    private void initData() {

        // If this extra is absent, initData returns early and leaves the views as laid out.
        querySelfHealthDeviceBean = (QuerySelfHealthDeviceBean) getIntent().getExtras().getSerializable("querySelfHealthDevice");

        if (querySelfHealthDeviceBean == null) {
            return;
        }

        // Builds the current linked member from the intent bean, so saving works without picking a
        // member again.
        selectFamilyPerson = new FamilyPersonInfoBean(Integer.valueOf(querySelfHealthDeviceBean.getFamilyUserId()), querySelfHealthDeviceBean.getFamilyUserName(), querySelfHealthDeviceBean.getFamilyUserAvatar());

        GlideUtils.loadOvalImage(this, selectFamilyPerson.getUserAvatar(), iv_head);

        // With no name, the placeholder text "无关联人" is shown; checkDataValid treats that exact
        // text as no member chosen.
        if (!TextUtils.isEmpty(selectFamilyPerson.getUserName())) {

            tv_change.setText(selectFamilyPerson.getUserName());

        } else {
            tv_change.setText("无关联人");
            iv_head.setImageResource(R.mipmap.head_defult_ico);
        }

        tv_device_name.setText(querySelfHealthDeviceBean.getName());

        tv_device_model.setText(querySelfHealthDeviceBean.getModel());

        tv_imei.setText(querySelfHealthDeviceBean.getSequence());

        // Name and model are URI-encoded, so a name such as "A B" becomes "A%20B" and an "&" in a
        // name cannot split the query; ic_shoubiao is the fallback image.
        GlideUtils.loadImg(this, URLConfig.BASE_URL + "/device/image?name=" + Uri.encode(querySelfHealthDeviceBean.getName()) + "&model=" + Uri.encode(querySelfHealthDeviceBean.getModel()), iv_device_img, R.mipmap.ic_shoubiao);


    }

    private void loadSelfDeviceData() {

        // The progress bar is hidden again in msgBack when the 10104 reply arrives, whether it
        // succeeds or fails.
        showProgressBar();
        Log.d(TAG, "loadSelfDeviceData HealthDeviceId : " + querySelfHealthDeviceBean.getHealthDeviceId());
        ClientPersonUtils.getInstance().querySelfHealthDevice(querySelfHealthDeviceBean.getHealthDeviceId(), this);

    }

    private void initSelfDeviceView() {
    }

    public void onViewClicked(View view) {

        int viewId = view.getId();

        if (viewId ==  R.id.iv_back ) {
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        } else if (viewId ==  R.id.tv_right ) {

            updateHealthSelfDevice();

        } else if (viewId ==  R.id.tv_sleep_time ) {

            // The picker callback formats the chosen date as 24-hour "HH:mm", for example 21:05,
            // and writes it back to the same text view.
            TimePickerView timePickerView = initTimePicker((Date date, View v) -> {

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                tv_sleep_time.setText(formatter.format(date));

            });

            // The picker opens at the current time unless the field parses: "22:30" splits into 22
            // and 30 and presets the hour and minute, while non-numeric parts are logged and the
            // current time is kept.
            Calendar defaultCalendar = Calendar.getInstance(Locale.CHINA);

            String time = tv_sleep_time.getText().toString();

            if (!TextUtils.isEmpty(time)) {

                String[] times = time.split(":");
                if (times != null && times.length == 2) {
                    try {
                        int hour = Integer.parseInt(times[0]);
                        int minute = Integer.parseInt(times[1]);
                        defaultCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        defaultCalendar.set(Calendar.MINUTE, minute);
                    } catch (Exception e) {
                        Log.e(TAG, "parse int error: " + e.getLocalizedMessage());
                    }

                }
            }
            timePickerView.setDate(defaultCalendar);
            timePickerView.show(llParent);
        } else if (viewId ==  R.id.tv_change ) {
            // The current id is passed only when a named member is selected; with the placeholder
            // shown, the bundle is sent empty.
            Bundle bundle = new Bundle();
            if (selectFamilyPerson != null) {
                if (!TextUtils.isEmpty(selectFamilyPerson.getUserName())) {
                    bundle.putInt("select_family_id", selectFamilyPerson.getFamilyUserId());
                }

            }

            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);
        } else if (viewId ==  R.id.tv_remove ) {

            // Deletion runs only on confirm; dismissing the popup leaves the device unchanged.
            new ConfirmPopupWindow(this, "确认删除该健康设备?")
                    .setListener(new ConfirmPopupWindow.OnSelectListener() {
                        @Override
                        public void onConfirmClick() {
                            deleteSelfHealthDevice();
                        }
                    }).showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        }

    }

    private void deleteSelfHealthDevice() {
        // Before the 10104 reply has parsed this returns silently, with no progress bar and no
        // message.
        if (selfHealthDeviceBean == null) {
            return;
        }
        showProgressBar();
        ClientPersonUtils.getInstance().deleteSelfHealthDevice(selfHealthDeviceBean.getHealthDeviceId(), this);
    }

    private void updateHealthSelfDevice() {

        if (!checkDataValid()) {
            return;
        }

        if (selfHealthDeviceBean == null) {
            return;
        }

        // Safe to dereference here because checkDataValid has already rejected a null member. The
        // switch is stored as 1 or 0, and the time is written only when non-empty, so a blank
        // field keeps the bean's existing sleep time.
        selfHealthDeviceBean.setFamilyUserId(selectFamilyPerson.getFamilyUserId());
        selfHealthDeviceBean.setSleepTimeSwitch(sw_sleep_alarm.isChecked() ? 1 : 0);
        if (!TextUtils.isEmpty(tv_sleep_time.getText().toString())) {
            selfHealthDeviceBean.setSleepTime(tv_sleep_time.getText().toString());
        }
        showProgressBar();
        ClientPersonUtils.getInstance().updateSelfHealthDevice(selfHealthDeviceBean, this);
    }

    private boolean checkDataValid() {

        // Rejects a null member, a negative id, an empty name text or the placeholder text, in
        // each case showing the toast "请先选择家人" ("select a family member first") and blocking the
        // save.
        if (selectFamilyPerson == null || selectFamilyPerson.getFamilyUserId() < 0 || TextUtils.isEmpty(tv_change.getText()) || tv_change.getText().equals("无关联人")) {
            ToastUtils.showToast("请先选择家人");
            return false;
        }

        return true;
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {

        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);

        // 10104: query self health device
        if (code == 0 && cmd == 10104) {

            try {
                // Parsing runs on the callback's thread; only the view work and the progress bar
                // are posted with runOnUiThread.
                selfHealthDeviceBean = new Gson().fromJson(json, SelfHealthDeviceBean.class);

                runOnUiThread(() -> {
                    if (selfHealthDeviceBean != null) {

                        initSelfDeviceView();
                    }
                    hideProgressBar();
                });

            } catch (Exception e) {

                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                hideProgressBar();
            }

        } else if (cmd == 10104) {

            // On a failed query the bean stays null, so save and delete remain inert on this
            // screen.
            hideProgressBar();

        // 10101: update self health device
        } else if (cmd == 10101) {

            // On a non-zero code the progress bar is hidden and the screen stays open with no
            // message.
            hideProgressBar();
            if (code == 0) {
                ToastUtils.showToast("修改成功");
                finish();
            }

        // 10102: delete self health device
        } else if (cmd == 10102) {

            // Same handling as an update: the success toast means "unbinding succeeded" and the
            // screen closes; a failure shows nothing.
            hideProgressBar();
            if (code == 0) {
                ToastUtils.showToast("解除绑定成功");
                finish();
            }

        }

    }

    private void setSwithOnCheckedChangeListener() {
        sw_sleep_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The switch only shows or hides the time row; its checked state is read when
                // saving.
                rl_sleep_time.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 300 carries the chosen member under "select_family"; if that extra is
        // null, the selection becomes null and checkDataValid then blocks saving.
        if (resultCode == 300) {

            selectFamilyPerson = (FamilyPersonInfoBean) data.getExtras().getSerializable("select_family");
            if (selectFamilyPerson != null) {
                GlideUtils.loadOvalImage(this, selectFamilyPerson.getUserAvatar(), iv_head);
                iv_head.setVisibility(View.VISIBLE);
                tv_change.setText(selectFamilyPerson.getUserName());
            }
        }
    }

    /**
     * The flags map to year, month, day, hour, minute and second, so only the hour and minute
     * wheels show. The dialog container is stretched full width and anchored to the bottom, and
     * the window uses a slide animation with a 30% dim.
     */
    private TimePickerView initTimePicker(OnTimeSelectListener listener) {//Dialog 模式下，在底部弹出
        TimePickerView mTimeSelectDialog = new TimePickerBuilder(this, listener)
                .setType(new boolean[]{false, false, false, true, true, false}) //分别对应年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = mTimeSelectDialog.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimeSelectDialog.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return mTimeSelectDialog;
    }

}
