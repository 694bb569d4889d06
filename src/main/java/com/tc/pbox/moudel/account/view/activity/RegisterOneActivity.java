/*
 * Entry screen of the account flow. The login and register labels each launch a QR scan, the more
 * label opens a FAQ web page, and six quick taps on the image open VersionSwitchActivity. All four
 * clickable views route through onClickView to onViewClicked, which switches on the view id. When
 * the isTest flag from BaseActivity is set, the register scan starts on its own after 500 ms, and
 * onResume skips clearing the OuYu state.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.URLConfig;
import cn.velnelix.ouyu.service.killSelfService;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.idrcdemo.NewScanActivity;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.OuYuStartUtils;
import com.tc.pbox.utils.WebViewActivity;
import com.tc.qrscanlib.zbar.QrManager;

public class RegisterOneActivity extends BaseActivity {
    ImageView img1;
    TextView tvLogin;
    TextView tvRegister;
    TextView tvMore;


    @Override
    protected void onCreate() {
        img1 = findViewById(R.id.img1);
        tvLogin = findViewById(R.id.tvLogin);
        tvRegister = findViewById(R.id.tvRegister);
        tvMore = findViewById(R.id.tvMore);
        findViewById(R.id.tvMore).setOnClickListener(v -> onClickView(v));
        findViewById(R.id.tvRegister).setOnClickListener(v -> onClickView(v));
        findViewById(R.id.tvLogin).setOnClickListener(v -> onClickView(v));
        findViewById(R.id.img1).setOnClickListener(v -> onClickView(v));

        if (isTest) {
            new Handler().postDelayed(() -> {
                QrManager.getInstance().startScanRegister(this, NewScanActivity.class);
            }, 500);
        }

    }

    private void onClickView(View v) {
        onViewClicked(v);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isTest) {
            return;
        }
        OuYuStartUtils.getInstance().clearOuYu(this);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        DisplayUtil.setWindow(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register1;
    }

    /**
     * Hands the package name and the delay to killSelfService, then kills the current process at
     * once. The service has to be started first, because nothing in this process runs after
     * killProcess.
     */
    public static void restartAPP(Context context, long delayedTime) {
        Intent intent = new Intent(context, killSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", delayedTime);
        context.startService(intent);
        Process.killProcess(Process.myPid());
    }


    public void onViewClicked(View view) {

        int i = view.getId();
        if (i == R.id.tvLogin) {
            QrManager.getInstance().startScanLogin(this, NewScanActivity.class);
        } else if (i == R.id.tvRegister) {
            QrManager.getInstance().startScanRegister(this, NewScanActivity.class);
        } else if (i == R.id.img1) {
            continuousClick(2000);
        } else if (i == R.id.tvMore) {

            {
                Intent intent = new Intent(this, WebViewActivity.class);

                intent.putExtra("title", "更多问题");

                // The FAQ address is the configured base URL with /faq/pbox appended, and the
                // title extra is passed to WebViewActivity with it.
                intent.putExtra("url", URLConfig.BASE_URL+"/faq/pbox");
                startActivity(intent);
            }
        }


    }

    //多击事件
    static final int COUNTS = 6;//点击次数
    /**
     * Holds the last COUNTS tap times in uptime milliseconds, with the oldest at index 0.
     */
    long[] mHits = new long[COUNTS];

    private void continuousClick(long timeDistance) {

        // Shifts every timestamp one slot left, which drops the oldest. Example with timeDistance
        // 2000: taps at 10000, 10300, 10600, 10900, 11200 and 11500 leave mHits[0] = 10000. Since
        // 10000 >= 11500 - 2000, six taps within two seconds open the screen.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于timeDistance，即连续6次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - timeDistance)) {
            // Zeroing the array means six more quick taps are needed before the screen opens
            // again.
            mHits = new long[COUNTS];//重新初始化数组
            startActivity(new Intent(this, VersionSwitchActivity.class));

        }
    }

}
