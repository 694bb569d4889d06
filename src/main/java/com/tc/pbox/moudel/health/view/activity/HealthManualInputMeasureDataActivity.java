/*
 * Lets the user enter one blood pressure reading by hand for a chosen family member and upload it.
 * The three value fields are filled through HealthMeasureDataPopWindow pickers, whose callbacks
 * write text such as "120 mmHg" or "72 次/分"; every later read splits that text on the first space
 * and parses the leading number. Text watchers on all four fields rerun decodeClickView, so the
 * save button stays disabled until a family member is chosen and all three values exist. Saving
 * builds a HealthMeasureDataBean, shows a progress bar and uploads it through ClientPersonUtils,
 * whose reply arrives in msgBack.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.util.NoDoubleClickUtils;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.HealthMeasureDataBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.HealthMeasureDataPopWindow;

import org.linphone.core.connection.ClientPerson;

/**
 *
 * @Describe 手动录入测量数据
 *
 */
public class HealthManualInputMeasureDataActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {

    private static final String TAG = "HealthManualInputMeasureDataActivity";

    LinearLayout llParent;
    TextView tvTitle;
    ImageView iv_avatar;
    TextView tv_change;
    TextView tv_high_pressure;
    TextView tv_lower_pressure;
    TextView tv_pulse;
    TextView tv_save;

    HealthMeasureDataPopWindow healthMeasureDataPopWindow;
    /**
     * Assigned only in onActivityResult and null until a person is chosen; decodeClickView and
     * checkDataVaid both test it before saving is allowed.
     */
    FamilyPersonInfoBean selectFamilyPerson;//选中的家人信息


    /**
     * Binds the views and routes every click to onViewClicked; initViews depends on these fields
     * being bound here first.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_health_manual_input_measure_data);

        llParent = findViewById(R.id.ll_parent);
        tvTitle = findViewById(R.id.tv_title_1);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_change = findViewById(R.id.tv_change);
        tv_high_pressure = findViewById(R.id.tv_high_pressure);
        tv_lower_pressure = findViewById(R.id.tv_lower_pressure);
        tv_pulse = findViewById(R.id.tv_pulse);
        tv_save = findViewById(R.id.tv_save);

        findViewById(R.id.tv_pulse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_lower_pressure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_high_pressure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    public void initViews(Bundle sdInstanceState) {
        tvTitle.setText("手动录入");
        setTextViewTextWatch();
    }

    /**
     * One watcher per field, each calling decodeClickView after any text change, so the save
     * button follows both the picker callbacks and the family name set in onActivityResult.
     */
    private void setTextViewTextWatch() {
        tv_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                decodeClickView();
            }
        });
        tv_high_pressure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                decodeClickView();
            }
        });
        tv_lower_pressure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                decodeClickView();
            }
        });
        tv_pulse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                decodeClickView();
            }
        });
    }

    /**
     * Recomputes the save button state from the current text and selection. Example: with a person
     * chosen and "120 mmHg" and "80 mmHg" set but pulse empty, the button stays disabled; once a
     * pulse such as "72 次/分" is set, the watcher reruns this and enables it.
     */
    public void decodeClickView() {
        final String highBp = tv_high_pressure.getText().toString();
        final String lowBp = tv_lower_pressure.getText().toString();
        final String pulse = tv_pulse.getText().toString();


        if (selectFamilyPerson == null
                || TextUtils.isEmpty(highBp)
                || TextUtils.isEmpty(lowBp)
                || TextUtils.isEmpty(pulse)
        ) {
            tv_save.setBackground(getResources().getDrawable(R.drawable.bg_btn_disable));
            tv_save.setEnabled(false);
            return;
        }
        tv_save.setBackground(getResources().getDrawable(R.drawable.bg_btn_enable));
        tv_save.setEnabled(true);
    }

    /**
     * Dispatches by view id. A click that the utility reports as a repeat within its 500 window is
     * dropped, so a fast double tap cannot open two pickers or start two uploads.
     */
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick(500)) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            saveMeasureData();
        } else if (view.getId() == R.id.tv_change) {
            Bundle bundle = new Bundle();
            // -1 tells the family picker screen that nobody is selected yet.
            if (selectFamilyPerson == null) {
                bundle.putInt("select_family_id", -1);
            } else {
                bundle.putInt("select_family_id", selectFamilyPerson.getFamilyUserId());
            }
            startActivity(HealthDeviceSeleteFamilyPerson.class, bundle);
        } else if (view.getId() == R.id.tv_high_pressure) {
            // The diastolic value bounds the systolic picker; -1 marks an empty field.
            String lowString = tv_lower_pressure.getText().toString();
            int low =  -1;
            if(!TextUtils.isEmpty(lowString)) {
                String[] lArr =  lowString.split(" ");
                low = Integer.parseInt(lArr[0]);
            }
            String highStringCurrent = tv_high_pressure.getText().toString();
            int current = -1;
            if(!TextUtils.isEmpty(highStringCurrent)) {
                String[] lArr =  highStringCurrent.split(" ");
                current = Integer.parseInt(lArr[0]);
            }
            // The picker gets 200 as its upper limit, the diastolic value as its lower limit (60
            // if unset), then a default and the currently shown value (-1 if none). Example:
            // diastolic 130 gives a range of 130 to 200 and a default of (200+130)/2 = 165; a
            // diastolic of 80, or none, keeps the default at 120.
            if(low >= 120){ //低压较高时，默认值取低压与上限的中间值
                healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(HealthManualInputMeasureDataActivity.this, 200
                        , low == -1?60: low
                        , (200+ low)/2
                        , current);
            }else {
                healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(HealthManualInputMeasureDataActivity.this, 200
                        , low == -1?60: low
                        , 120
                        , current);
            }
            healthMeasureDataPopWindow.setListener(new HealthMeasureDataPopWindow.SelectDateListener() {
                @Override
                public void callBack(int num) {
                    tv_high_pressure.setText(num + " mmHg");
                }
            });
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.tv_lower_pressure) {
            // Mirror of the systolic case: the systolic value caps this picker's range, with 150
            // used when it is unset.
            String highString = tv_high_pressure.getText().toString();
            int high = -1;
            if(!TextUtils.isEmpty(highString)) {
                String[] lArr =  highString.split(" ");
                high = Integer.parseInt(lArr[0]);
            }
            String lowStringCurrent = tv_lower_pressure.getText().toString();
            int current =  -1;
            if(!TextUtils.isEmpty(lowStringCurrent)) {
                String[] lArr =  lowStringCurrent.split(" ");
                current = Integer.parseInt(lArr[0]);
            }
            // The high > -1 test keeps an unset systolic value out of this branch. Example:
            // systolic 70 gives a range of 40 to 70 and a default of (40+70)/2 = 55; any other
            // case uses a default of 80.
            if(high <=80 && high > -1){//高压较低时，默认值取高压与下限的中间值
                healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(HealthManualInputMeasureDataActivity.this
                        , high == -1?150: high
                        , 40
                        , (40+ high)/2
                        , current);
            }else{
                healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(HealthManualInputMeasureDataActivity.this
                        , high == -1?150: high
                        , 40
                        , 80
                        , current);
            }
            healthMeasureDataPopWindow.setListener(new HealthMeasureDataPopWindow.SelectDateListener() {
                @Override
                public void callBack(int num) {
                    tv_lower_pressure.setText(num + " mmHg");
                }
            });
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.tv_pulse) {
            String pulseString = tv_pulse.getText().toString();
            int pulseValue = -1;
            if(!TextUtils.isEmpty(pulseString)) {
                String[] lArr =  pulseString.split(" ");
                pulseValue = Integer.parseInt(lArr[0]);
            }

            // Pulse uses a fixed range of 40 to 160 with a default of 80, independent of the
            // pressure fields.
            healthMeasureDataPopWindow = new HealthMeasureDataPopWindow(HealthManualInputMeasureDataActivity.this, 160, 40, 80,
                    pulseValue);

            healthMeasureDataPopWindow.setListener(new HealthMeasureDataPopWindow.SelectDateListener() {
                @Override
                public void callBack(int num) {
                    tv_pulse.setText(num + " 次/分");
                }
            });
            healthMeasureDataPopWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void saveMeasureData() {
        // Validation must come first, because the parses below assume a person is set and that
        // each field holds the picker's "number unit" text.
        if (!checkDataVaid()) {
            return;
        }
        HealthMeasureDataBean healthMeasureDataBean = new HealthMeasureDataBean();
        healthMeasureDataBean.setType(1);
        healthMeasureDataBean.setFamilyUserId(selectFamilyPerson.getFamilyUserId());
        healthMeasureDataBean.setPulse(Integer.parseInt(tv_pulse.getText().toString().split(" ")[0]));
        healthMeasureDataBean.setHighBloodPressure(Integer.parseInt(tv_high_pressure.getText().toString().split(" ")[0]));
        healthMeasureDataBean.setLowBloodPressure(Integer.parseInt(tv_lower_pressure.getText().toString().split(" ")[0]));
        // Time is sent in whole seconds since the epoch.
        healthMeasureDataBean.setTime(System.currentTimeMillis() / 1000);

        // The progress bar stays up until msgBack hides it when the upload reply arrives.
        showProgressBar();
        ClientPersonUtils.getInstance().uploadHealthMeasureData(healthMeasureDataBean,this);
    }

    /**
     * Shows a toast for the first missing item, in the order person, systolic, diastolic, pulse,
     * and returns false. A person with a negative family id, or an empty name field, counts as not
     * chosen.
     */
    private boolean checkDataVaid() {
        if(selectFamilyPerson == null || selectFamilyPerson.getFamilyUserId() < 0 || TextUtils.isEmpty(tv_change.getText())) {
            ToastUtils.showToast("请先选择家人");
            return false;
        }
        if (TextUtils.isEmpty(tv_high_pressure.getText().toString())) {
            ToastUtils.showToast("请填写高压值");
            return false;
        }
        if (TextUtils.isEmpty(tv_lower_pressure.getText().toString())) {
            ToastUtils.showToast("请填写低压值");
            return false;
        }
        if (TextUtils.isEmpty(tv_pulse.getText().toString())) {
            ToastUtils.showToast("请填写脉搏值");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 is accepted; it carries the chosen person as a serializable extra
        // under "select_family", and any other result leaves the current selection unchanged.
        if(resultCode == ResultCode.HEALTH_ACTIVITY_SELECTED_FAMILY_SUCCESS) {
            selectFamilyPerson = (FamilyPersonInfoBean)data.getExtras().getSerializable("select_family");
            if(selectFamilyPerson != null) {
                GlideUtils.loadOvalImage(this, selectFamilyPerson.getUserAvatar(), iv_avatar);
                // selectFamilyPerson is assigned before the name is set, so when the tv_change
                // watcher reruns decodeClickView it already sees the new selection.
                tv_change.setText(selectFamilyPerson.getUserName());
            }
        }
    }

    @Override
    public void msgBack(int commandCode, int errCode, String errMess, String s) {
        Log.d(TAG, "code is: " + errCode + " ; and msg is: " + errMess);

        hideProgressBar();

        // errCode 0 means the upload succeeded, so the screen shows a toast and closes; any other
        // code keeps the screen open with the returned message so the user can save again.
        if(errCode == 0) {
            ToastUtils.showToast("保存成功");
            finish();
            return;
        }
        ToastUtils.showToast(errMess);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_manual_input_measure_data;
    }

    /**
     * onActivityResult treats only this code (300) as a successful family choice.
     */
    static class ResultCode{
        public final static int HEALTH_ACTIVITY_SELECTED_FAMILY_SUCCESS = 300;
    }
}
