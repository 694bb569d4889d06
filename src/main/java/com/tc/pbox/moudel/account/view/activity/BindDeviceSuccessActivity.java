/*
 * Confirmation screen shown after binding a device. Back, the back text and the system back key
 * all close any open DeviceInfoEditActivity and DeviceInfoActivity found in the shared activities
 * collection, then close this screen. The my-device button also closes both scan activities and
 * opens DeviceListActivity. onCreate sets the layout itself and binds the views, and initViews
 * sets the title.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.idrcdemo.NewScanBoxActivity;
import com.tc.pbox.idrcdemo.NewScanLoginBoxActivity;

public class BindDeviceSuccessActivity extends BaseActivity {
    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    TextView tvBack;
    Button btMyDevice;

    @Override
    protected void onCreate() {
        // Same layout that getLayoutId returns.
        setContentView(R.layout.activity_bind_device_success);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvBack = (TextView) findViewById(R.id.tvBack);
        btMyDevice = (Button) findViewById(R.id.btMyDevice);
        findViewById(R.id.btMyDevice).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvBack).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_device_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("绑定成功");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Back and tvBack run identical steps: close the two device-info screens, then this one.
        if (id == R.id.back) {
            // Matches exact classes with equals, so subclasses of these activities are left open.
            for (Activity act : activities) {
                if (act.getClass().equals(DeviceInfoEditActivity.class)
                        ||act.getClass().equals(DeviceInfoActivity.class)
                ) {
                    act.finish();
                }
            }
            finish();

        } else if (id == R.id.tvBack) {

            for (Activity act : activities) {
                if (act.getClass().equals(DeviceInfoEditActivity.class)
                        ||act.getClass().equals(DeviceInfoActivity.class)
                ) {
                    act.finish();
                }
            }
            finish();
        } else if (id == R.id.btMyDevice) {
            // Closes the two scan activities as well as the two info screens before opening the
            // device list.
            for (Activity act : activities) {
                if (act.getClass().equals(DeviceInfoEditActivity.class)
                        ||act.getClass().equals(DeviceInfoActivity.class)
                        ||act.getClass().equals( NewScanLoginBoxActivity.class)
                        ||act.getClass().equals(NewScanBoxActivity.class)
                ) {
                    act.finish();
                }
            }
            // Opens the device list before this screen finishes.
            startActivity(DeviceListActivity.class);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first. The loop and the extra finish() then close the
        // device-info screens, the same as the back button does.
        super.onBackPressed();
        for (Activity act : activities) {
            if (act.getClass().equals(DeviceInfoEditActivity.class)
                    ||act.getClass().equals(DeviceInfoActivity.class)
            ) {
                act.finish();
            }
        }
        finish();
    }
}
