/*
 * Permission helper: a subclass registers one result listener, then calls requestPermission. The
 * result callback reports granted only when every entry in the answer was granted. The listener is
 * cleared in onDestroy.
 */
package cn.velnelix.ouyu.activity;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.util.PermissionUtil;

import skin.support.app.SkinCompatActivity;

/**
 * Description:动态权限的申请
 */
public abstract class PermissionActivity extends SkinCompatActivity {

    /**
     * One listener at a time; registering again replaces it.
     */
    private IPermissionRequestResult mPermissionResult;

    @RequiresApi(Build.VERSION_CODES.M)
    public final void requestPermission(String[] permissions,
                                        int requestCode) {
        // Registration must come first, or this throws NullPointerException.
        if (mPermissionResult == null)
            throw new NullPointerException("you should call registPermissionRequest before call requestPermission");
        // No system request is made for a null or empty array or when all are already held, and
        // then no callback fires.
        if (permissions != null && permissions.length > 0 && !PermissionUtil.hasPermissions(this, permissions)) {
            super.requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionGained = grantResults.length > 0;
        // One denial marks the whole request as denied. An empty grantResults array is reported as
        // denied.
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                allPermissionGained = false;
                break;
            }
        }

        if (!allPermissionGained) {
            if (mPermissionResult != null)
                mPermissionResult.onPermissionDenied(requestCode);
            return;
        }

        if (mPermissionResult != null)
            mPermissionResult.onPermissionGranted(requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPermissionResult = null;
    }

    protected void registPermissionRequest(IPermissionRequestResult permissionRequestResult) {
        mPermissionResult = permissionRequestResult;
    }
}
