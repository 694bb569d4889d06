/*
 * Shows the result of one blood-pressure measurement and lets the user save it, measure again or
 * start a new measurement. The member, the measurement and the device are read from the static
 * fields of SelectedMeasureDataBean. The member is then fetched again from the server. Both server
 * replies arrive in msgBack, which tells them apart by cmd. A reply with cmd 10094 fills the
 * screen through initView. A reply with cmd 10120 switches to the saved-state panels. Each request
 * shows the progress bar, and msgBack hides it.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.HealthMeasureDataBean;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.HealthMeasureUtils;
import com.tc.pbox.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ClientPerson.MsgCallBack1 lets the activity pass itself as the callback to
 * ClientPersonUtils, so every reply comes back through msgBack.
 */
public class HealthMeasureDataStepFinishActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {


    private static final String TAG = HealthMeasureDataStepFinishActivity.class.getSimpleName();

    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_name_model;
    TextView tv_high_pressure;
    TextView tv_lower_pressure;
    TextView tv_pulse;
    TextView measureTime;
    TextView tv_save;
    TextView tv_remeasure;
    RelativeLayout rl_measure_info;
    LinearLayout ll_save_ok;
    TextView highPressureTip;
    TextView lowPressureTip;
    TextView pulseTip;
     TextView tvContinueMeasure;
    LinearLayout llContinueMeasure;
    LinearLayout llMeasureBtn;

    /**
     * Starts as the member stored in SelectedMeasureDataBean, then is replaced by the first member
     * in the server reply, whose alert switches and limits initView reads.
     */
    FamilyPersonInfoBean selectFamily;
    /**
     * The measurement shown and uploaded; initView and initData read it without a null check in
     * initView.
     */
    HealthMeasureDataBean measureData;
    PubHealthDeviceBean pubHealthDeviceBean;

    /**
     * Only binds views; all four clickable views go through onViewClicked, so each button's action
     * lives in its switch.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_measure_data_step_finish);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_high_pressure = (TextView) findViewById(R.id.tv_high_pressure);
        highPressureTip = (TextView) findViewById(R.id.tv_high_pressure_tip);
        tv_lower_pressure = (TextView) findViewById(R.id.tv_lower_pressure);
        lowPressureTip = (TextView) findViewById(R.id.tv_low_pressure_tip);
        tv_pulse = (TextView) findViewById(R.id.tv_pulse);
        pulseTip = (TextView) findViewById(R.id.tv_pulse_tip);
        measureTime = (TextView) findViewById(R.id.tv_measure_time);
        tv_name_model = (TextView) findViewById(R.id.tv_name_model);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_remeasure = (TextView) findViewById(R.id.tv_remeasure);
        rl_measure_info = (RelativeLayout) findViewById(R.id.rl_measure_info);
        ll_save_ok = (LinearLayout) findViewById(R.id.ll_save_ok);
        tvContinueMeasure = (TextView) findViewById(R.id.tv_continue_measure);
        llContinueMeasure = (LinearLayout) findViewById(R.id.ll_continue_measure);
        llMeasureBtn = (LinearLayout) findViewById(R.id.ll_measure_btn);
        findViewById(R.id.tv_continue_measure).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_remeasure).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_save).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_measure_data_step_finish;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData must run first, because loadFamilyInfo reads selectFamily, which initData
        // fills; a null selection here would throw before any request is sent.
        initData();
        // 要显示人员的具体数据，所以需要重新从服务器查询
        loadFamilyInfo(selectFamily.getFamilyUserId());


    }

    private void loadFamilyInfo(Integer familyUserId) {
        showProgressBar();
        // The reply comes back through msgBack with cmd 10094, and msgBack hides the progress bar
        // shown just above.
        ClientPersonUtils.getInstance().queryFamilyPerson(familyUserId, this);
    }

    private void initData() {
        selectFamily = SelectedMeasureDataBean.selectFamilyPerson;
        measureData = SelectedMeasureDataBean.healthMeasureData;
        pubHealthDeviceBean = SelectedMeasureDataBean.pubHealthDevice;
        if (measureData != null) {
            // getTime() is taken as seconds; multiplying by 1000L does the math in long
            // milliseconds for Date, so large second values cannot overflow int.
            measureTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(measureData.getTime()*1000L)));
        }

    }

    /**
     * Called only from the cmd 10094 branch of msgBack, on the UI thread, after selectFamily has
     * been replaced. It also needs pubHealthDeviceBean and measureData to be non-null, since it
     * dereferences both.
     */
    private void initView() {

        // 头像显示
        GlideUtils.loadOvalImage(this, selectFamily.getUserAvatar(), iv_avatar);
        // 姓名显示
        tv_name.setText(selectFamily.getUserName());
        GlideUtils.loadOvalImage(this, selectFamily.getUserAvatar(), iv_avatar);
        // 型号显示
        tv_name_model.setText("血压计 " + pubHealthDeviceBean.getModel());

        // 高压显示
        tv_high_pressure.setText(measureData.getHighBloodPressure() + "");
        // 低压显示
        tv_lower_pressure.setText(measureData.getLowBloodPressure() + "");
        // 脉搏显示
        tv_pulse.setText(measureData.getPulse() + "");


        //获取配置界面的血压开关和阈值和脉搏开关和阈值显示
        int bloodPressureSwitchOpen = selectFamily.getBloodPressureSwitch();     // 血压预警开关
        int highBloodPressureHigh = selectFamily.getHighPressureUpperLimit();    // 收缩压阙值 (高压)
        int highBloodPressureLow = selectFamily.getHighPressureLowerLimit();    // 收缩压阙值 (高压)
        int lowBloodPressureHigh = selectFamily.getLowPressureUpperLimit();      // 舒张压阙值 (低压)
        int lowBloodPressureLow = selectFamily.getLowPressureLowerLimit();
        int pulseSwitchOpen = selectFamily.getAbnormalPulseSwitch();             // 脉搏预警开关
        int pulseHigh = selectFamily.getHeartRateUpperLimit();                   // 脉搏阙值
        int pulseLow = selectFamily.getHeartRateLowerLimit();                    // 脉搏阙值
        // Each evaluate call returns markup that Html.fromHtml renders in the tip views. It
        // compares the measured value with the member's upper and lower limits and that member's
        // alert switch. The pulse tip uses the pulse switch, while both pressure tips share the
        // blood-pressure switch.
        String str1 = HealthMeasureUtils.evaluateHighPressure(highBloodPressureHigh, highBloodPressureLow, measureData.getHighBloodPressure(), bloodPressureSwitchOpen);
        highPressureTip.setText(Html.fromHtml(str1));
        String str2 = HealthMeasureUtils.evaluateLowPressure(lowBloodPressureHigh, lowBloodPressureLow, measureData.getLowBloodPressure(), bloodPressureSwitchOpen);
        lowPressureTip.setText(Html.fromHtml(str2));
        String str3 = HealthMeasureUtils.evaluatePulse(pulseHigh, pulseLow, measureData.getPulse(), pulseSwitchOpen);


        pulseTip.setText(Html.fromHtml(str3));
    }


    /**
     * Shared handler for the buttons wired in onCreate; ids without a case are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(this, HealthAblumActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The shared measurement state is reset only on this path, after the album screen
                // is started and before this one finishes.
                SelectedMeasureDataBean.resetMeasureData();
                finish();
                break;
            case R.id.tv_save:
                saveHealthMeasureData();
                break;
            case R.id.tv_remeasure:

                reMeasureData();
                break;
                //继续测量
            case R.id.tv_continue_measure:

                continueMeasureData();

                break;
            default:
                break;
        }
    }

    /**
     * The shared selection is not reset here, so step one finds
     * SelectedMeasureDataBean.selectFamilyPerson still set and preselects the same member.
     */
    private void continueMeasureData() {
        Intent intent = new Intent(this, HealthMeasureDataStepOneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void reMeasureData() {
        // Goes back to step three while the shared selection stays as it is; this screen is closed
        // so the new result opens a fresh copy.
        startActivity(HealthMeasureDataStepThreeActivity.class);
        this.finish();
    }

    private void saveHealthMeasureData() {
        showProgressBar();
        // The result is handled in msgBack; on code 0 with cmd 10120 the view switches to the
        // saved state.
        ClientPersonUtils.getInstance().uploadHealthMeasureData(measureData, this);
    }

    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        // msgBack can be called off the UI thread, which is why every view change below is posted
        // through runOnUiThread.
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);
        hideProgressBar();
        // Any nonzero code ends handling with a toast of the server message, so neither branch
        // below runs on failure.
        if (code != 0) {
            runOnUiThread(() -> ToastUtils.showToast(msg));

            return;
        }

        if (cmd == 10120) {
            // 上传成功,打开下一个界面
            runOnUiThread(() -> {
                rl_measure_info.setVisibility(View.GONE);
                ll_save_ok.setVisibility(View.VISIBLE);
                llMeasureBtn.setVisibility(View.GONE);
                llContinueMeasure.setVisibility(View.VISIBLE);
            });
        }

        if (cmd == 10094) {
            try {
                JSONObject jobj = new JSONObject(json);
                // Only the items array is parsed; a missing key throws JSONException, which is
                // logged and leaves the screen unfilled.
                List<FamilyPersonInfoBean> familyPersonLists = new Gson().fromJson(jobj.getJSONArray("items").toString(), new TypeToken<List<FamilyPersonInfoBean>>() {
                }.getType());
                runOnUiThread(() -> {
                    // An empty list leaves selectFamily unchanged and initView is never called, so
                    // the value views keep their layout defaults.
                    if (familyPersonLists != null && familyPersonLists.size() > 0) {
                        selectFamily = familyPersonLists.get(0);
                        initView();
                    }
                });


            } catch (JSONException e) {
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
            }
        }
    }
}
