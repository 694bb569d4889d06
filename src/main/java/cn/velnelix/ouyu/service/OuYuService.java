/*
 * Keeps the app's process alive and visible as a foreground service. onCreate stores the instance
 * for getInstance, enters the foreground and builds the wakeup PendingIntent that
 * setAlarmForKeepalive and onDestroy both use, so it must run before them. Each start command
 * briefly holds a partial wake lock, re-enters the foreground, schedules an exact wakeup broadcast
 * ten minutes ahead and starts SeekerService. Foreground entry goes through NotifyManager on
 * Android O and later, and through reflective startForeground/stopForeground calls on older
 * releases. onDestroy cancels the alarm and leaves the foreground.
 */
package cn.velnelix.ouyu.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.ui.splash.activity.SplashActivity;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

public class OuYuService extends Service {

    /**
     * The canonical class name, sent to SeekerService as the "keepalive" extra so the started
     * service can tell which service asked.
     */
    private final static String tag = OuYuService.class.getCanonicalName();

    public static final String ACTION_FOREGROUND =
            "com.example.android.apis.FOREGROUND";
    public static final String ACTION_BACKGROUND =
            "com.example.android.apis.BACKGROUND";
    /**
     * Static handle set in onCreate and returned by getInstance; null until the first onCreate.
     */
    private static OuYuService instance = null;

    /**
     * 600 * 1000 = 600,000 ms, the delay added to the base time in setAlarmForKeepalive.
     */
    private final static int KEEPALIVE_ALARM_INTEVAL = 600 * 1000; // 10 mins

    /**
     * Parameter lists for the reflective lookups in the pre-O branch of startForegroundCompat():
     * setForeground(boolean), startForeground(int, Notification) and stopForeground(boolean).
     */
    @SuppressWarnings("rawtypes")

    private static final Class[] mSetFgSign = new Class[]{
            boolean.class};

    @SuppressWarnings("rawtypes")
    private static final Class[] mStartFgSign = new Class[]{
            int.class, Notification.class};

    @SuppressWarnings("rawtypes")
    private static final Class[] mStopFgSign = new Class[]{
            boolean.class};

    private PowerManager.WakeLock wakeLock = null;

    private NotificationManager notificationManager;
    private PowerManager powerManager;
    private Timer timer;

    public static OuYuService getInstance() {
        return instance;
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * Filled by startForegroundCompat() on pre-O devices and read by stopForgroundCompat().
     */
    Method startForgroundFunc = null;
    Method stopForegroundFunc = null;
    Method setForgroundFunc = null;

    /**
     * The same parameter lists, used by onCreate to resolve mStartForeground, mStopForeground and
     * mSetForeground.
     */
    private static final Class[] mSetForegroundSignature = new Class[]{
            boolean.class};
    private static final Class[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
    private static final Class[] mStopForegroundSignature = new Class[]{
            boolean.class};

    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;
    /**
     * Argument arrays kept across calls; each compat method overwrites only the slots it sets
     * before invoking.
     */
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d("onCreate keep live service......");
        instance = this;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //实现通知通知栏上的前台进程
        startForegroundCompat();
        setWifiDormancy();
        // Built before the reflective lookups below, so the PendingIntent exists whichever way
        // onCreate leaves.
        Intent wakeupIntent = new Intent("cn.velnelix.ouyu.alarm.wakeup");
        wakeupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        keepAlivePendingIntent = PendingIntent.getBroadcast(this, 0,
                wakeupIntent, 0);

        try {
            // Resolves the public startForeground/stopForeground pair; if both are found, onCreate
            // returns here and setForeground is not looked up.
            mStartForeground = getClass().getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground",
                    mStopForegroundSignature);
            return;
        } catch (NoSuchMethodException e) {
            mStopForeground = mStartForeground = null;
            Logger.d("ouyu: Get methods that startForeground() and stopForeground() failed , cause running on an older platform");
        }
        try {

            // Fallback for platforms lacking startForeground; if setForeground is also missing,
            // service creation fails with IllegalStateException.
            mSetForeground = getClass().getMethod("setForeground",
                    mSetForegroundSignature);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(
                    "OS doesn't have Service.startForeground OR Service.setForeground!");
        }
        super.onCreate();
    }

    PendingIntent keepAlivePendingIntent;

    private void restoreWifiDormancy() {
    }

    private void setWifiDormancy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("onStartCommand keep live service......");
        // The wake lock is created once and reused on later start commands.
        if (null == wakeLock) { //获取PowerManager.WakeLock对象
            if (null != powerManager) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OuyuService:keepAliveWakeLock");
            }
        }
        //获取状态设备的状态供cpu不进入睡眠状态，以保证app正常运行
        if (null != wakeLock && !wakeLock.isHeld()) {
            // Acquired with no timeout, so the release at the end of this method is what bounds
            // how long it is held.
            wakeLock.acquire();
        }
        //实现通知通知栏上的前台进程
        startForegroundCompat();

        //设置一个延迟的保活闹钟
        setAlarmForKeepalive();

        //启动一个用以维持OuYuSService不被kill的进程
        Intent keepAlive = new Intent(this, SeekerService.class);
        keepAlive.putExtra("keepalive", tag);
        startService(keepAlive);

        // The superclass result is ignored; START_STICKY is returned below so the system recreates
        // the service after killing it.
        super.onStartCommand(intent, Service.START_STICKY, startId);
        if (null != wakeLock && wakeLock.isHeld()) {
            // The CPU is kept awake only while this method runs; startService returns without
            // waiting for SeekerService to start.
            wakeLock.release();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restoreWifiDormancy();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("onDestroy keep live service......");

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancelling the shared PendingIntent stops any pending wakeup broadcast from firing after
        // the service is gone.
        alarmManager.cancel(keepAlivePendingIntent);
        stopForgroundCompat();
        restoreWifiDormancy();
        stopForegroundCompat(R.string.foreground_service_started);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private synchronized void setAlarmForKeepalive() {
        // E.g. if DateUtil.adjustTime() returns 1,000,000, the alarm fires at wall-clock time
        // 1,600,000 ms, since RTC_WAKEUP takes absolute epoch milliseconds.
        long triggerTime = DateUtil.adjustTime() + KEEPALIVE_ALARM_INTEVAL;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Clears any previous alarm for this intent so repeated start commands leave one pending
        // wakeup.
        alarmManager.cancel(keepAlivePendingIntent);

        // On Marshmallow and later the alarm also fires in Doze; on API 19–22 it is exact; below
        // API 19 no alarm is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, keepAlivePendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, keepAlivePendingIntent);
        }
    }

    /**
     * Calls the reflected method on this service; invocation and access failures are logged and
     * swallowed, so callers continue as if it succeeded.
     */
    void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            // Should not happen.
            Logger.w(e.toString() + "Unable to invoke method");
        } catch (IllegalAccessException e) {
            // Should not happen.
            Logger.w(e.toString() + "Unable to invoke method");
        }
    }

    /**
     * On O and later NotifyManager handles the foreground notification; below O the reflected
     * startForeground posts notification id 1, which opens SplashActivity when tapped, and
     * FakeService is then started with ACTION_FOREGROUND.
     */
    private void startForegroundCompat() {
        Intent fakeIntent = new Intent(ACTION_FOREGROUND);
        fakeIntent.setClass(this, FakeService.class);
        int sdk = Build.VERSION.SDK_INT;

        //Android8.0 NotifyManager
        if (sdk >= Build.VERSION_CODES.O) {

            NotifyManager.HOLDER.startForgroundService(this);

        } else {//Android8.0 以下

            try {
                startForgroundFunc = getClass().getMethod("startForeground", mStartFgSign);
                stopForegroundFunc = getClass().getMethod("stopForeground", mStopFgSign);
            } catch (NoSuchMethodException e) {
                Logger.e(e.toString() + "Couldn't find startGoreground or stopForeground");
            }
            Object[] startArgs = new Object[2];
            if (null != startForgroundFunc) {
                Notification notification = new Notification();
                notification.contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                startArgs[0] = 1;
                startArgs[1] = notification;
                invokeMethod(startForgroundFunc, startArgs);
                startService(fakeIntent);
            } else {
                Logger.d("ouyu: startForgroundFunc variate is null");
            }
            if (null != startForgroundFunc) {

            } else {
                Logger.d("ouyu: startForgroundFunc variate is null");
            }
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void deleteNoNumberNotification(NotificationManager notificationManager, String channelName) {
        // 删除所有通知渠道
        List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
        for (NotificationChannel channel : channelList) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager notificationManager, String channelName) {
        int number = 0;
        if (null == notificationManager || TextUtils.isEmpty(channelName)) {
            return -1;
        }

        StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();

        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            Notification notification = statusBarNotification.getNotification();
            if (null != notification && channelName.equals(notification.getChannelId())) {
                number++;
            }
        }

        return number;
    }

    /**
     * Uses stopForeground(true) when startForegroundCompat() found it; otherwise cancels
     * notification id 1, the id posted on the pre-O path, and tries setForeground(false).
     */
    private void stopForgroundCompat() {
        Object[] stopArgs = new Object[1];
        Object[] startArgs = new Object[1];
        if (null != stopForegroundFunc) {
            stopArgs[0] = true;
            invokeMethod(stopForegroundFunc, stopArgs);
        } else {
            notificationManager.cancel(1);
            if (null != setForgroundFunc) {
                startArgs[0] = false;
                invokeMethod(setForgroundFunc, startArgs);
            }
        }
    }

    /**
     * Works with the methods resolved in onCreate, using setForeground(true) when startForeground
     * was not found.
     */
    void startForegroundCompat(int id) {
        if (mStartForeground != null) {
            mStartForegroundArgs[0] = Integer.valueOf(id);
            invokeMethod(mStartForeground, mStartForegroundArgs);
            return;
        }
        mSetForegroundArgs[0] = Boolean.TRUE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
    }

    /**
     * Counterpart to startForegroundCompat(int), using stopForeground(true) or
     * setForeground(false).
     */
    void stopForegroundCompat(int id) {
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mStopForeground, mStopForegroundArgs);
            return;
        }
        mSetForegroundArgs[0] = Boolean.FALSE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
    }


    private boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the first entry whose class name
        // matches decides the result.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // True as soon as any running service entry has the given class name, foreground or not.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
