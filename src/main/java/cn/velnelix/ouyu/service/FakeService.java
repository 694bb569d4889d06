/*
 * A keep-alive service that enters the foreground as soon as it is created. On Android O and
 * later, it creates a silent, low-importance notification channel, starts in the foreground with
 * notification id 1, and then leaves the foreground right away. On older releases, it looks up
 * startForeground and stopForeground by reflection, calls startForeground with id 1, and stops
 * itself. The reflected handles set here are later used by onDestroy through stopForgroundCompat
 * to leave the foreground again.
 */
package cn.velnelix.ouyu.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.ui.splash.activity.SplashActivity;
import cn.velnelix.ouyu.util.LogUtil;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FakeService extends Service {
    private static final Class<?>[] mSetFgSign = new Class[]{boolean.class};
    /**
     * Parameter types for the reflective lookup of startForeground(int, Notification).
     */
    private static final Class<?>[] mStartFgSign = new Class[]{int.class, Notification.class};
    private static final Class<?>[] mStopFgSign = new Class[]{boolean.class};
    /**
     * These handles are only assigned in the pre-O branch of startForegroundCompat, so on O and
     * later they stay null.
     */
    Method startForgroundFunc = null;
    Method stopForegroundFunc = null;
    Method setForgroundFunc = null;
    private NotificationManager notificationManager;

    public FakeService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d("onCreate keep live FakeService......");
        // Must be set before startForegroundCompat, because both that method and
        // stopForgroundCompat use it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        startForegroundCompat();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("onDestroy keep live FakeService......");
        try {
            // Any exception is swallowed so that super.onDestroy is still reached.
            stopForgroundCompat();
        } catch (Exception e) {

        }

        super.onDestroy();
    }


    /**
     * Invokes the method on this service. Invocation and access errors are logged, not rethrown,
     * so callers continue regardless.
     */
    void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Logger.e(e.toString() + "Unable to invoke method");
        } catch (IllegalAccessException e) {
            Logger.e(e.toString() + "Unable to invoke method");
        }

    }

    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "cn.velnelix.ouyu.application.notification");
            // The icon depends on the ConstCode.Client_Android value: "ThreeDefense" selects the
            // alpha logo, and any other value selects the launcher icon.
            int iconRes = "ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher;
            builder.setSmallIcon(iconRes)
                    .setContentTitle(getString(R.string.application_in_progress));
            Notification notification = builder.build();
            String channelName = getString(R.string.channel_name_of_application_notification);
            // The channel is low importance with no sound, vibration, lights or badge, and is
            // hidden on the lock screen.
            NotificationChannel channel = new NotificationChannel("cn.velnelix.ouyu.message.notification", channelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.channel_description_of_application_notification));
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);

            // On this branch stopForegroundFunc is never set, so stopForeground is called
            // directly to leave the foreground and remove notification 1.
            startForeground(1, notification);
            stopForeground(true);
        } else {
            try {
                // 通过反射的形式检测看当前系统有没有startForeground和stopForeground方法,如果找到后续有相应的操作
                startForgroundFunc = getClass().getMethod("startForeground", mStartFgSign);
                stopForegroundFunc = getClass().getMethod("stopForeground", mStopFgSign);
            } catch (NoSuchMethodException e) {
                Logger.e(e.toString() + "Couldn't find startGoreground or stopForeground");
            }

            Object[] params = new Object[2];
            if (startForgroundFunc != null) {
                Notification nf = new Notification();
                // Tapping the notification opens SplashActivity, using request code 1.
                nf.contentIntent = PendingIntent.getActivity(this, 1, new Intent(this, SplashActivity.class), 0x08000000);
                params[0] = 1;
                params[1] = nf;
                // Uses notification id 1, the same id that stopForgroundCompat cancels. stopSelf
                // then ends the service, which leads to onDestroy and the stop path.
                this.invokeMethod(startForgroundFunc, params);
                stopSelf();
            } else {
                Logger.d("ouyu: startForgroundFunc variate is null");
                Logger.d("ouyu: startForgroundFunc variate is null");
            }
        }
    }

    /**
     * Leaves the foreground state set up by startForegroundCompat.
     */
    private void stopForgroundCompat() {
        Object[] stopArgs = new Object[1];
        Object[] setArgs = new Object[1];
        // With a reflected stop method, it is invoked with true. Without one, which is always the
        // case on O and later, notification 1 is cancelled directly.
        if (this.stopForegroundFunc != null) {
            stopArgs[0] = Boolean.TRUE;
            this.invokeMethod(this.stopForegroundFunc, stopArgs);
        } else {
            this.notificationManager.cancel(1);
            if (this.setForgroundFunc != null) {
                setArgs[0] = Boolean.FALSE;
                this.invokeMethod(this.setForgroundFunc, setArgs);
            }
        }

    }
}
