/*
 * Screen for choosing how to add a camera: scanning, manual entry or automatic detection.
 * onCreate() sets the layout and routes the four image buttons to onViewClicked. onViewClicked
 * drops clicks flagged by AntiShake, then opens the matching screen or finishes. Scanning first
 * needs the camera permission, requested through EasyPermissions; a grant re-runs the check and a
 * denial is shown as a toast. A FINISH_ACTIVITY result is set on back press and passed up from
 * returning child screens, so a chain of these screens closes together.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 增加摄像机页面.
 */
public class AddDeviceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreate(). initViews writes to it, so it must run after onCreate().
     */
    TextView tvTitle1;
    private static final int RC_CAMERA = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle1.setText("添加设备");
    }


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_surv_add_device);
        tvTitle1 = (TextView) findViewById(R.id.tv_title_1);
        findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AddDeviceActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.iv_manually_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AddDeviceActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.iv_auto_detection).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AddDeviceActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AddDeviceActivity.this.onViewClicked(v);
            }
        });
    }


    public void onViewClicked(View view) {
        int id=view.getId();
        // Any click that AntiShake.check flags for this view id is ignored before routing.
        if (AntiShake.check(id)) {
            return;
        }
        if(id==R.id.iv_back) {
            finish();
        } else if(id==R.id.iv_auto_detection) {
            startActivity(SearchCameraActivity.class);
        } else if(id==R.id.iv_manually_add) {
            Bundle bundle = new Bundle();
            bundle.putString("action_camera_info","add");
            startActivity(CameraInfoActivity.class, bundle);
        } else if(id==R.id.iv_scan) {
            checkCameraPermission();
        }
    }

    /**
     * EasyPermissions calls this method again when RC_CAMERA is granted, so the scanner opens on
     * that path and onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(RC_CAMERA)
    @SuppressLint("RestrictedApi")
    private void checkCameraPermission() {
        String[] params = {android.Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, params)) {
            startActivity(ScanAllDeviceActivity.class, new Bundle());
        } else {
            PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
            // Requests the permission directly, with no rationale dialog first.
            permissionHelper.directRequestPermissions(RC_CAMERA, params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_CAMERA) {
            Toast.makeText(this, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives FINISH_ACTIVITY as this screen closes.
        setResult(Constant.FINISH_ACTIVITY);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child started for result returns FINISH_ACTIVITY, this screen passes the same
        // code up and finishes too. Any other result keeps it open.
        if(resultCode==Constant.FINISH_ACTIVITY) {
            setResult(Constant.FINISH_ACTIVITY);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surv_add_device;
    }
}
