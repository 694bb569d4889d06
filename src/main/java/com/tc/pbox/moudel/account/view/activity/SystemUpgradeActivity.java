/*
 * Builds a system-upgrade screen. onCreate() binds the top bar, version rows, new-content lines
 * and upgrade button, and routes both the back arrow and the upgrade button to onViewClick.
 * initViews then sets the title and calls checkLatestVersion. Only the back arrow has an action in
 * onViewClick: it finishes the screen.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

import org.linphone.core.connection.ClientPerson;

public class SystemUpgradeActivity extends BaseActivity implements ClientPerson.MsgCallBack1 {
    private static final String TAG = "SystemUpgradeActivity";

    // 顶栏
    ImageView ivLeft;
    TextView tvTitle;
    // 数据栏
    TextView tvCurrentVersion;
    TextView tvNewVersion;
    TextView tvNewVersionTip;
    // 新版本
    LinearLayout llData;
    TextView tvNewContent1;
    TextView tvNewContent2;
    TextView tvNewContent3;
    // 升级栏
    TextView tvUpgrade;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_upgrade;
    }

    /**
     * This no-argument onCreate is BaseActivity's hook. initViews reads tvTitle, so it depends on
     * this hook having bound the views first.
     */
    @Override
    protected void onCreate() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
        tvNewVersionTip = (TextView) findViewById(R.id.tv_new_version_tip);
        tvNewContent1 = (TextView) findViewById(R.id.tv_new_content1);
        tvNewContent2 = (TextView) findViewById(R.id.tv_new_content2);
        tvNewContent3 = (TextView) findViewById(R.id.tv_new_content3);
        tvUpgrade = (TextView) findViewById(R.id.tv_upgrade);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        // The upgrade button and back arrow both delegate to onViewClick, so all click handling
        // lives in one switch.
        findViewById(R.id.tv_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("系统信息");
        checkLatestVersion();
    }

    /**
     * Only iv_left has a case; a tap on tv_upgrade reaches the switch and matches nothing.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 检查最新版本
     */
    private void checkLatestVersion() {
    }

    @Override
    public void msgBack(int what, int code, String msg, String json) {

    }
}
