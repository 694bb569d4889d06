/*
 * Shows one family member's health report: the latest blood pressure, pulse and step figures with
 * status icons, a day chart and a week chart for each metric, and an overall status with advice.
 * initViews picks the data source from the intent extras, fills the header through initData, then
 * calls loadData for the day range. msgBack gets each reply. The day reply fills the day lists,
 * draws the day charts and then requests the week range. The week reply fills the week lists,
 * draws the week charts and builds the summary in initFamilyHealthStatus. currentQueryType,
 * written by loadData and read through isQueryWeekData, tells msgBack which range a reply belongs
 * to.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.tc.bmaplib.util.LogCat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.health.bean.FamilyHealthDataBean;
import com.tc.pbox.moudel.health.bean.HealthPulseBloodDataBean;
import com.tc.pbox.moudel.health.bean.HealthStepDataBean;
import com.tc.pbox.moudel.message.bean.MessageHealthBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.HealthMeasureUtils;
import com.tc.pbox.utils.ShareUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.CustomMPLineChartMarkerView;
import com.tc.pbox.view.dialog.TextDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.linphone.core.connection.ClientPerson;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the MsgCallBack1 to ClientPersonUtils in loadData, so query replies for this screen
 * arrive in msgBack. msgBack posts its view work with runOnUiThread.
 */
public class HealthFamilyMeasureDataDetailActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private final String TAG = HealthFamilyMeasureDataDetailActivity.class.getSimpleName();

    TextView title;

    /**
     * Each metric has a day chart and a week chart that share one slot in the layout.
     * onViewClicked makes one of them visible and hides the other, and the charts are never
     * reloaded on a switch.
     */
    private LineChart chartPressurDay, chartPressureWeek, chartPulseDay, chartPulseWeek;

    private BarChart chartSportDay, chartSportWeek;
    /**
     * Line width and circle radius applied to every line data set on the four line charts.
     */
    private final float CHARTVIEW_LINE_WIDTH = 1.2f;
    private final float CHARTVIEW_CIRCLE_RADIUS = 3.5f;
    /**
     * Blue is used for high pressure, pulse and the step bars; yellow is used only for the
     * low-pressure line.
     */
    private final int COLOR_BLUE = 0xFF23B9FF, COLOR_YELLOW = 0xFFFFAA2B;

    private final int FLAG_DAY = 1;
    private final int FLAG_WEEK = 2;
    int sportFlag = FLAG_DAY;

    CustomMPLineChartMarkerView customMPLineChartMarkerView;

    /**
     * sdfDate parses only the date part of week step records.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parses record timestamps and the message utime; a string in another layout throws
     * ParseException, which the callers catch.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the header update time; only hour and minute are kept.
     */
    SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");

    /**
     * Sent to queryHealthFamilyHistoryData as the queryType. msgBack reads currentQueryType back
     * to decide whether a reply fills the day lists or the week lists.
     */
    private final int QUERY_TYPE_DAY = 1;
    private final int QUERY_TYPE_WEEK = 2;
    private final int DEFAULT_QUERY_TYPE = QUERY_TYPE_DAY;
    private int currentQueryType;

    /**
     * Day of month when the screen starts. The week step chart uses it for its x-axis bounds and
     * labels.
     */
    int currentDay;
    int before7Day;
    int familyUserId;
    /**
     * Set for type "info", or replaced by a 10126 reply whose getDeleted() is 0.
     */
    FamilyHealthDataBean familyHealthDataBean;
    /**
     * Set only in the "message" path. It is parsed with sdf for the update time.
     */
    String utime = null;
    /**
     * When non-null, initData reads every header figure from this bean instead of
     * familyHealthDataBean.
     */
    MessageHealthBean messageHealthBean = null;

    ImageView ivBack;

    TextView tvRight;

    ImageView ivRight;

    ImageView ivFamilyAvatar;

    TextView tvFamilyName;

    TextView tvHighPressure;

    TextView tvHighPressureStatus;

    ImageView ivHighPressure;

    TextView tvHighPressureValue;

    TextView tvPulse;

    TextView tvPulseStatus;

    ImageView ivPulse;

    TextView tvPulseValue;

    TextView tvSport;

    TextView tvSportStatus;

    ImageView ivSport;

    TextView tvSportValue;

    TextView tvLowPressure;

    TextView tvLowPressureStatus;

    ImageView ivLowPressure;

    TextView tvLowPressureValue;

    TextView tvHealthStatus;

    TextView tvStatus1;

    LinearLayout llStatus1;

    TextView tvStatus2;

    LinearLayout llStatus2;

    TextView tvStatus3;

    LinearLayout llStatus3;

    TextView tvStatus4;

    LinearLayout llStatus4;

    TextView tvPressureDay;

    TextView tvPressureWeek;

    TextView tvPulseDay;

    TextView tvPulseWeek;

    TextView tvSportDay;

    TextView tvSportWeek;

    TextView tvFamilyUpdateTime;

    LinearLayout llAdvice;

    ImageView ivHighPressureImage;

    ImageView ivLowPressureImage;

    ImageView ivPulseImage;

    NestedScrollView svParent;

    RelativeLayout rlHealthStatus;

    LinearLayout llNoHealthStatus;

    LinearLayout llNoNetwork;

    /**
     * These start empty, so the status and charts see size 0 until a reply replaces them. msgBack
     * replaces each list instead of adding to it.
     */
    List<HealthPulseBloodDataBean> pulseBloodDataBeanDayList = new ArrayList<>();
    List<HealthPulseBloodDataBean> pulseBloodDataBeanWeekList = new ArrayList<>();
    List<HealthStepDataBean> stepDataBeanDayList = new ArrayList<>();
    List<HealthStepDataBean> stepDataBeanWeekList = new ArrayList<>();
    int totalCount = 0;
    int curentPage = 0;

    /**
     * Binds every view field and routes all button clicks to onViewClicked. initViews writes to
     * title, ivRight and the header views, so it relies on this binding having run first.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_family_measure_data_detail);
        title = ((TextView) findViewById(R.id.tv_title_1));
        chartPressurDay = (LineChart) findViewById(R.id.chart_pressure_day);
        chartPressureWeek = (LineChart) findViewById(R.id.chart_pressure_week);
        chartPulseDay = (LineChart) findViewById(R.id.chart_pulse_day);
        chartPulseWeek = (LineChart) findViewById(R.id.chart_pulse_week);
        chartSportDay = (BarChart) findViewById(R.id.chart_sport_day);
        chartSportWeek = (BarChart) findViewById(R.id.chart_sport_week);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFamilyAvatar = (ImageView) findViewById(R.id.iv_family_avatar);
        tvFamilyName = (TextView) findViewById(R.id.tv_family_name);
        tvHighPressure = (TextView) findViewById(R.id.tv_high_pressure);
        tvHighPressureStatus = (TextView) findViewById(R.id.tv_high_pressure_status);
        ivHighPressure = (ImageView) findViewById(R.id.iv_high_pressure);
        tvHighPressureValue = (TextView) findViewById(R.id.tv_high_pressure_value);
        tvPulse = (TextView) findViewById(R.id.tv_pulse);
        tvPulseStatus = (TextView) findViewById(R.id.tv_pulse_status);
        ivPulse = (ImageView) findViewById(R.id.iv_pulse);
        tvPulseValue = (TextView) findViewById(R.id.tv_pulse_value);
        tvSport = (TextView) findViewById(R.id.tv_sport);
        tvSportStatus = (TextView) findViewById(R.id.tv_sport_status);
        ivSport = (ImageView) findViewById(R.id.iv_sport);
        tvSportValue = (TextView) findViewById(R.id.tv_sport_value);
        tvLowPressure = (TextView) findViewById(R.id.tv_low_pressure);
        tvLowPressureStatus = (TextView) findViewById(R.id.tv_low_pressure_status);
        ivLowPressure = (ImageView) findViewById(R.id.iv_low_pressure);
        tvLowPressureValue = (TextView) findViewById(R.id.tv_low_pressure_value);
        tvHealthStatus = (TextView) findViewById(R.id.tv_health_status);
        tvStatus1 = (TextView) findViewById(R.id.tv_status1);
        llStatus1 = (LinearLayout) findViewById(R.id.ll_status1);
        tvStatus2 = (TextView) findViewById(R.id.tv_status2);
        llStatus2 = (LinearLayout) findViewById(R.id.ll_status2);
        tvStatus3 = (TextView) findViewById(R.id.tv_status3);
        llStatus3 = (LinearLayout) findViewById(R.id.ll_status3);
        tvStatus4 = (TextView) findViewById(R.id.tv_status4);
        llStatus4 = (LinearLayout) findViewById(R.id.ll_status4);
        tvPressureDay = (TextView) findViewById(R.id.tv_pressure_day);
        tvPressureWeek = (TextView) findViewById(R.id.tv_pressure_week);
        tvPulseDay = (TextView) findViewById(R.id.tv_pulse_day);
        tvPulseWeek = (TextView) findViewById(R.id.tv_pulse_week);
        tvSportDay = (TextView) findViewById(R.id.tv_sport_day);
        tvSportWeek = (TextView) findViewById(R.id.tv_sport_week);
        tvFamilyUpdateTime = (TextView) findViewById(R.id.tv_family_update_time);
        llAdvice = (LinearLayout) findViewById(R.id.ll_advices);
        ivHighPressureImage = (ImageView) findViewById(R.id.iv_high_pressure_image);
        ivLowPressureImage = (ImageView) findViewById(R.id.iv_low_pressure_image);
        ivPulseImage = (ImageView) findViewById(R.id.iv_pulse_image);
        svParent = (NestedScrollView) findViewById(R.id.sv_parent);
        rlHealthStatus = (RelativeLayout) findViewById(R.id.rl_health_status);
        llNoHealthStatus = (LinearLayout) findViewById(R.id.ll_no_health_status);
        llNoNetwork = (LinearLayout) findViewById(R.id.ll_no_network);
        // Also set again in initViews. The week bar chart reads whichever value is current when it
        // is configured.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The six day/week toggles and the back button call onViewClicked directly, with no
        // repeat-click guard.
        findViewById(R.id.tv_sport_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_sport_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_pulse_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_pulse_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_pressure_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_pressure_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the share button is guarded. A click for which AntiShake.check(id) returns
                // true is dropped.
                if (!AntiShake.check(v.getId()))
                    HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthFamilyMeasureDataDetailActivity.this.onViewClicked(v);
            }
        });
    }

    /**
     * Chooses the data source from the "type" extra. For "info" it reads the FamilyHealthDataBean
     * under "select_family_health_data". For "message" it reads a MessageHealthBean under "agrs"
     * and a "utime" string. Either way it fills the header and starts the day query. With no
     * extras or another type, nothing is loaded and the header keeps its layout defaults.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("健康报告");
        ivRight.setImageResource(R.mipmap.share1_ico);
        // Both day values are worked out from the current date on each call.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        before7Day = getBefore7Day();
        // One marker view is shared by the line charts and the week bar chart. Each chart setup
        // calls setChartView on it before setMarker.
        customMPLineChartMarkerView = new CustomMPLineChartMarkerView(HealthFamilyMeasureDataDetailActivity.this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            // The string comparisons are written with a null check first, so a missing "type"
            // extra falls through both branches.
            if (type != null && type.equals("info")) {
                familyHealthDataBean = (FamilyHealthDataBean) bundle.getSerializable("select_family_health_data");
                // familyUserId identifies the person for every history query sent from loadData.
                familyUserId = familyHealthDataBean.getFamilyUserId();
                initData();
                loadData(DEFAULT_QUERY_TYPE);
            } else if (type != null && type.equals("message")) {
                messageHealthBean = (MessageHealthBean) bundle.getSerializable("agrs");
                utime = bundle.getString("utime");
                // In the message path, nothing loads unless the bean is present. The utime extra
                // may still be null, and initData then shows "--:--".
                if (messageHealthBean != null) {
                    familyUserId = messageHealthBean.getFamily_user_id();
                    initData();
                    loadData(DEFAULT_QUERY_TYPE);
                }
            }
        }

    }

    /**
     * Fills the header (avatar, name, update time, the four figures and their status texts and
     * icons) from whichever bean is set. The three status strings come from HealthMeasureUtils as
     * HTML-capable text and go through Html.fromHtml. The icon choice is made by searching that
     * same text for fixed words.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // For each metric, the switch value and upper and lower limits go together with the latest
        // reading into HealthMeasureUtils.
        int blood_pressure_switch, high_pressure_upper_limit, high_pressure_lower_limit, low_pressure_upper_limit,
                low_pressure_lower_limit, abnormal_pulse_switch, pulse_upper_limit, pulse_lower_limit,
                high_blood_pressure, low_blood_pressure, pulse, step;
        // The message bean has no step getter used here, so the step figure shows 0 in this path.
        if (messageHealthBean != null) {
            blood_pressure_switch = messageHealthBean.getBlood_pressure_switch();
            high_pressure_upper_limit = messageHealthBean.getHigh_pressure_upper_limit();
            high_pressure_lower_limit = messageHealthBean.getHigh_pressure_lower_limit();
            low_pressure_upper_limit = messageHealthBean.getLow_pressure_upper_limit();
            low_pressure_lower_limit = messageHealthBean.getLow_pressure_lower_limit();
            abnormal_pulse_switch = messageHealthBean.getAbnormal_pulse_switch();
            pulse_upper_limit = messageHealthBean.getPulse_upper_limit();
            pulse_lower_limit = messageHealthBean.getPulse_lower_limit();
            high_blood_pressure = messageHealthBean.getHigh_blood_pressure();
            low_blood_pressure = messageHealthBean.getLow_blood_pressure();
            pulse = messageHealthBean.getPulse();
            step = 0;
            GlideUtils.loadOvalImage(HealthFamilyMeasureDataDetailActivity.this, messageHealthBean.getAvatar(), ivFamilyAvatar);
            tvFamilyName.setText(messageHealthBean.getNickname());
            try {
                // utime must match yyyy-MM-dd HH:mm:ss. For example, a value ending in 08:05:30
                // shows as "更新于 08:05", while an empty utime shows "--:--".
                if (!TextUtils.isEmpty(utime)) {
                    tvFamilyUpdateTime.setText("更新于 " + timeSdf.format(sdf.parse(utime)));
                } else {
                    tvFamilyUpdateTime.setText("--:--");
                }
            } catch (Exception e) {
                Log.e(TAG, "date format error " + e.getLocalizedMessage());
                tvFamilyUpdateTime.setText("--:--");
            }
        } else {
            blood_pressure_switch = familyHealthDataBean.getBloodPressureSwitch();
            high_pressure_upper_limit = familyHealthDataBean.getHighPressureUpperLimit();
            high_pressure_lower_limit = familyHealthDataBean.getHighPressureLowerLimit();
            low_pressure_upper_limit = familyHealthDataBean.getLowPressureUpperLimit();
            low_pressure_lower_limit = familyHealthDataBean.getLowPressureLowerLimit();
            abnormal_pulse_switch = familyHealthDataBean.getAbnormalPulseSwitch();
            pulse_upper_limit = familyHealthDataBean.getHeartRateUpperLimit();
            pulse_lower_limit = familyHealthDataBean.getHeartRateLowerLimit();
            high_blood_pressure = familyHealthDataBean.getHighBloodPressure();
            low_blood_pressure = familyHealthDataBean.getLowBloodPressure();
            pulse = familyHealthDataBean.getPulse();
            step = familyHealthDataBean.getStep();
            GlideUtils.loadOvalImage(HealthFamilyMeasureDataDetailActivity.this, familyHealthDataBean.getUserAvatar(), ivFamilyAvatar);
            tvFamilyName.setText(familyHealthDataBean.getUserName());
            try {
                if (!TextUtils.isEmpty(familyHealthDataBean.getTime())) {
                    // The bean's time is parsed with sdf and shown as HH:mm.
                    tvFamilyUpdateTime.setText("更新于 " + timeSdf.format(sdf.parse(familyHealthDataBean.getTime())));
                } else {
                    tvFamilyUpdateTime.setText("--:--");
                }
            } catch (Exception e) {
                Log.e(TAG, "date format error " + e.getLocalizedMessage());
                tvFamilyUpdateTime.setText("--:--");
            }
        }
        // Pressure status depends on blood_pressure_switch as well as the limits. What the
        // evaluator returns when the switch is off is decided inside HealthMeasureUtils.
        String highPressureStatus = HealthMeasureUtils.evaluateHighPressure(high_pressure_upper_limit, high_pressure_lower_limit, high_blood_pressure, blood_pressure_switch);
        tvHighPressureStatus.setText(!TextUtils.isEmpty(highPressureStatus) ? Html.fromHtml(highPressureStatus) : "");
        // "偏低" is tested before "高", so text holding both gets the low icon. Text with neither
        // hides the image; otherwise it is shown.
        ivHighPressureImage.setVisibility(View.VISIBLE);
        if (highPressureStatus.contains("偏低")) {
            ivHighPressureImage.setImageResource(R.mipmap.low_ico);
        } else if (highPressureStatus.contains("高")) {
            ivHighPressureImage.setImageResource(R.mipmap.high_ico);
        } else {
            ivHighPressureImage.setVisibility(View.GONE);
        }

        // Low pressure uses the same icon rule as high pressure: "偏低" gives the low icon, then "高"
        // gives the high icon, otherwise the image is hidden.
        String lowPressureStatus = HealthMeasureUtils.evaluateLowPressure(low_pressure_upper_limit, low_pressure_lower_limit, low_blood_pressure, blood_pressure_switch);
        tvLowPressureStatus.setText(!TextUtils.isEmpty(lowPressureStatus) ? Html.fromHtml(lowPressureStatus) : "");
        ivLowPressureImage.setVisibility(View.VISIBLE);
        if (lowPressureStatus.contains("偏低")) {
            ivLowPressureImage.setImageResource(R.mipmap.low_ico);
        } else if (lowPressureStatus.contains("高")) {
            ivLowPressureImage.setImageResource(R.mipmap.high_ico);
        } else {
            ivLowPressureImage.setVisibility(View.GONE);
        }

        // Pulse uses different words: "偏慢" gives the low icon and "偏快" gives the high icon. Any
        // other text hides the image.
        String heartRateStatus = HealthMeasureUtils.evaluatePulse(pulse_upper_limit, pulse_lower_limit, pulse, abnormal_pulse_switch);
        tvPulseStatus.setText(!TextUtils.isEmpty(heartRateStatus) ? Html.fromHtml(heartRateStatus) : "");
        ivPulseImage.setVisibility(View.VISIBLE);
        if (heartRateStatus.contains("偏慢")) {
            ivPulseImage.setImageResource(R.mipmap.low_ico);
        } else if (heartRateStatus.contains("偏快")) {
            ivPulseImage.setImageResource(R.mipmap.high_ico);
        } else {
            ivPulseImage.setVisibility(View.GONE);
        }

        // The raw integers are shown without units. For example, a reading of 0 displays as "0",
        // not as a placeholder.
        tvSportValue.setText(step + "");
        tvHighPressureValue.setText(high_blood_pressure + "");
        tvLowPressureValue.setText(low_blood_pressure + "");
        tvPulseValue.setText(pulse + "");
    }

    /**
     * Builds the overall status line and the advice rows from the week lists only, so it must run
     * after the week reply has replaced them. At least two pulse/pressure records or two step
     * records are needed before any averages are taken. The averages are then turned into remark
     * strings and merged into one status by a fixed priority: pressure first, then pulse, then
     * steps.
     */
    private void initFamilyHealthStatus() {
        String status = "";
        int pulseTotalCount = pulseBloodDataBeanWeekList.size();
        int stepTotalCount = stepDataBeanWeekList.size();
        // With no week records at all, the status becomes a grey "--" and the no-data view is
        // shown. The advice block keeps its current visibility in this case.
        if (pulseTotalCount <= 0 && stepTotalCount <= 0) {
            tvHealthStatus.setText(Html.fromHtml("<font color='#999999'>--</font>"));
            llNoHealthStatus.setVisibility(View.VISIBLE);
            return;
        }

        // One record of each kind is still too few. The status shows "--", the advice block is
        // hidden and the no-data view appears.
        if (pulseTotalCount < 2 && stepTotalCount < 2) {
            tvHealthStatus.setText(Html.fromHtml("<font color='#999999'>--</font>"));
            llAdvice.setVisibility(View.GONE);
            llNoHealthStatus.setVisibility(View.VISIBLE);
            return;
        } else {
            llAdvice.setVisibility(View.VISIBLE);
        }


        // The sums add up every week record, including records whose time fails to parse on the
        // charts.
        int highPressureSum = 0;
        int lowPressureSum = 0;
        int pulseSum = 0;

        for (HealthPulseBloodDataBean pulseBloodDataBean : pulseBloodDataBeanWeekList) {

            highPressureSum = highPressureSum + pulseBloodDataBean.getHighBloodPressure();

            lowPressureSum = lowPressureSum + pulseBloodDataBean.getLowBloodPressure();

            pulseSum = pulseSum + pulseBloodDataBean.getPulse();
        }

        // Integer division truncates. For example, highs of 121, 130 and 125 sum to 376, and 376 /
        // 3 gives 125. A zero sum gives an average of 0 without dividing.
        int averageHighPressure = (highPressureSum != 0 && pulseTotalCount != 0) ? highPressureSum / pulseTotalCount : 0;
        int averageLowPressure = (lowPressureSum != 0 && pulseTotalCount != 0) ? lowPressureSum / pulseTotalCount : 0;
        int averagePulse = (pulseSum != 0 && pulseTotalCount != 0) ? pulseSum / pulseTotalCount : 0;


        int stepSum = 0;
        for (HealthStepDataBean stepDataBean : stepDataBeanWeekList) {

            stepSum = stepSum + stepDataBean.getStep();
        }

        // When stepTotalCount is 0 the list is empty and stepSum is 0, so the condition is false
        // and the average is 0. For example, 4000 + 6500 over 2 days gives 5250.
        int averageStep = (stepSum != 0 || stepTotalCount != 0) ? stepSum / stepTotalCount : 0;

        Log.d(TAG, "averageHighPressure[" + averageHighPressure + "], averageLowPressure[" + averageLowPressure + "], averagePulse[" + averagePulse + "], averageStep[" + averageStep + "]");

        // The remarks come from the averages alone, without the per-person limits that initData
        // uses.
        String remarks1 = HealthMeasureUtils.evaluatePressureBlood(averageHighPressure, averageLowPressure);
        String remarks2 = HealthMeasureUtils.evaluatePulse(averagePulse);
        String remarks4 = HealthMeasureUtils.evaluateStep(averageStep);

        // Pressure data only: the pressure remark is shown unless it is "良好" while the pulse
        // remark is not "正常". In that case the pulse remark is shown instead.
        if (pulseTotalCount >= 2 && stepTotalCount < 2) {
            status = remarks1.equals("良好") ? !remarks2.equals("正常") ? remarks2 : remarks1 : remarks1;
        }
        // Step data only: the step remark becomes the status.
        if (pulseTotalCount < 2 && stepTotalCount >= 2) {
            status = remarks4;
        }
        // Both kinds of data: the pressure remark wins when it is not "良好", or when all three
        // remarks are the good ones. Otherwise a pulse remark other than "正常" wins, and failing
        // that the step remark is shown. For example, "良好", "正常" and a step remark other than
        // "运动适宜" yields the step remark.
        if (pulseTotalCount >= 2 && stepTotalCount >= 2) {
            status = remarks1.equals("良好") && remarks2.equals("正常") && remarks4.equals("运动适宜") || !remarks1.equals("良好")
                    ? remarks1 : !remarks2.equals("正常") ? remarks2 : remarks4;
        }

        // The colour is picked from the text. Anything containing "好", "正常" or "适宜" is green.
        // Otherwise text containing "--" is grey, and everything else is red.
        if (!(status.contains("好") || status.contains("正常") || status.contains("适宜"))) {
            if (status.contains("--")) {
                status = "<font color='#999999'>" + status + "</font>";
            } else {
                status = "<font color='#f56c6c'>" + status + "</font>";
            }
        } else {
            status = "<font color='#02caab'>" + status + "</font>";
        }

        tvHealthStatus.setText(Html.fromHtml(status));

        // Advice texts are set even when their rows are hidden below. Row 3 is not touched here.
        tvStatus1.setText(HealthMeasureUtils.advice4Pressure(averageHighPressure, averageLowPressure));
        tvStatus2.setText(HealthMeasureUtils.advice4Pulse(averagePulse));
        tvStatus4.setText(HealthMeasureUtils.advice4Sport(averageStep));

        // The pressure advice row needs both pressure sums non-zero and at least two records. The
        // pulse row needs a non-zero pulse sum, and the step row needs a non-zero step sum with at
        // least two step records.
        if (highPressureSum != 0 && lowPressureSum != 0 && pulseTotalCount >= 2) {
            llStatus1.setVisibility(View.VISIBLE);
        } else {
            llStatus1.setVisibility(View.GONE);
        }
        if (pulseSum != 0 && pulseTotalCount >= 2) {
            llStatus2.setVisibility(View.VISIBLE);
        } else {
            llStatus2.setVisibility(View.GONE);
        }


        if (stepSum != 0 && stepTotalCount >= 2) {
            llStatus4.setVisibility(View.VISIBLE);
        } else {
            llStatus4.setVisibility(View.GONE);
        }
    }

    /**
     * currentQueryType is recorded before the request goes out, so msgBack can tell the ranges
     * apart. The progress bar is hidden by msgBack after the week reply, or on an error reply or
     * JSON error.
     */
    private void loadData(int queryType) {
        showProgressBar();
        currentQueryType = queryType;
        ClientPersonUtils.getInstance().queryHealthFamilyHistoryData(familyUserId, queryType, this);
    }

    /**
     * Handles back, share and the six day/week toggles. A toggle only swaps chart visibility and
     * the selected/unselected styling of its two tabs, because both charts are already filled.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            // When the base class's activities list holds fewer than two entries, MainActivity is
            // started before this screen finishes.
            if (activities.size() < 2) {
                startActivity(MainActivity.class);
            }

            finish();
        } else if (i == R.id.iv_right) {
            // The whole scroll view, svParent, is passed to ShareUtils along with the chooser
            // title "分享到".
            ShareUtils.share(HealthFamilyMeasureDataDetailActivity.this, svParent, "分享到");
        } else if (i == R.id.tv_pressure_day) {
            // The selected tab gets white text on bg_date_selected, and the other tab gets #B6B9C1
            // text on bg_date_unselect. The same pattern repeats for pulse and sport.
            chartPressurDay.setVisibility(View.VISIBLE);
            chartPressureWeek.setVisibility(View.GONE);
            tvPressureDay.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvPressureWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvPressureDay.setTextColor(0xFFFFFFFF);
            tvPressureWeek.setTextColor(Color.parseColor("#B6B9C1"));
        } else if (i == R.id.tv_pressure_week) {
            chartPressurDay.setVisibility(View.GONE);
            chartPressureWeek.setVisibility(View.VISIBLE);
            tvPressureWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvPressureDay.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvPressureWeek.setTextColor(0xFFFFFFFF);
            tvPressureDay.setTextColor(Color.parseColor("#B6B9C1"));
        } else if (i == R.id.tv_pulse_day) {
            chartPulseDay.setVisibility(View.VISIBLE);
            chartPulseWeek.setVisibility(View.GONE);
            tvPulseDay.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvPulseWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvPulseDay.setTextColor(0xFFFFFFFF);
            tvPulseWeek.setTextColor(Color.parseColor("#B6B9C1"));
        } else if (i == R.id.tv_pulse_week) {
            chartPulseDay.setVisibility(View.GONE);
            chartPulseWeek.setVisibility(View.VISIBLE);
            tvPulseWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvPulseDay.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvPulseWeek.setTextColor(0xFFFFFFFF);
            tvPulseDay.setTextColor(Color.parseColor("#B6B9C1"));
        } else if (i == R.id.tv_sport_day) {
            chartSportDay.setVisibility(View.VISIBLE);
            chartSportWeek.setVisibility(View.GONE);
            tvSportDay.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvSportWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvSportDay.setTextColor(0xFFFFFFFF);
            tvSportWeek.setTextColor(Color.parseColor("#B6B9C1"));
        } else if (i == R.id.tv_sport_week) {
            chartSportDay.setVisibility(View.GONE);
            chartSportWeek.setVisibility(View.VISIBLE);
            tvSportWeek.setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
            tvSportDay.setBackground(getResources().getDrawable(R.drawable.bg_date_unselect));
            tvSportWeek.setTextColor(0xFFFFFFFF);
            tvSportDay.setTextColor(Color.parseColor("#B6B9C1"));
        }

    }


    /**
     * Routes replies by code and cmd. A code of 0 with cmd 10125 carries history lists, and a code
     * of 0 with cmd 10126 carries one FamilyHealthDataBean. Any other cmd with code 0 only shows a
     * toast. A non-zero code hides the progress bar and, when msg contains "网络", swaps the health
     * section for the no-network view.
     */
    @Override
    public void msgBack(int cmd, int code, String msg, String json) {
        Log.d(TAG, "code is: " + code + " ; cmd: " + cmd + " ; and msg is: " + msg + " ; and json is: " + json);

        if (code == 0) {//返回成功,做具体的业务处理
            if (cmd == 10125) {
                try {
                    // The reply's range is taken from currentQueryType, not from the JSON itself.
                    if (!isQueryWeekData()) {
                        JSONObject jsonObject = new JSONObject(json);
                        Gson gson = new Gson();
                        // Both lists come from the "items" array inside the "pulse_blood_items"
                        // and "sleep_step_items" objects. A missing key throws JSONException,
                        // which the catch below handles.
                        pulseBloodDataBeanDayList = gson.fromJson(jsonObject.getJSONObject("pulse_blood_items").getJSONArray("items").toString(), new TypeToken<List<HealthPulseBloodDataBean>>() {
                        }.getType());
                        stepDataBeanDayList = gson.fromJson(jsonObject.getJSONObject("sleep_step_items").getJSONArray("items").toString(), new TypeToken<List<HealthStepDataBean>>() {
                        }.getType());
                        // The day charts read the lists after this posting. The lists were
                        // assigned just above, so the charts see the new data.
                        runOnUiThread(() -> {
                            Log.d(TAG, "pulseBloodDataBeanDayList size: " + pulseBloodDataBeanDayList.size());
                            initPressureDayLineChartConfig();
                            initPulseDayLineChartConfig();
                            initBarDayChartConfig();

                            Log.d(TAG, "stepDataBeanDayList size: " + stepDataBeanDayList.size());

                        });
                        // The week query is sent only after the day reply has parsed. If the day
                        // JSON fails, the week range is never requested.
                        loadData(QUERY_TYPE_WEEK);// 加载日数据后，接着加载周数据
                    } else {
                        // Same JSON layout as the day reply, stored in the week lists.
                        JSONObject jsonObject = new JSONObject(json);
                        Gson gson = new Gson();
                        pulseBloodDataBeanWeekList = gson.fromJson(jsonObject.getJSONObject("pulse_blood_items").getJSONArray("items").toString(), new TypeToken<List<HealthPulseBloodDataBean>>() {
                        }.getType());
                        stepDataBeanWeekList = gson.fromJson(jsonObject.getJSONObject("sleep_step_items").getJSONArray("items").toString(), new TypeToken<List<HealthStepDataBean>>() {
                        }.getType());
                        runOnUiThread(() -> {
                            Log.d(TAG, "pulseBloodDataBeanWeekList size: " + pulseBloodDataBeanWeekList.size());
                            Log.d(TAG, "stepDataBeanWeekList size: " + stepDataBeanWeekList.size());

                            // The summary runs before the week charts. It reads only the week
                            // lists, so the order between them does not change the result. The
                            // progress bar is hidden only here, after the second reply.
                            initFamilyHealthStatus();
                            initPressureWeekLineChartConfig();
                            initPulseWeekLineChartConfig();
                            initBarWeekChartConfig();
                            hideProgressBar();
                        });
                    }
                } catch (JSONException e) {
                    // Parse failure ends the loading sequence. The charts not yet drawn keep their
                    // previous state.
                    Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
                    hideProgressBar();
                }
            } else if (cmd == 10126) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = new Gson();
                    // The whole reply object is mapped onto FamilyHealthDataBean.
                    FamilyHealthDataBean newFamilyHealthDataBean = gson.fromJson(jsonObject.toString(), new TypeToken<FamilyHealthDataBean>() {
                    }.getType());
                    if (newFamilyHealthDataBean != null) {
                        // A deleted value of 0 keeps the person. The new bean replaces the old
                        // one, and the header and both queries run again. initData reads
                        // messageHealthBean first whenever it is set, so the new bean appears in
                        // the header only when the screen was opened with type "info".
                        if (newFamilyHealthDataBean.getDeleted() == 0) {
                            familyHealthDataBean = newFamilyHealthDataBean;
                            runOnUiThread(() -> {
                                initData();
                                loadData(DEFAULT_QUERY_TYPE);
                            });
                        } else {
                            // The person is gone, so a non-cancelable dialog explains this, and
                            // confirming it finishes the screen. A null bean below leads to the
                            // same dialog.
                            runOnUiThread(() -> {
                                TextDialog textDialog = new TextDialog(HealthFamilyMeasureDataDetailActivity.this, "确定", "提示", "该家人已被移除!");
                                textDialog.setcancelable(false);
                                textDialog.setListener(new TextDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                                textDialog.showAtLocation(Gravity.BOTTOM, -1, -1);
                            });
                        }
                    } else {
                        runOnUiThread(() -> {
                            TextDialog textDialog = new TextDialog(HealthFamilyMeasureDataDetailActivity.this, "确定", "提示", "该家人已被移除!");
                            textDialog.setcancelable(false);
                            textDialog.setListener(new TextDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    finish();

                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                            textDialog.showAtLocation(Gravity.BOTTOM, -1, -1);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached for any code-0 cmd other than the two handled above. The message shown
                // is the server's msg.
                ToastUtils.showToast("没有数据1:" + msg);
                LogCat.d("---" + msg);
            }
        } else {
            // Failure replies hide the progress bar whatever the message. Only a message
            // containing "网络" changes the layout, and the null checks keep a missing view from
            // stopping that.
            hideProgressBar();
            runOnUiThread(() -> {
                if (msg.contains("网络")) {
                    if (rlHealthStatus != null) {
                        rlHealthStatus.setVisibility(View.GONE);
                    }
                    if (llNoNetwork != null) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    // 初始化日血压图表
    public void initPressureDayLineChartConfig() {
        // Draws today's readings as two lines, high and low pressure, against hour of day. Each
        // record's x is its HOUR_OF_DAY from sdf. Records that fail to parse are skipped and
        // logged.
        chartPressurDay.setNoDataText("暂无数据");
        chartPressurDay.setNoDataTextColor(Color.GRAY);
        chartPressurDay.getDescription().setEnabled(false);
        chartPressurDay.setDrawGridBackground(false);

        XAxis xAxis = chartPressurDay.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 是否显示X轴的网格线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        // The x range 0..28 leaves room after hour 24 for the unit label.
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        xAxis.setLabelCount(7);
        xAxis.setAxisMaximum(28);
        xAxis.setAxisMinimum(0);
        // 0 shows nothing, values above 24 show the unit "时", and anything else shows its integer.
        // For example, 13.0 becomes "13" and 26.0 becomes "时".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0)
                    return "";
                else if (value > 24)
                    return "时";
                else if (value == 24)
                    return (int) value + "";
                else return (int) value + "";

            }
        });

        customMPLineChartMarkerView.setChartView(chartPressurDay);// 当前图表设置markerview
        chartPressurDay.setMarker(customMPLineChartMarkerView);

        ArrayList<Entry> highPressureEntries = new ArrayList<>();
        ArrayList<Entry> lowPressureEntries = new ArrayList<>();
        int maxHighPressure = 0;
        Calendar calendar = Calendar.getInstance();
        for (HealthPulseBloodDataBean healthPulseBloodDataBean : pulseBloodDataBeanDayList) {
            try {
                // The maximum is updated before the time is parsed, so a record with a bad
                // timestamp still raises the y ceiling even though it adds no point.
                if (healthPulseBloodDataBean.getHighBloodPressure() >= maxHighPressure){
                    maxHighPressure = healthPulseBloodDataBean.getHighBloodPressure();
                }
                calendar.setTime(sdf.parse(healthPulseBloodDataBean.getTime()));
                // Two readings in the same hour get the same x and are drawn on the same vertical
                // line.
                highPressureEntries.add(new Entry(calendar.get(Calendar.HOUR_OF_DAY), healthPulseBloodDataBean.getHighBloodPressure()));
                lowPressureEntries.add(new Entry(calendar.get(Calendar.HOUR_OF_DAY), healthPulseBloodDataBean.getLowBloodPressure()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

        YAxis yAxis = chartPressurDay.getAxisLeft();
        yAxis.setLabelCount(6);
        yAxis.setTextColor(Color.parseColor("#B7B9C1"));
        yAxis.resetAxisMaximum();
        yAxis.setAxisMinimum(0);
        // The ceiling is 150, or the highest value + 30 when the highest value is above 150. For
        // example, a peak of 162 gives 192, and a peak of 140 keeps 150.
        if (maxHighPressure > 150)
            yAxis.setAxisMaximum(maxHighPressure + 30);
        else
            yAxis.setAxisMaximum(150);


        LineDataSet mLineDataSet = new LineDataSet(highPressureEntries, "高压");
        mLineDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);  // 折线宽度
        mLineDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);  // 小圆圈的半径
        mLineDataSet.setColor(COLOR_BLUE); // 折线颜色
        mLineDataSet.setCircleColor(COLOR_BLUE); // 折线小圆圈颜色
        mLineDataSet.setCircleHoleColor(COLOR_BLUE);  // 小圆圈中心颜色
        mLineDataSet.setDrawCircleHole(false);  // 是否绘制空心圆圈
        mLineDataSet.setDrawValues(false); // 是否绘制数据
        mLineDataSet.setHighLightColor(0xFFFFFFFF);

        LineDataSet lowPressureDataSet = new LineDataSet(lowPressureEntries, "低压");
        lowPressureDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);  // 折线宽度
        lowPressureDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);  // 小圆圈的半径
        lowPressureDataSet.setColor(COLOR_YELLOW); // 折线颜色
        lowPressureDataSet.setCircleColor(COLOR_YELLOW); // 折线小圆圈颜色
        lowPressureDataSet.setCircleHoleColor(COLOR_YELLOW);  // 小圆圈中心颜色
        lowPressureDataSet.setDrawCircleHole(false);  // 是否绘制空心圆圈
        lowPressureDataSet.setDrawValues(false); // 是否绘制数据
        lowPressureDataSet.setHighLightColor(0xFFFFFFFF);

        // The high-pressure set is added first and the low-pressure set second. These are the only
        // two data sets on this chart.
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mLineDataSet);
        sets.add(lowPressureDataSet);

        LineData mineData = new LineData(sets);

        //禁用右轴
        chartPressurDay.getAxisRight().setEnabled(false);
        //隐藏下部标签
        chartPressurDay.getLegend().setEnabled(false);
        // 左右滑动
        chartPressurDay.setDragEnabled(false);
        // 缩放
        chartPressurDay.setScaleEnabled(false);

        // invalidate forces a redraw with the new data, which matters when a later reply re-runs
        // this setup.
        chartPressurDay.setData(mineData);
        chartPressurDay.invalidate();
    }

    /**
     * Returns whole minutes from a start point to the given time. The start point is now minus
     * seven days, cut down to the hour. Both sides are parsed with "yyyy-MM-dd HH", which ignores
     * any minutes and seconds in the input. For example, if now is 14:30, the start point is 14:00
     * seven days ago, and a record at 09:40 two days ago gives 115 hours, which is 6900 minutes.
     * An unparsable time returns 0, which places the point at the left edge.
     */
    public int toMunite(String time) {
        int second = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        //当前时间
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting DAY_OF_MONTH to a value below 1 lets Calendar roll into the previous month in
        // its default lenient mode.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
        try {
            // Formatting and re-parsing drops minutes and seconds from the start point, so the
            // difference counts whole hours times 60.
            Date date1 = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
            Date date2 = simpleDateFormat.parse(time);
            //计算时间差（分钟）
            second = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60));
            System.out.println("当前时间减去测试时间=" + second + "秒");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    // 初始化周血压图表
    public void initPressureWeekLineChartConfig() {

        // Draws the week's pressure readings against minutes since the toMunite start point. The x
        // range is 0..11520, which is eight days of 1440 minutes.
        chartPressureWeek.setNoDataText("暂无数据");//如果Chart使用默认值为null的数据集则显示该文本
        chartPressureWeek.setNoDataTextColor(Color.GRAY);
        chartPressureWeek.getDescription().setEnabled(false);

        chartPressureWeek.setDrawGridBackground(false);

//设置X轴

        XAxis xAxis = chartPressureWeek.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 是否显示X轴的网格线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        // The granularity of 1440 keeps axis labels at least one day apart.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(24*60*8);
        xAxis.setGranularity(1440f);
        xAxis.setLabelCount(8);
        // Turns an x position into a day of month. cu is 7 minus the number of whole days in
        // value, so 0 gives cu 7 and a blank label, 1440 gives six days back, 10080 gives today,
        // and 11520 gives cu -1, which shows "日".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int cu = 7 - (int) (value / 24 / 60);
                if (cu == 7)
                    return "";
                else if (cu == -1)
                    return "日";
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - cu);
                return calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        });

        customMPLineChartMarkerView.setChartView(chartPressureWeek);//当前图表设置markerview
        chartPressureWeek.setMarker(customMPLineChartMarkerView);

        ArrayList<Entry> highPressureEntries = new ArrayList<>();
        ArrayList<Entry> lowPressureEntries = new ArrayList<>();
        int maxHighPressure = 0;
        Calendar calendar = Calendar.getInstance();
        for (HealthPulseBloodDataBean healthPulseBloodDataBean : pulseBloodDataBeanWeekList) {
            try {
                if (healthPulseBloodDataBean.getHighBloodPressure() >= maxHighPressure){
                    maxHighPressure = healthPulseBloodDataBean.getHighBloodPressure();
                }
                // This parse only filters records. A timestamp that sdf rejects throws
                // ParseException, so the record is skipped; calendar itself is not read
                // afterwards.
                calendar.setTime(sdf.parse(healthPulseBloodDataBean.getTime()));
                // Each point's x is its minute offset from toMunite, which is computed separately
                // for the high and low entries.
                highPressureEntries.add(new Entry(toMunite(healthPulseBloodDataBean.getTime()), healthPulseBloodDataBean.getHighBloodPressure()));
                lowPressureEntries.add(new Entry(toMunite(healthPulseBloodDataBean.getTime()), healthPulseBloodDataBean.getLowBloodPressure()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

        YAxis yAxis = chartPressureWeek.getAxisLeft();
        yAxis.setLabelCount(6);
        yAxis.setTextColor(Color.parseColor("#B7B9C1"));
        yAxis.resetAxisMaximum();
        yAxis.setAxisMinimum(0);
        if (maxHighPressure > 150)
            yAxis.setAxisMaximum(maxHighPressure + 30);
        else
            yAxis.setAxisMaximum(150);

        LineDataSet mLineDataSet = new LineDataSet(highPressureEntries, "高压");
        mLineDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);
        mLineDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);
        mLineDataSet.setColor(COLOR_BLUE);
        mLineDataSet.setCircleColor(COLOR_BLUE);
        mLineDataSet.setCircleHoleColor(COLOR_BLUE);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setHighLightColor(0xFFFFFFFF);

        LineDataSet lowPressureDataSet = new LineDataSet(lowPressureEntries, "低压");
        lowPressureDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);
        lowPressureDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);
        lowPressureDataSet.setColor(COLOR_YELLOW);
        lowPressureDataSet.setCircleColor(COLOR_YELLOW);
        lowPressureDataSet.setCircleHoleColor(COLOR_YELLOW);
        lowPressureDataSet.setDrawCircleHole(false);
        lowPressureDataSet.setDrawValues(false);
        lowPressureDataSet.setHighLightColor(0xFFFFFFFF);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mLineDataSet);
        sets.add(lowPressureDataSet);

        LineData mineData = new LineData(sets);

        //禁用右轴
        chartPressureWeek.getAxisRight().setEnabled(false);
        //隐藏下部标签
        chartPressureWeek.getLegend().setEnabled(false);
        // 左右滑动
        chartPressureWeek.setDragEnabled(false);
        // 缩放
        chartPressureWeek.setScaleEnabled(false);

        chartPressureWeek.setData(mineData);
        chartPressureWeek.invalidate();

    }

    // 初始化日脉搏图表
    public void initPulseDayLineChartConfig() {
        // Draws today's pulse readings against hour of day, using the same 0..28 axis and label
        // rule as the day pressure chart.
        chartPulseDay.setNoDataText("暂无数据");
        chartPulseDay.setNoDataTextColor(Color.GRAY);
        chartPulseDay.getDescription().setEnabled(false);
        chartPulseDay.setDrawGridBackground(false);

        XAxis xAxis = chartPulseDay.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 是否显示X轴的网格线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        xAxis.setLabelCount(7);
        xAxis.setAxisMaximum(28);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0)
                    return "";
                else if (value > 24)
                    return "时";
                else if (value == 24)
                    return (int) value + "";
                else return (int) value + "";

            }
        });

        customMPLineChartMarkerView.setChartView(chartPulseDay);// 当前图表设置markerview
        chartPulseDay.setMarker(customMPLineChartMarkerView);

        ArrayList<Entry> pulseEntries = new ArrayList<>();
        int maxPulse = 0;
        Calendar calendar = Calendar.getInstance();
        for (HealthPulseBloodDataBean healthPulseBloodDataBean : pulseBloodDataBeanDayList) {
            try {
                if (healthPulseBloodDataBean.getPulse() >= maxPulse) {
                    maxPulse = healthPulseBloodDataBean.getPulse();
                }
                calendar.setTime(sdf.parse(healthPulseBloodDataBean.getTime()));
                pulseEntries.add(new Entry(calendar.get(Calendar.HOUR_OF_DAY), healthPulseBloodDataBean.getPulse()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

            YAxis yAxis = chartPulseDay.getAxisLeft();
            yAxis.setLabelCount(6);
            yAxis.setTextColor(Color.parseColor("#B7B9C1"));
            yAxis.resetAxisMaximum();
            yAxis.setAxisMinimum(0);
            // The pulse ceiling is 100, or the peak + 20 when the peak is above 100. For example,
            // a peak of 95 keeps 100, and a peak of 112 gives 132.
            if (maxPulse > 100)
                yAxis.setAxisMaximum(maxPulse + 20);
            else
                yAxis.setAxisMaximum(100);

        LineDataSet mLineDataSet = new LineDataSet(pulseEntries, "脉搏");
        mLineDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);  // 折线宽度
        mLineDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);  // 小圆圈的半径
        mLineDataSet.setColor(COLOR_BLUE); // 折线颜色
        mLineDataSet.setCircleColor(COLOR_BLUE); // 折线小圆圈颜色
        mLineDataSet.setCircleHoleColor(COLOR_BLUE);  // 小圆圈中心颜色
        mLineDataSet.setDrawCircleHole(false);  // 是否绘制空心圆圈
        mLineDataSet.setDrawValues(false); // 是否绘制数据
        mLineDataSet.setHighLightColor(0xFFFFFFFF);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mLineDataSet);

        LineData mineData = new LineData(sets);

        //禁用右轴
        chartPulseDay.getAxisRight().setEnabled(false);
        //隐藏下部标签
        chartPulseDay.getLegend().setEnabled(false);
        // 左右滑动
        chartPulseDay.setDragEnabled(false);
        // 缩放
        chartPulseDay.setScaleEnabled(false);

        chartPulseDay.setData(mineData);
        chartPulseDay.invalidate();

    }

    // 初始化周脉搏图表
    public void initPulseWeekLineChartConfig() {
        // Draws the week's pulse readings on the same minute-based 0..11520 axis and day labels as
        // the week pressure chart.
        chartPulseWeek.setNoDataText("暂无数据");//如果Chart使用默认值为null的数据集则显示该文本
        chartPulseWeek.setNoDataTextColor(Color.GRAY);
        chartPulseWeek.getDescription().setEnabled(false);

        chartPulseWeek.setDrawGridBackground(false);
//设置X轴
        XAxis xAxis = chartPulseWeek.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  // 是否显示X轴的网格线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(24*60*8);
        xAxis.setGranularity(1440f);
        xAxis.setLabelCount(8);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int cu = 7 - (int) (value / 24 / 60);
                if (cu == 7)
                    return "";
                else if (cu == -1)
                    return "日";
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - cu);
                return calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        });

        customMPLineChartMarkerView.setChartView(chartPulseWeek);//当前图表设置markerview
        chartPulseWeek.setMarker(customMPLineChartMarkerView);

        ArrayList<Entry> pulseEntries = new ArrayList<>();
        int maxHighPressure = 0;
        Calendar calendar = Calendar.getInstance();
        for (HealthPulseBloodDataBean healthPulseBloodDataBean : pulseBloodDataBeanWeekList) {
            try {
                // This ceiling follows the pulse values of the week records: 150, or the highest
                // pulse + 30 when that exceeds 150.
                if (healthPulseBloodDataBean.getPulse() >= maxHighPressure){
                    maxHighPressure = healthPulseBloodDataBean.getPulse();
                }
                calendar.setTime(sdf.parse(healthPulseBloodDataBean.getTime()));
                // x comes from toMunite, as on the week pressure chart, so both week line charts
                // share a horizontal scale.
                pulseEntries.add(new Entry(toMunite(healthPulseBloodDataBean.getTime()), healthPulseBloodDataBean.getPulse()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

        YAxis yAxis = chartPulseWeek.getAxisLeft();
        yAxis.setLabelCount(6);
        yAxis.setTextColor(Color.parseColor("#B7B9C1"));
        yAxis.resetAxisMaximum();
        yAxis.setAxisMinimum(0);
        if (maxHighPressure > 150)
            yAxis.setAxisMaximum(maxHighPressure + 30);
        else
            yAxis.setAxisMaximum(150);

        LineDataSet mLineDataSet = new LineDataSet(pulseEntries, "脉搏");
        mLineDataSet.setLineWidth(CHARTVIEW_LINE_WIDTH);
        mLineDataSet.setCircleRadius(CHARTVIEW_CIRCLE_RADIUS);
        mLineDataSet.setColor(COLOR_BLUE);
        mLineDataSet.setCircleColor(COLOR_BLUE);
        mLineDataSet.setCircleHoleColor(COLOR_BLUE);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setHighLightColor(0xFFFFFFFF);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mLineDataSet);

        LineData mineData = new LineData(sets);

        //禁用右轴
        chartPulseWeek.getAxisRight().setEnabled(false);
        //隐藏下部标签
        chartPulseWeek.getLegend().setEnabled(false);
        // 左右滑动
        chartPulseWeek.setDragEnabled(false);
        // 缩放
        chartPulseWeek.setScaleEnabled(false);

        chartPulseWeek.setData(mineData);
        chartPulseWeek.invalidate();

    }

    // 初始化日步数图表
    public void initBarDayChartConfig() {

        // Draws today's step records as bars at their hour of day, with the same 0..28 axis and
        // labels as the day line charts.
        chartSportDay.setNoDataText("暂无数据");
        chartSportDay.setNoDataTextColor(Color.GRAY);
        chartSportDay.getDescription().setEnabled(false);

        chartSportDay.setDrawGridBackground(false);

        XAxis xAxis = chartSportDay.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        xAxis.setLabelCount(7);
        // Unlike the line charts, the x bounds are set here without resetting them first.
        xAxis.setAxisMaximum(28);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == 0)
                    return "";
                else if (value > 24)
                    return "时";
                else if (value == 24)
                    return (int) value + "";
                else return (int) value + "";

            }
        });

        List<BarEntry> entries = new ArrayList<>();
        int maxStep = 0;
        Calendar calendar = Calendar.getInstance();

        for (HealthStepDataBean healthStepDataBean : stepDataBeanDayList) {
            try {
                // The maximum is taken before the parse, as in the line charts, so an unparsable
                // record still affects the ceiling.
                if (healthStepDataBean.getStep() >= maxStep) {
                    maxStep = healthStepDataBean.getStep();
                }
                calendar.setTime(sdf.parse(healthStepDataBean.getTime()));
                // Steps that fall in the same hour become separate bars stacked at the same x, not
                // a summed bar.
                entries.add(new BarEntry(calendar.get(Calendar.HOUR_OF_DAY), healthStepDataBean.getStep()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

        YAxis yAxis = chartSportDay.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#B7B9C1"));
        yAxis.resetAxisMaximum();
        yAxis.setAxisMinimum(0);
        yAxis.setLabelCount(6);
        // The ceiling is 5000 steps, or the peak + 2000 above that. For example, a peak of 6300
        // gives 8300.
        if (maxStep > 5000)
            yAxis.setAxisMaximum(maxStep + 2000);
        else
            yAxis.setAxisMaximum(5000);

        BarDataSet set = new BarDataSet(entries, "");
        set.setHighlightEnabled(false);
        set.setColor(COLOR_BLUE);
        set.setDrawValues(false);


        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        // A bar width of 0.5 is in x units, so each bar covers half an hour.
        data.setBarWidth(0.5f);

        //禁用右轴
        chartSportDay.getAxisRight().setEnabled(false);
        //隐藏下部标签
        chartSportDay.getLegend().setEnabled(false);
        // 左右滑动
        chartSportDay.setDragEnabled(false);
        // 缩放
        chartSportDay.setScaleEnabled(false);

        chartSportDay.setData(data);
        chartSportDay.invalidate();

    }

    // 初始化周步数图表
    public void initBarWeekChartConfig() {
        // Draws one bar per week step record. Its x is the record's day of month, shifted so that
        // the previous month's days sit at 0 and below.
        chartSportWeek.setNoDataText("暂无数据");//如果Chart使用默认值为null的数据集则显示该文本
        chartSportWeek.setNoDataTextColor(Color.GRAY);
        chartSportWeek.getDescription().setEnabled(false);
        chartSportWeek.setDrawGridBackground(false);
//设置X轴
        XAxis xAxis = chartSportWeek.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#B7B9C1"));
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        xAxis.setLabelCount(8);
        // The bounds follow currentDay. For example, on the 3rd the axis runs from -4 to 4, where
        // 4 shows "日" and -4 is blank.
        xAxis.setAxisMaximum(currentDay + 1);
        xAxis.setAxisMinimum(currentDay - 7);

        // Labels are resolved in order. currentDay - 7 is blank; values above currentDay show "日";
        // 1 shows the current month number with "月" (Calendar.MONTH is zero-based, hence + 1);
        // today shows its number; values of 0 or below are mapped back with getBeforeDay(value -
        // currentDay). For example, on the 3rd, -1 becomes getBeforeDay(-4), the date four days
        // ago.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value == currentDay - 7)
                    return "";
                else if (value > currentDay)
                    return "日";
                else if (value == 1)
                    return Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";
                else if (value == currentDay)
                    return (int) value + "";
                else if (value <= 0)
                    return getBeforeDay((int) value - currentDay) + "";
                else return (int) value + "";

            }
        });


        customMPLineChartMarkerView.setChartView(chartSportWeek);// 当前图表设置markerview
        chartSportWeek.setMarker(customMPLineChartMarkerView);
//去掉右边的坐标轴
        chartSportWeek.getAxisRight().setEnabled(false);
// 设置Y轴

        YAxis yAxis = chartSportWeek.getAxisLeft();
        // These are starting bounds. The maximum is reset and recomputed below, once the step peak
        // is known.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(5000);
        yAxis.setLabelCount(6);
        yAxis.setTextColor(Color.parseColor("#B7B9C1"));

        //隐藏图例
        chartSportWeek.getLegend().setEnabled(false);
        // 禁用左右滑动
        chartSportWeek.setDragEnabled(false);
        // 禁用缩放
        chartSportWeek.setScaleEnabled(false);


        BarDataSet set;
        List<BarEntry> entries = new ArrayList<>();
        int maxStep = 0;
        Calendar calendar = Calendar.getInstance();
        for (HealthStepDataBean healthStepDataBean : stepDataBeanWeekList) {
            try {
                if (healthStepDataBean.getStep() >= maxStep) {
                    maxStep = healthStepDataBean.getStep();
                }
                // sdfDate parses only the leading date, so full timestamps parse as well. The day
                // of month becomes the bar's x; days of the previous month map to 0 and below.
                calendar.setTime(sdfDate.parse(healthStepDataBean.getTime()));
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (day > currentDay) {
                    day -= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                // For example, on the 3rd, a record on the 30th of a 30-day month gives x = 0. The
                // axis labels x = 0 with getBeforeDay(-3), which also gives 30.
                entries.add(new BarEntry(day, healthStepDataBean.getStep()));
            } catch (ParseException e) {
                Log.e(TAG, "parseException: " + e.getLocalizedMessage());
            }
        }

        // Same rule as the day bar chart: 5000, or the peak + 2000 when the peak is above 5000.
        yAxis.resetAxisMaximum();
        if (maxStep > 5000)
            yAxis.setAxisMaximum(maxStep + 2000);
        else
            yAxis.setAxisMaximum(5000);
//设置数据
        set = new BarDataSet(entries, "");
        set.setHighlightEnabled(false);
        set.setColor(COLOR_BLUE);
        set.setDrawValues(false);


        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        // The bar width of 0.5 is in day units on this axis.
        data.setBarWidth(0.5f);//设置宽度
        chartSportWeek.setData(data);
        chartSportWeek.invalidate();


    }

    // 获取6天前是几号
    public int getBefore7Day() {
        // Returns the day of month six days before today, so today plus those six days make seven.
        // Calendar.add carries across month and year ends. For example, on the 3rd after a 30-day
        // month it returns 27.
        Calendar calendar = Calendar.getInstance();
        // 取近7天数据
        int dayNum = -6;
        // 取日历，并转时间
        calendar.add(Calendar.DAY_OF_YEAR, dayNum);
        Date time = calendar.getTime();
        // 显示格式按dd展示
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // 转化成int
        int intDay = Integer.parseInt(sdf.format(time));
        return intDay;
    }

    // 获取相对今天偏移dayNum天是几号
    public int getBeforeDay(int dayNum) {
        // Returns the day of month dayNum days from today. A negative dayNum goes back. For
        // example, on the 3rd after a 30-day month, -4 gives 29. The week bar labels use it for x
        // values of 0 and below.
        Calendar calendar = Calendar.getInstance();
        // 取日历，并转时间
        calendar.add(Calendar.DAY_OF_YEAR, dayNum);
        Date time = calendar.getTime();
        // 显示格式按dd展示
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // 转化成int
        int intDay = Integer.parseInt(sdf.format(time));
        return intDay;
    }


    public String decodeXAxisValue(int queryType, float value) {
        if (queryType == QUERY_TYPE_DAY) {
            if (value == 0)
                return "";
            else if (value > 24)
                return "时";
            else if (value == 24)
                return (int) value + "";
        } else {
            if (value == currentDay - 7)
                return "";
            else if (value > currentDay)
                return "日";
            else if (value == 1)
                return Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";
            else if (value == currentDay)
                return (int) value + "";
            else if (value <= 0)
                return getBeforeDay((int) value - currentDay) + "";
        }
        return (int) value + "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Returns the same layout that onCreate() sets with setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_family_measure_data_detail;
    }

    //判断当前是否在查询周数据
    private boolean isQueryWeekData(){
        // True only after loadData(QUERY_TYPE_WEEK). msgBack uses it to send a 10125 reply into
        // the week lists and the summary instead of the day lists.
        return currentQueryType == QUERY_TYPE_WEEK;
    }

}
