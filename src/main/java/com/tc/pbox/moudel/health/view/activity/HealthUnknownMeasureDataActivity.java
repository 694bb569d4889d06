/*
 * Displays the unknown-measure-data layout with no view setup.
 */
package com.tc.pbox.moudel.health.view.activity;

import android.os.Bundle;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

public class HealthUnknownMeasureDataActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_unknown_measure_data;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
