/*
 * About screen. It shows the installed version name and opens three web pages (company site, user
 * agreement, privacy policy) in WebViewActivity, passing each page's title and address as intent
 * extras. onCreate binds the views and routes clicks on the icon, the three rows and back to
 * onViewClicked. initViews then fills the title and version text using those bound views. The
 * agreement and privacy addresses are built on URLConfig.BASE_URL, so they follow whichever server
 * that constant points at.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnelix.ouyu.URLConfig;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.update.DownLoadManager;
import com.tc.pbox.utils.WebViewActivity;

public class AboutActivity extends BaseActivity {
    ImageView back;
    TextView tvLeft;
    TextView title;
    ImageView titleImg;
    TextView tvRight;
    TextView tvAppName;
    TextView tvVersion;
    RelativeLayout rlGuanWang;
    RelativeLayout rlXieYi;
    RelativeLayout rlPro;
    RelativeLayout rlVersion;
    ImageView ivIcon;

    @Override
    protected void onCreate() {
        // Binding happens here because initViews and onViewClicked use these fields and do not
        // look them up again.
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        titleImg = (ImageView) findViewById(R.id.titleImg);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        rlGuanWang = (RelativeLayout) findViewById(R.id.rlGuanWang);
        rlXieYi = (RelativeLayout) findViewById(R.id.rlXieYi);
        rlPro = (RelativeLayout) findViewById(R.id.rlPro);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        findViewById(R.id.iv_icon).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.rlPro).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.rlXieYi).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.rlGuanWang).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("关于");
        // The version name is read from the installed package through DownLoadManager and prefixed
        // with "版本v".
        tvVersion.setText("版本v" + DownLoadManager.getVersionName(PboxApplication.instance()));
    }

    /**
     * Dispatches on the view id. Any id outside these four branches is ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.rlGuanWang) {
            // All three pages use the same two extra keys, "title" and "url"; only the values
            // differ.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "Example Company");
            intent.putExtra("url", " http://www.company.example");
            startActivity(intent);
        } else if (id == R.id.rlXieYi) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            // The agreement page is the services path appended to BASE_URL.
            intent.putExtra("url", URLConfig.BASE_URL+"/Config/services");
            startActivity(intent);
        } else if (id == R.id.rlPro) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            // The privacy page is the privatePage path appended to BASE_URL.
            intent.putExtra("url", URLConfig.BASE_URL+"/Config/privatePage");
            startActivity(intent);
        }
    }
}
