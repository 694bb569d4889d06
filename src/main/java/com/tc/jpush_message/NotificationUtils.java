package com.tc.jpush_message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    /**
     * Posts one notification in its own channel:
     * new GT_Notification(ctx).setNotifyId(..).setChanelId(..).setChanelName(..)
     * .setChanelDescription(..).sendingNotice(..).
     */
    public static class GT_Notification {
        private final Context context;
        private int notifyId;
        private String chanelId = "pbox";
        private String chanelName = "pbox";
        private String chanelDescription = "";

        public GT_Notification(Context context) {
            this.context = context.getApplicationContext();
        }

        public GT_Notification setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public GT_Notification setChanelId(String chanelId) {
            this.chanelId = chanelId;
            return this;
        }

        public GT_Notification setChanelName(String chanelName) {
            this.chanelName = chanelName;
            return this;
        }

        public GT_Notification setChanelDescription(String chanelDescription) {
            this.chanelDescription = chanelDescription;
            return this;
        }

        /**
         * @param number     the count shown with the notification; 0 for none
         * @param autoCancel removed when tapped
         * @param sound      with the default sound and vibration
         * @param activity   opened when tapped; null for none
         */
        public void sendingNotice(int icon, String title, String content, int number, boolean autoCancel,
                                  boolean sound, Class<?> activity) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(chanelId, chanelName,
                        sound ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(chanelDescription);
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, chanelId)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(autoCancel)
                    .setWhen(System.currentTimeMillis());
            if (number > 0) {
                builder.setNumber(number);
            }
            if (sound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            if (activity != null) {
                Intent intent = new Intent(context, activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(notifyId, builder.build());
        }
    }
}
