/*
 * Shows the backup-failure screen: views are bound in the no-argument onCreate, and clicks on the
 * back arrow and the retry text both go to onViewClicked.
 */
package com.tc.pbox.moudel.prefile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.utils.DisplayUtil;

public class BeiFenShiBaiActivity extends BaseActivity {

    ImageView back;
    TextView tvRetry;
    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
        getIntent().getIntExtra("type",0);
    }

    @Override
    protected void onCreate() {
        back = (ImageView) findViewById(R.id.back);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        findViewById(R.id.tvRetry).setOnClickListener(v -> onViewClicked(v));
        findViewById(R.id.back).setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bei_fen_shi_bai;
    }

    /**
     * Dispatches by view id; only R.id.back leads to finish(), so any other id returns without
     * effect.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
