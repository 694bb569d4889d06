/*
 * Shows a static help screen titled with the more_problem string. Four views share one click
 * handler, but only the back arrow has an effect; taps on the three help topics reach
 * onViewClicked and fall through without action.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

public class MoreProblemActivity extends BaseActivity {

    TextView tvTitle1;

    /**
     * Binds the title and sends the three topic entries and the back arrow to onViewClicked.
     */
    @Override
    protected void onCreate() {

        tvTitle1 = findViewById(R.id.tv_title_1);
        findViewById(R.id.tv_how_to_witch_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_how_to_third_part_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
        findViewById(R.id.tv_how_to_register).setOnClickListener(new View.OnClickListener() {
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

    /**
     * Relies on tvTitle1 having been bound in onCreate.
     */
    @Override
    public void initViews(Bundle bundle) {
        tvTitle1.setText(getResources().getString(R.string.more_problem));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_problem;
    }


    /**
     * Dispatches on view id: iv_back closes the screen, and every other id is ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


}
