/*
 * Collects the settings for one health device and sends them to the server. The device comes as a
 * DeviceTypeBean in the intent extras under "data_map_device_info". The user picks a family member
 * (read back in onActivityResult), and can set a sleep reminder time with a time picker and a
 * report rate with a pop window. decodeClickView recomputes whether Save is enabled each time the
 * family-member or sleep-time text changes. Saving builds a SelfHealthDeviceBean and sends it
 * through ClientPersonUtils with this activity as the callback, and msgBack handles the reply.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.family.view.activity.FamilyManagerActivity;
import com.tc.pbox.moudel.health.bean.SelfHealthDeviceBean;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.LocationRatePopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.core.connection.ClientPerson;

public class HealthSelfDeviceInfoAddActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private static final String TAG = HealthSelfDeviceInfoAddActivity.class.getSimpleName();

    /**
     * Written as the sleep-reminder switch value: 1 when the switch is checked, 0 when it is not.
     */
    private static final int STATE_OPEN = 1;

    private static final int STATE_CLOSE = 0;

    TextView title;
    LinearLayout llParent;
    ImageView iv_head;
    TextView tv_change;
    Switch sw_sleep_alarm;
    TextView tv_sleep_time;
    TextView tv_save;
    RelativeLayout rl_sleep_time;
    RelativeLayout rl_rate;
    TextView tv_rate;

    TimePickerView timePickerView;
    List<FamilyPersonInfoBean> familyPersonLists = new ArrayList<>();
    FamilyManagerActivity.FamilyPersonAdapter adapter;

    /**
     * Numeric report rate, 10 until the rate pop window reports a choice. It is sent only when the
     * device type is 8.
     */
    int mRate = 10;

    /**
     * Stays null until onActivityResult receives a chosen person, and while null it keeps Save
     * disabled and blocks saving.
     */
    FamilyPersonInfoBean selectFamilyPerson;

    /**
     * Set in initData from the launching intent and read again when saving.
     */
    DeviceTypeBean mDeviceType;


    /**
     * Binds the views and sends clicks on five of them to onViewClicked, which tells them apart by
     * view id.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_self_device_info_add);

        title = findViewById(R.id.tv_title_1);
        llParent = findViewById(R.id.ll_parent);
        iv_head = findViewById(R.id.iv_head);
        tv_change = findViewById(R.id.tv_change);
        sw_sleep_alarm = findViewById(R.id.sw_sleep_alarm);
        tv_sleep_time = findViewById(R.id.tv_sleep_time);
        tv_save = findViewById(R.id.tv_save);
        rl_sleep_time = findViewById(R.id.rl_sleep_time);
        rl_rate = findViewById(R.id.rl_rate);
        tv_rate = findViewById(R.id.tv_rate);
        findViewById(R.id.tv_sleep_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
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

        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });


    }

    /**
     * Installs the watchers and the switch listener before unchecking the switch. If the switch
     * starts out checked, that change fires the listener and hides the sleep-time row.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("填写健康设备信息");
        initData();
        setTextViewTextWatch();
        setSwithOnCheckedChangeListener();
        sw_sleep_alarm.setChecked(false);
    }


    /**
     * Changes to either the family-member name or the sleep time re-run decodeClickView. Setting
     * the name in onActivityResult is what first enables Save.
     */
    private void setTextViewTextWatch() {
        tv_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                decodeClickView();
            }
        });

        tv_sleep_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                decodeClickView();
            }
        });
    }


    /**
     * Save is enabled only when a family person is selected and the sleep time is not required or
     * is filled in. For example, with a person selected, the switch on and an empty time, the
     * button stays disabled until a time is picked.
     */
    private void decodeClickView() {

        boolean clickable = true;

        if (sw_sleep_alarm.isChecked() && TextUtils.isEmpty(tv_sleep_time.getText().toString())) {
            clickable = false;
        }else{
            clickable = true;
        }

        if ( selectFamilyPerson != null && clickable){
            tv_save.setBackground(getResources().getDrawable(R.drawable.bg_btn_enable));
            tv_save.setEnabled(true);
        }else{
            tv_save.setBackground(getResources().getDrawable(R.drawable.bg_btn_disable));
            tv_save.setEnabled(false);
        }

    }


    /**
     * Reads the device description that was serialized into the extras by the launching screen.
     */
    private void initData() {

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras != null) {
            mDeviceType = (DeviceTypeBean) extras.getSerializable("data_map_device_info");

        }

        mDeviceType.getDevice_type();

    }


    /**
     * Dispatches each click by view id. Back closes the screen, Save validates and sends, and the
     * remaining three open pickers.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_save) {
            saveSelfDeviceInfo();
        } else if (id == R.id.tv_sleep_time) {
            timePickerView = initTimePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // 24-hour "HH:mm" output is the same shape the parsing below splits on ':'
                    // when the picker is reopened.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    tv_sleep_time.setText(simpleDateFormat.format(date));
                }
            });
            // Pre-fills the picker from the current text: "22:30" sets hour 22 and minute 30. Text
            // without exactly one ':' is ignored, and non-numeric parts are only logged, so the
            // picker falls back to the current time.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            String currentSleepTimeStr = tv_sleep_time.getText().toString();
            if (!TextUtils.isEmpty(currentSleepTimeStr)) {
                String[] split = currentSleepTimeStr.split(":");
                if (split != null && split.length == 2) {
                    try {
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                        calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                    } catch (Exception e) {
                        Log.e(TAG, "parse int error: " + e.getLocalizedMessage());
                    }

                }
            }
            timePickerView.setDate(calendar);
            timePickerView.show(llParent);
        } else if (id == R.id.tv_change) {

            // Sends -1 when no one is chosen yet, otherwise the chosen person's family user id.
            Bundle bundle = new Bundle();
            if (selectFamilyPerson == null) {
                bundle.putInt("select_family_id", -1);
            } else {
                bundle.putInt("select_family_id", selectFamilyPerson.getFamilyUserId());
            }
            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);

        } else if (id == R.id.tv_rate) {

            // The pop window gets the current rate label. Its callback stores the number in mRate
            // and shows the label in tv_rate.
            LocationRatePopWindow locationRatePopWindow = new LocationRatePopWindow
                    (this, tv_rate.getText().toString());
            locationRatePopWindow.setListener(new LocationRatePopWindow.SelectDateListener() {
                @Override
                public void callBack(String rate, int rateNumber, int position) {
                    mRate = rateNumber;
                    tv_rate.setText(rate);

                }
            });
            locationRatePopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Fills the bean from the chosen person, the scanned device's sequence, name, model and
     * address info, and the sleep settings. The sleep time is set only when non-empty. Device type
     * 8 also carries mRate and uses addLocationHealthDevice; every other type uses
     * addSelfHealthDevice. The reply arrives in msgBack.
     */
    private void saveSelfDeviceInfo() {

        if (!checkDataVaid()) {
            return;
        }

        Log.d(TAG, "========saveSelfDeviceInfo");
        SelfHealthDeviceBean selfHealthDeviceBean = new SelfHealthDeviceBean();
        selfHealthDeviceBean.setFamilyUserId(selectFamilyPerson.getFamilyUserId());
        selfHealthDeviceBean.setSequence(mDeviceType.getSequence());
        selfHealthDeviceBean.setName(mDeviceType.getName());
        selfHealthDeviceBean.setModel(mDeviceType.getModel());
        selfHealthDeviceBean.setAddrInfo(mDeviceType.getAddr_info());
        int sleepAlarmSwitch = sw_sleep_alarm.isChecked() ? STATE_OPEN : STATE_CLOSE;
        selfHealthDeviceBean.setSleepTimeSwitch(sleepAlarmSwitch);
        if (!TextUtils.isEmpty(tv_sleep_time.getText().toString())) {
            selfHealthDeviceBean.setSleepTime(tv_sleep_time.getText().toString());
        }

        final int device_type = mDeviceType.getDevice_type();
        if (device_type == 8) {
            selfHealthDeviceBean.setReportRate(mRate);
            ClientPersonUtils.getInstance().addLocationHealthDevice(selfHealthDeviceBean, this);
        } else {
            ClientPersonUtils.getInstance().addSelfHealthDevice(selfHealthDeviceBean, this);
        }
    }


    /**
     * Mirrors the Save-button rule but also rejects a negative family user id or an empty name. It
     * shows a toast for the first failed check and returns false.
     */
    private boolean checkDataVaid() {
        String toastContent = "";
        if (selectFamilyPerson == null || selectFamilyPerson.getFamilyUserId() < 0
                || TextUtils.isEmpty(tv_change.getText())) {
            toastContent = "请先选择家人";
            ToastUtils.showToast(toastContent);
            return false;
        }
        if (sw_sleep_alarm.isChecked()) {
            if (TextUtils.isEmpty(tv_sleep_time.getText().toString())) {
                toastContent = "请填写入睡提醒时间";
                ToastUtils.showToast(toastContent);
                return false;
            }
        }


        return true;
    }


    private void setSwithOnCheckedChangeListener() {
        sw_sleep_alarm.setOnCheckedChangeListener((buttonView, isChecked) -> rl_sleep_time.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }


    /**
     * Acts only on result code 300. It takes the "select_family" extra, shows its avatar and name,
     * and setting the name re-runs decodeClickView through the text watcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 300) {
            selectFamilyPerson = (FamilyPersonInfoBean) data.getExtras().getSerializable("select_family");
            if (selectFamilyPerson != null) {
                GlideUtils.loadOvalImage(this, selectFamilyPerson.getUserAvatar(), iv_head);
                tv_change.setText(selectFamilyPerson.getUserName());
            }
        }

    }


    /**
     * Server reply to the save request. Code 0 opens the success screen and closes this one; any
     * other code shows the returned message.
     */
    @Override
    public void msgBack(int senquece, int code, String msg, String bs) {

        Log.d(TAG, "code is: " + code + " ; and msg is: " + msg);
        hideProgressBar();
        if (code == 0) {
            startActivity(HealthDeviceAddSuccessActivity.class);
            finish();
        } else {
            ToastUtils.showToast(msg);
        }

    }

    /**
     * The six flags select year, month, day, hour, minute and second, so only hour and minute
     * wheels appear. In dialog mode the container is stretched to full width at the bottom, with a
     * slide animation and a 0.3 dim behind it.
     */
    private TimePickerView initTimePicker(OnTimeSelectListener listener) {

        boolean[] type = {false, false, false, true, true, false};
        TimePickerView build = new TimePickerBuilder(this, listener)
                .setType(type)
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        Dialog dialog = build.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            build.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return build;
    }

    /**
     * Returns the same layout that onCreate sets.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_self_device_info_add;
    }
}
