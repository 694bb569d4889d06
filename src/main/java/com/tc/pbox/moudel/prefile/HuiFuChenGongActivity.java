/*
 * Shows the restore-success screen and, one second later, opens PreDetailActivity. The checks list
 * from the intent is read into a field, and the delayed post is tied to this screen's lifetime.
 */
package com.tc.pbox.moudel.prefile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HuiFuChenGongActivity extends BaseActivity {
    List<BackUpLogs> checks = new ArrayList<>();
    Handler handler = new Handler();

    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
        // Unchecked cast of the serializable extra; the field becomes null if the extra is
        // missing.
        checks = (List<BackUpLogs>) getIntent().getSerializableExtra("checks");
        // Opens PreDetailActivity after one second. The pending post is removed if this screen
        // is destroyed first.
        handler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(HuiFuChenGongActivity.this, PreDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hui_fu_chen_gong;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
