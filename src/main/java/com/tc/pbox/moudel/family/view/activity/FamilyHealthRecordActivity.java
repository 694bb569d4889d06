/*
 * Lets the user view and edit one family member's health alert settings: a daily step goal, upper
 * and lower limits for high and low blood pressure, and pulse limits, each group behind its own
 * switch. The member arrives as a serialized FamilyPersonInfoBean in the intent extras and is then
 * reloaded through ClientPersonUtils, whose answer comes back asynchronously in msgBack and is
 * written into the views by initFamilyView. Limit values are picked in bottom pop-up windows that
 * write their choice straight into the matching TextView. Saving validates the enabled groups,
 * copies the view texts back into the shared bean and sends it for update; a successful update
 * closes the screen.
 */
package com.tc.pbox.moudel.family.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.velnelix.ouyu.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.network.NetWorkUtils;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.HealthMeasureDataPopWindow;
import com.tc.pbox.view.dialog.StepRatePopWindow;

import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.RtcUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the ClientPerson.MsgCallBack1 for both the query and the update call, so
 * every server reply for this screen arrives in msgBack.
 */
public class FamilyHealthRecordActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private static final String TAG = "FamilyHealthRecordActivity";

    /**
     * Switch flags in the bean use 1 for on; initFamilyView compares against STATE_OPEN and
     * updateFamilyHealthRecord writes 1 or 0 back.
     */
    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSE = 0;

    TextView title, tvRight;
    LinearLayout llParent;
    ImageView iv_avatar;
    TextView tv_name;
    Switch sw_day_step, sw_blood_alarm, sw_pulse_alarm;
    TextView tvGoalStep, tvHighPressureUpperLimit, tvHighPressureLowerLimit,
            tvLowPressureUpperLimit, tvLowPressureLowerLimit, tvPulseUpperLimit, tvPulseLowerLimit;
    RelativeLayout rl_day_step, rl_high_pressure_upper_limit, rl_high_pressure_lower_limit,
            rl_low_pressure_upper_limit, rl_low_pressure_lower_limit, rl_pulse_upperlimit, rl_pulse_lowerlimit;

    /**
     * The one member record shared by loading, display and saving; it is set from the intent,
     * replaced by the first item of a query reply, and changed in place before an update.
     */
    FamilyPersonInfoBean mFamilyPerson;
    /**
     * Holds only the most recently opened limit picker; each limit row click builds a new one and
     * overwrites this field.
     */
    HealthMeasureDataPopWindow healthMeasureDataPopWindow;


    /**
     * Binds every view field and routes all row, save and back clicks into onViewClick; initViews
     * reads these fields, so the binding must already be done when it runs.
     */
    @Override
    protected void onCreate() {
        title = (TextView) findViewById(R.id.tv_title_1);
        tvRight = (TextView) findViewById(R.id.tv_right);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);

        iv_avatar = (ImageView) findViewById(R.id.iv_family_avatar);
        tv_name = (TextView) findViewById(R.id.tv_family_name);

        sw_day_step = (Switch) findViewById(R.id.sw_day_step);
        tvGoalStep = (TextView) findViewById(R.id.tv_goal_step);
        sw_blood_alarm = (Switch) findViewById(R.id.sw_blood_alarm);
        tvHighPressureUpperLimit = (TextView) findViewById(R.id.tv_high_pressure_upper_limit);
        tvHighPressureLowerLimit = (TextView) findViewById(R.id.tv_high_pressure_lower_limit);
        tvLowPressureUpperLimit = (TextView) findViewById(R.id.tv_low_pressure_upper_limit);
        tvLowPressureLowerLimit = (TextView) findViewById(R.id.tv_low_pressure_lower_limit);
        sw_pulse_alarm = (Switch) findViewById(R.id.sw_pulse_alarm);
        tvPulseUpperLimit = (TextView) findViewById(R.id.tv_pulse_upper_limit);
        tvPulseLowerLimit = (TextView) findViewById(R.id.tv_pulse_lower_limit);

        rl_day_step = (RelativeLayout) findViewById(R.id.rl_day_step);
        rl_high_pressure_upper_limit = (RelativeLayout) findViewById(R.id.rl_high_pressure_upper_limit);
        rl_high_pressure_lower_limit = (RelativeLayout) findViewById(R.id.rl_high_pressure_lower_limit);
        rl_low_pressure_upper_limit = (RelativeLayout) findViewById(R.id.rl_low_pressure_upper_limit);
        rl_low_pressure_lower_limit = (RelativeLayout) findViewById(R.id.rl_low_pressure_lower_limit);
        rl_pulse_upperlimit = (RelativeLayout) findViewById(R.id.rl_pulse_upperlimit);
        rl_pulse_lowerlimit = (RelativeLayout) findViewById(R.id.rl_pulse_lowerlimit);

        // Each clickable row shares the single dispatcher below, which tells them apart by view
        // id.
        findViewById(R.id.rl_pulse_lowerlimit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_pulse_upperlimit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_low_pressure_lower_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_low_pressure_upper_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_high_pressure_lower_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_high_pressure_upper_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.rl_day_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
    }

    /**
     * Sets the title and the save label, then wires the switches before the data arrives so that
     * any later switch change also toggles its rows.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("健康档案");
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#00B7EE"));

        setSwithOnCheckedChangeListener();

        // initData must run before loadData because it fills mFamilyPerson, whose family user id
        // is the key for the query.
        initData();

        loadData(mFamilyPerson.getFamilyUserId());
    }

    /**
     * Reads the member passed under the "familyObject" extra and shows its avatar and name at
     * once, before the fresh copy from the server arrives.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFamilyPerson = (FamilyPersonInfoBean) bundle.getSerializable("familyObject");
        }

        //初始化头像、备注
        GlideUtils.loadOvalImage(this, mFamilyPerson.getUserAvatar(), iv_avatar);
        tv_name.setText(mFamilyPerson.getUserName());
    }

    /**
     * Starts the member query unless the RTC connection is flagged closed or the network is down,
     * in which case it only shows a disconnected toast and leaves the fields empty.
     */
    private void loadData(Integer id) {
        if (RtcUtils.closed || !NetWorkUtils.isNetworkAvailable()) {
            ToastUtil.toast("网络连接断开");
            return;
        }

        showProgressBar();
        // Passing this as the callback means the reply, and the hiding of the progress bar, happen
        // in msgBack.
        ClientPersonUtils.getInstance().queryFamilyPerson(id, this);
    }

    /**
     * Dispatches clicks by view id: back closes, save runs the update, and each row opens a picker
     * seeded with the row's current value.
     */
    public void onViewClick(View v) {
        // When AntiShake.check reports true for this id the click is dropped, so rapid repeated
        // taps do not open two pickers or send two updates.
        if (AntiShake.check(v.getId())) {
            return;
        }

        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            updateFamilyHealthRecord();
        } else if (v.getId() == R.id.rl_day_step) {
            // The step picker is seeded with the shown goal, or with "10000" when nothing has been
            // set yet.
            String text = tvGoalStep.getText().toString();
            if (TextUtils.isEmpty(text)) {
                text = "10000"; //默认10000
            }
            StepRatePopWindow popWindow = new StepRatePopWindow(FamilyHealthRecordActivity.this, text);
            // The picker hands back the chosen step as text, which goes straight into tvGoalStep;
            // the second callback argument is ignored.
            popWindow.setListener((step, posi) -> tvGoalStep.setText(step));
            popWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_high_pressure_upper_limit) {
            // For each upper limit the paired lower limit is read first and passed to the picker
            // in place of its fixed value; -1 marks an empty field and makes the fixed value be
            // used. Example: lower limit showing "100" gives new HealthMeasureDataPopWindow(this,
            // 180, 100, 140, current).
            int min = -1;
            String lowerLimit = tvHighPressureLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(lowerLimit)) {
                min = Integer.parseInt(lowerLimit);
            }

            // curValue stays -1 when the field is empty, and is then passed to the picker as is.
            int curValue = -1;
            String curValueString = tvHighPressureUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, 180, min == -1 ? 90 : min, 140, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvHighPressureUpperLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_high_pressure_lower_limit) {
            // For a lower limit the paired upper limit replaces the first constructor argument
            // instead. Example: upper limit showing "150" gives (this, 150, 90, 90, current); an
            // empty upper limit falls back to 180.
            int max = -1;
            String upperLimit = tvHighPressureUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(upperLimit)) {
                max = Integer.parseInt(upperLimit);
            }

            int curValue = -1;
            String curValueString = tvHighPressureLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, max == -1 ? 180 : max, 90, 90, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvHighPressureLowerLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_low_pressure_upper_limit) {
            // Low pressure follows the same pairing with its own fixed values: 110 as the first
            // argument and 60 as the default second argument, with 90 third.
            int min = -1;
            String lowerLimit = tvLowPressureLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(lowerLimit)) {
                min = Integer.parseInt(lowerLimit);
            }

            int curValue = -1;
            String curValueString = tvLowPressureUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, 110, min == -1 ? 60 : min, 90, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvLowPressureUpperLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_low_pressure_lower_limit) {
            // An empty low pressure upper limit falls back to 110 as the first argument; otherwise
            // its shown value is used.
            int max = -1;
            String upperLimit = tvLowPressureUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(upperLimit)) {
                max = Integer.parseInt(upperLimit);
            }

            int curValue = -1;
            String curValueString = tvLowPressureLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, max == -1 ? 110 : max, 60, 90, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvLowPressureLowerLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_pulse_upperlimit) {
            // Pulse upper limit uses 160 as the first argument, 60 as the fallback second argument
            // and 100 third.
            int min = -1;
            String lowerLimit = tvPulseLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(lowerLimit)) {
                min = Integer.parseInt(lowerLimit);
            }

            int curValue = -1;
            String curValueString = tvPulseUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, 160, min == -1 ? 60 : min, 100, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvPulseUpperLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);

        } else if (v.getId() == R.id.rl_pulse_lowerlimit) {
            // Pulse lower limit takes the shown upper limit as its first argument, or 160 when
            // empty, with 40 and 60 after it.
            int max = -1;
            String upperLimit = tvPulseUpperLimit.getText().toString();
            if (!TextUtils.isEmpty(upperLimit)) {
                max = Integer.parseInt(upperLimit);
            }

            int curValue = -1;
            String curValueString = tvPulseLowerLimit.getText().toString();
            if (!TextUtils.isEmpty(curValueString)) {
                curValue = Integer.parseInt(curValueString);
            }

            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(this, max == -1 ? 160 : max, 40, 60, curValue);//初始化
            healthMeasureDataPopWindow.setListener(value -> tvPulseLowerLimit.setText(value+""));
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Writes the form back into mFamilyPerson and sends it; the reply is handled in msgBack, where
     * success closes the screen.
     */
    private void updateFamilyHealthRecord() {
        // Validation runs first so a half-filled enabled group never reaches the bean or the
        // server.
        if (!checkDataVaid()) return;

        // Switch states are always written, even when their limits are empty; an empty text field
        // leaves the bean's earlier value unchanged rather than clearing it.
        mFamilyPerson.setStepGoalSwitch(sw_day_step.isChecked()?1:0);
        // Integer.parseInt expects digits; the texts are only ever filled from bean integers or
        // picker results.
        if (!TextUtils.isEmpty(tvGoalStep.getText().toString())) {
            mFamilyPerson.setStepGoal(Integer.parseInt(tvGoalStep.getText().toString()));
        }

        mFamilyPerson.setBloodPressureSwitch(sw_blood_alarm.isChecked()?1:0);
        if (!TextUtils.isEmpty(tvHighPressureUpperLimit.getText().toString())) {
            mFamilyPerson.setHighPressureUpperLimit(Integer.parseInt(tvHighPressureUpperLimit.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvHighPressureLowerLimit.getText().toString())) {
            mFamilyPerson.setHighPressureLowerLimit(Integer.parseInt(tvHighPressureLowerLimit.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvLowPressureUpperLimit.getText().toString())) {
            mFamilyPerson.setLowPressureUpperLimit(Integer.parseInt(tvLowPressureUpperLimit.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvLowPressureLowerLimit.getText().toString())) {
            mFamilyPerson.setLowPressureLowerLimit(Integer.parseInt(tvLowPressureLowerLimit.getText().toString()));
        }

        mFamilyPerson.setAbnormalPulseSwitch(sw_pulse_alarm.isChecked()?1:0);
        if (!TextUtils.isEmpty(tvPulseLowerLimit.getText().toString())) {
            mFamilyPerson.setHeartRateLowerLimit(Integer.parseInt(tvPulseLowerLimit.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvPulseUpperLimit.getText().toString())) {
            mFamilyPerson.setHeartRateUpperLimit(Integer.parseInt(tvPulseUpperLimit.getText().toString()));
        }


        // The bean is already modified by the time the network is checked, so a failed send still
        // leaves the edited values in mFamilyPerson for the next save attempt.
        if (RtcUtils.closed || !NetWorkUtils.isNetworkAvailable()) {
            ToastUtil.toast("网络连接断开");
            return;
        }

        showProgressBar();
        ClientPersonUtils.getInstance().updateFamilyPerson(mFamilyPerson, this);
    }

    /**
     * Handles replies by cmd and code: a successful 10094 is parsed as a member list and shown, a
     * successful 10092 confirms the save and closes, and a failure for either shows the server
     * message or a generic one. Other cmds are only logged.
     */
    @Override
    public void msgBack(int cmd, int code, String msg, String data) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + data);

        if (code == 0 && cmd == 10094) {
            // 成功，转换成户口对象
            Gson gson = new Gson();

            try {
                Log.d(TAG, "server return: " + data);
                // The payload is an object whose "items" array is converted by Gson into a list of
                // FamilyPersonInfoBean; a missing array or bad JSON is caught as JSONException and
                // only logged.
                JSONObject jobject = new JSONObject(data);
                //家庭成员集合
                final List<FamilyPersonInfoBean> familyList = gson.fromJson(jobject.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                }.getType());
                // View updates are posted with runOnUiThread so they are applied on the main
                // thread whatever thread delivered the reply.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null list keeps the intent copy and leaves the form
                        // untouched.
                        if (familyList != null && familyList.size() > 0) {
                            mFamilyPerson = familyList.get(0);
                            initFamilyView();
                        }
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
            }

            // The progress bar is hidden on this path whether or not parsing succeeded.
            hideProgressBar();

        } else if (code == 0 && cmd == 10092) {
            hideProgressBar();

            ToastUtils.showToast("修改成功");
            finish();
        } else if (code != 0 && (cmd == 10094 || cmd == 10092)) {
            hideProgressBar();

            ToastUtils.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
        }
    }

    /**
     * Copies the loaded bean into the form: each switch from its flag, each group's rows shown or
     * hidden to match, and each limit field only when its value is positive.
     */
    private void initFamilyView() {
        sw_day_step.setChecked(mFamilyPerson.getStepGoalSwitch()==STATE_OPEN);
        // Visibility is also set directly because the change listener fires only when setChecked
        // actually changes the state, so an already-off switch would otherwise keep stale row
        // visibility.
        rl_day_step.setVisibility(sw_day_step.isChecked()?View.VISIBLE:View.GONE);
        // Zero or negative values leave the field as it was, so they show as empty and later count
        // as unset in validation and saving.
        if (mFamilyPerson.getStepGoal() > 0) {
            tvGoalStep.setText(mFamilyPerson.getStepGoal()+"");
        }

        sw_blood_alarm.setChecked(mFamilyPerson.getBloodPressureSwitch()==STATE_OPEN);
        rl_high_pressure_upper_limit.setVisibility(sw_blood_alarm.isChecked()?View.VISIBLE:View.GONE);
        rl_high_pressure_lower_limit.setVisibility(sw_blood_alarm.isChecked()?View.VISIBLE:View.GONE);
        rl_low_pressure_upper_limit.setVisibility(sw_blood_alarm.isChecked()?View.VISIBLE:View.GONE);
        rl_low_pressure_lower_limit.setVisibility(sw_blood_alarm.isChecked()?View.VISIBLE:View.GONE);
        if (mFamilyPerson.getHighPressureUpperLimit() > 0) {
            tvHighPressureUpperLimit.setText(mFamilyPerson.getHighPressureUpperLimit()+"");
        }
        if (mFamilyPerson.getHighPressureLowerLimit() > 0) {
            tvHighPressureLowerLimit.setText(mFamilyPerson.getHighPressureLowerLimit()+"");
        }
        if (mFamilyPerson.getLowPressureUpperLimit() > 0) {
            tvLowPressureUpperLimit.setText(mFamilyPerson.getLowPressureUpperLimit()+"");
        }
        if (mFamilyPerson.getLowPressureLowerLimit() > 0) {
            tvLowPressureLowerLimit.setText(mFamilyPerson.getLowPressureLowerLimit()+"");
        }

        sw_pulse_alarm.setChecked(mFamilyPerson.getAbnormalPulseSwitch()==STATE_OPEN);
        rl_pulse_upperlimit.setVisibility(sw_pulse_alarm.isChecked()?View.VISIBLE:View.GONE);
        rl_pulse_lowerlimit.setVisibility(sw_pulse_alarm.isChecked()?View.VISIBLE:View.GONE);
        if (mFamilyPerson.getHeartRateUpperLimit() > 0) {
            tvPulseUpperLimit.setText(mFamilyPerson.getHeartRateUpperLimit()+"");
        }
        if (mFamilyPerson.getHeartRateLowerLimit() > 0) {
            tvPulseLowerLimit.setText(mFamilyPerson.getHeartRateLowerLimit()+"");
        }

        // The three switches are made visible only after real data has been applied to them.
        sw_day_step.setVisibility(View.VISIBLE);
        sw_blood_alarm.setVisibility(View.VISIBLE);
        sw_pulse_alarm.setVisibility(View.VISIBLE);
    }

    /**
     * Checks only the groups whose switch is on: all their fields must be non-empty. Groups are
     * checked in the order step, blood pressure, pulse, and only the first failing one is toasted.
     */
    private boolean checkDataVaid() {
        if (sw_day_step.isChecked() && TextUtils.isEmpty(tvGoalStep.getText().toString())) {
            ToastUtils.showToast("请填写目标步数");
            return false;

        } else if (sw_blood_alarm.isChecked() && (TextUtils.isEmpty(tvHighPressureUpperLimit.getText().toString())
                || TextUtils.isEmpty(tvHighPressureLowerLimit.getText().toString())
                || TextUtils.isEmpty(tvLowPressureUpperLimit.getText().toString())
                || TextUtils.isEmpty(tvLowPressureLowerLimit.getText().toString()))) {
            ToastUtils.showToast("请填写血压异常上下限");
            return false;

        } else if (sw_pulse_alarm.isChecked() && (TextUtils.isEmpty(tvPulseUpperLimit.getText().toString())
                || TextUtils.isEmpty(tvPulseLowerLimit.getText().toString()))) {
            ToastUtils.showToast("请填写脉搏上下限");
            return false;
        }

        return true;
    }

    /**
     * Keeps each group's rows in step with its switch: on shows them, off hides them with GONE so
     * they take no space; the limit values stay in their fields while hidden.
     */
    private void setSwithOnCheckedChangeListener() {
        sw_day_step.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rl_day_step.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
        sw_blood_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rl_high_pressure_upper_limit.setVisibility(isChecked?View.VISIBLE:View.GONE);
                rl_high_pressure_lower_limit.setVisibility(isChecked?View.VISIBLE:View.GONE);
                rl_low_pressure_upper_limit.setVisibility(isChecked?View.VISIBLE:View.GONE);
                rl_low_pressure_lower_limit.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
        sw_pulse_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rl_pulse_upperlimit.setVisibility(isChecked?View.VISIBLE:View.GONE);
                rl_pulse_lowerlimit.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * Supplies the layout that holds every view id bound in onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_family_health_record;
    }
}
