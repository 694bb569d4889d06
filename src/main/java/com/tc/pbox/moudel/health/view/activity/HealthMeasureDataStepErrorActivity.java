/*
 * Shows the outcome of a failed measurement step. initViews reads the error text kept in the
 * static SelectedMeasureDataBean.errorMsg: when it is present, it is shown in tv_error_code with a
 * "1." prefix; otherwise the tv_error_msg view is made visible instead. The two buttons either
 * leave the measurement flow or return to step three, as onViewClicked describes.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.health.bean.SelectedMeasureDataBean;

public class HealthMeasureDataStepErrorActivity extends BaseActivity {

    TextView title;
    ImageView ivBack;
    TextView tv_error_code;
    TextView tv_error_msg;

    /**
     * Binds the views and routes back and remeasure clicks to onViewClicked; initViews depends on
     * these bindings.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.activity_health_measure_data_step_error);

        title = findViewById(R.id.tv_title_1);
        ivBack = findViewById(R.id.iv_back);
        tv_error_code = findViewById(R.id.tv_error_code);
        tv_error_msg = findViewById(R.id.tv_error_msg);
        findViewById(R.id.tv_remeasure).setOnClickListener(new View.OnClickListener() {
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
    public void initViews(Bundle savedInstanceState) {

        // On this screen the back control shows a close icon.
        ivBack.setImageResource(R.mipmap.close_ico);
        title.setText("测量");

        // The message comes from static state shared across screens, not from the intent, so it
        // holds whatever value was last stored there.
        final String errorMsg = SelectedMeasureDataBean.errorMsg;
        if (!TextUtils.isEmpty(errorMsg)) {
            tv_error_code.setText("1."+errorMsg);
            tv_error_code.setVisibility(View.VISIBLE);
        } else {
            tv_error_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back opens HealthAblumActivity with FLAG_ACTIVITY_NEW_TASK, then clears the shared measure
     * data and finishes this screen. Remeasure keeps that data, reopens step three and finishes this screen.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            Intent intent = new Intent(this, HealthAblumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            SelectedMeasureDataBean.resetMeasureData();
            finish();
        } else if (view.getId() == R.id.tv_remeasure) {
            startActivity(HealthMeasureDataStepThreeActivity.class);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_measure_data_step_error;
    }
}
