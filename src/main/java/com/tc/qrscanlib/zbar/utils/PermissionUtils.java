package com.tc.qrscanlib.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runtime permissions in one chain:
 * permission(activity, "android.permission-group.CAMERA", ...).rationale(..).callback(..).request().
 * Groups are asked as the permissions they stand for. When the system would show a rationale, the
 * rationale listener decides through ShouldRequest.again whether to ask.
 */
public class PermissionUtils {
    private static int requestCount;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener onRationaleListener;
    private FullCallback fullCallback;

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);
    }

    public interface ShouldRequest {
        void again(boolean again);
    }

    private PermissionUtils(Context context, String... permissionsOrGroups) {
        this.context = context;
        Set<String> all = new LinkedHashSet<>();
        for (String p : permissionsOrGroups) {
            all.addAll(expand(p));
        }
        permissions.addAll(all);
    }

    public static PermissionUtils permission(Context context, String... permissionsOrGroups) {
        return new PermissionUtils(context, permissionsOrGroups);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        onRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        fullCallback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (fullCallback != null) {
                fullCallback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        Activity activity = (Activity) context;
        boolean showRationale = false;
        for (String p : missing) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        }
        if (showRationale && onRationaleListener != null) {
            onRationaleListener.rationale(again -> {
                if (again) {
                    ask(missing);
                } else {
                    report(new ArrayList<>(), missing);
                }
            });
        } else {
            ask(missing);
        }
    }

    private void ask(List<String> missing) {
        ComponentActivity activity = (ComponentActivity) context;
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("qr_permission_" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (!entry.getValue()) {
                            denied.add(entry.getKey());
                        }
                    }
                    report(denied, denied);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /**
     * @param checkedDenied the denied permissions whose "ask again" state is known
     */
    private void report(List<String> checkedDenied, List<String> denied) {
        if (fullCallback == null) {
            return;
        }
        if (denied.isEmpty()) {
            fullCallback.onGranted(new ArrayList<>(permissions));
            return;
        }
        List<String> deniedForever = new ArrayList<>();
        for (String p : checkedDenied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                deniedForever.add(p);
            }
        }
        fullCallback.onDenied(deniedForever, denied);
    }

    private static List<String> expand(String permissionOrGroup) {
        switch (permissionOrGroup) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return Arrays.asList(permissionOrGroup);
        }
    }
}
