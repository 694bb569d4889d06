/*
 * Checks runtime permissions for a context, treating every permission as granted below Android M,
 * where permissions are granted at install time. getNotGainedPermissions filters a list down to
 * the missing ones by calling hasPermissions once per entry.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 是否获取了权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below M there is nothing to check at runtime; an empty permission list also ends with
        // true, because the loop never runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取未授权的权限
     */
    public static String[] getNotGainedPermissions(Context context, String[] permissions) {
        // Null comes back for null or empty input, below M, and when no entry is missing, so
        // callers test for null rather than for an empty array.
        if (permissions == null || permissions.length == 0) {
            return null;
        }

        if (!shouldCheckPermission()) {
            return null;
        }

        List<String> notGainedPermissions = null;
        int count = permissions.length;
        notGainedPermissions = new ArrayList<>();
        for (int i = 0; i < count; i ++) {
            boolean gainedPermission = hasPermissions(context, permissions[i]);
            if (!gainedPermission) {
                notGainedPermissions.add(permissions[i]);
            }
        }
        if (!Utils.isListEmpty(notGainedPermissions)) {
            String[] notGainedPermissionsA = new String[notGainedPermissions.size()];
            notGainedPermissions.toArray(notGainedPermissionsA);
            return notGainedPermissionsA;
        }
        return null;
    }

    public static boolean shouldCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
