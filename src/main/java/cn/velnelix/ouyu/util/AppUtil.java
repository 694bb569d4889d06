package cn.velnelix.ouyu.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import cn.velnelix.ouyu.BaseApplication;

/**
 * 应用与设备信息、系统设置页跳转
 */
public class AppUtil {

    private static PowerManager.WakeLock sWakeLock;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 厂商与型号，如 "HUAWEI ALP-AL00" */
    public static String getMobileType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** 设备标识：ANDROID_ID，取不到时用序列号 */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNum() {
        String id = Settings.Secure.getString(BaseApplication.getBaseApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? Build.SERIAL : id;
    }

    /** 读系统属性，读不到为空串 */
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** 最上面的界面的类名 */
    public static String getTopActivityPackageName(Context context) {
        Activity top = AppFrontBackHelper.getAppFrontBackHelper().getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    /** 前台是否是别的应用（本应用不在前台） */
    public static boolean isHaveSpecifiedApp() {
        return !AppFrontBackHelper.getAppFrontBackHelper().isFront();
    }

    /** 来电时点亮屏幕 10 秒 */
    @SuppressLint("WakelockTimeout")
    public static synchronized void AcquireWakeLock(Context context) {
        if (sWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    getPackageName(context) + ":Call");
            sWakeLock.setReferenceCounted(false);
        }
        sWakeLock.acquire(10 * 1000L);
    }

    /** 桌面图标角标（支持该广播的桌面） */
    public static void showBadge(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 应用详情页 */
    public static void toSelfSetting(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void toNotifyDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent);
    }

    public static void toPowerSetting(Context context) {
        start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void toPhoneManager(Context context) {
        start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    /**
     * 请求忽略电池优化；已忽略时，showSettingsIfIgnored 为 true 则打开电池优化列表
     */
    @SuppressLint("BatteryLife")
    public static void toIgnoreBattery(Activity activity, boolean showSettingsIfIgnored) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            start(activity, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        } else if (showSettingsIfIgnored) {
            toPhoneManager(activity);
        }
    }

    public static boolean isH265EncoderSupport() {
        return isCodecSupport("video/hevc", true);
    }

    public static boolean isH265DecoderSupport() {
        return isCodecSupport("video/hevc", false);
    }

    private static boolean isCodecSupport(String mime, boolean encoder) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
