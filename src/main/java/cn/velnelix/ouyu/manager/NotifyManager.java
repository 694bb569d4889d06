/*
 * Builds and posts the app's Android notifications and drives the device vibrator, all reached
 * through the single HOLDER instance, which keeps one system NotificationManager fetched at
 * construction. Most entry points look up names and unread counts through DaoFactory. They then
 * wrap the title, text and target Intent in the private Builder and hand it to notify or
 * notifyCall, which turn it into a PendingIntent and a NotificationCompat notification.
 * Builder-based notifications are keyed by a numeric id from getNotifyId and a tag formed as the
 * Builder tag plus that id, and the targeted cancel methods rebuild the same pair to remove them.
 * The vibration helpers are static and share only lastVibrateTime, which throttles message
 * vibrations.
 */
package cn.velnelix.ouyu.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.friend.FriendVerifyActivity;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.notifycation.NotifycationActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.NoticeMessage;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.StringUtil;

import com.example.d_base_log.CommonBaseData;
import com.example.d_base_log.DPNUtils;

import java.util.Random;

/**
 * 通知栏消息：前台服务，消息接入，呼入呼出，语音会议，webrtc 在前台
 */
public class NotifyManager {
    /**
     * Time of the last message vibration on the DateUtil.adjustTime clock, shared by all callers
     * so vibrateMessageReceived can drop bursts within one second.
     */
    private static long lastVibrateTime = 0;
    /**
     * Eagerly created single instance; the constructor runs when the class loads, so
     * OuYuBaseApplication.getInstance() must already return the application by then.
     */
    public static final NotifyManager HOLDER = new NotifyManager();

    private NotifyManager() {
        mNotificationManager = (NotificationManager) OuYuBaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
    //=========================================================服务前台通知==========================================================

    private NotificationManager mNotificationManager = null;

    private final static String[] NOTIFYCATION_WHITE_LIST = {"Xiaomi"};

    /**
     * On API 26 and above, registers the application channel at low importance, silent and secret
     * on the lock screen, then promotes the service to the foreground with notification id 1;
     * below API 26 it returns without calling startForeground. showApplicationNotify registers the
     * same channel id at default importance, and Android keeps the first registration's settings,
     * letting a later call change only name, description and a lower importance.
     */
    public void startForgroundService(Service mService) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, "cn.velnelix.ouyu.application.notification");
            builder.setSmallIcon("ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher)
                    .setContentTitle(mService.getString(R.string.application_in_progress));
            Notification notification = builder.build();
            String channelName = mService.getString(R.string.channel_name_of_application_notification);
            NotificationChannel channel = new NotificationChannel("cn.velnelix.ouyu.application.notification", channelName,
                    NotificationManager.IMPORTANCE_LOW);
            String channelDescription = mService.getString(R.string.channel_description_of_application_notification);
            channel.setDescription(channelDescription);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(false);

            // The channel is registered before startForeground, since on API 26 and above a
            // notification cannot be posted to a channel that does not exist.
            mNotificationManager.createNotificationChannel(channel);

            mService.startForeground(1, notification);
        }
    }

    //=========================================================服务前台通知==========================================================

    //=========================================================消息接入==========================================================
    /**
     * 创建应用通知渠道与消息通知渠道
     */
    public void showApplicationNotify() {
        // On API 26 and above, registers the application channel used by notify and
        // startForgroundService, plus a separate message channel, both at default importance,
        // silent, without vibration, secret on the lock screen, badge-enabled and with a green
        // light; below API 26 nothing happens.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = OuYuBaseApplication.getInstance().getString(R.string.channel_name_of_application_notification);
            String channelDescription = OuYuBaseApplication.getInstance().getString(R.string.channel_description_of_application_notification);
            NotificationChannel channel = new NotificationChannel("cn.velnelix.ouyu.application.notification",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(true);
            channel.setLightColor(Color.GREEN);
            mNotificationManager.createNotificationChannel(channel);

            /**
             * 消息通知栏
             */
            String messageChannelName = OuYuBaseApplication.getInstance().getString(R.string.channel_name_of_message_notification);
            String messageChannelDescription = OuYuBaseApplication.getInstance().getString(R.string.channel_description_of_message_notification);
            // The message channel repeats the application channel's settings under its own id, so
            // the user can tune the two separately in system settings.
            NotificationChannel channel1 = new NotificationChannel("cn.velnelix.ouyu.message.notification",
                    messageChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel1.setLightColor(Color.GREEN);
            channel1.setDescription(messageChannelDescription);
            channel1.setSound(null, null);
            channel1.enableVibration(false);
            channel1.enableLights(true);
            channel1.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel1.setShowBadge(true);
            channel1.setLightColor(Color.GREEN);
            mNotificationManager.createNotificationChannel(channel1);
        }
    }

    //=========================================================消息接入==========================================================

    //=========================================================呼入呼出==========================================================
    /**
     * 创建通知渠道
     */
    private String createNotificationChannel(Context context, String str, String str2, int importance) {
        // Registers the channel on every call and returns its id for NotificationCompat.Builder,
        // since registering an existing id again is allowed; below API 26 it returns null because
        // there are no channels.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(str, str2, importance));
            return str;
        }
        return null;
    }

    /**
     * Posts a heads-up call notification using the same id and tag scheme as notify, but with a
     * custom RemoteViews layout showing the Builder title and str, all default sound, vibration
     * and lights, and a full-screen PendingIntent that opens builder.intent. A null intent posts
     * nothing. notifyId is the PendingIntent request code, so posts sharing it share one
     * PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the newest intent's.
     */
    private void notifyCall(Context context, Builder builder, String str, int notifyId, boolean isScreenChange) {
        Log.e("notifyCall ", "notifyCall");
        if (builder.intent == null) {
            return;
        }
        int i = notifyId;
        builder.intent.addFlags(5242880);
        PendingIntent activity = PendingIntent.getActivity(context, i, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The call channel is registered at high importance each time, which is what allows it to
        // show as a heads-up alert on API 26 and above.
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(OuYuBaseApplication.getInstance(), createNotificationChannel(context, "cn.velnelix.ouyu.application.notification_call", "DalinCall", NotificationManager.IMPORTANCE_HIGH));
        if (Build.VERSION.SDK_INT >= 21) {
            builder2.setSmallIcon(R.drawable.ic_aphla_logo);
            builder2.setColor(Color.parseColor("#2266BF"));
            if (Build.VERSION.SDK_INT >= 24)
                builder2.setSmallIcon("ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher);
        } else
            builder2.setSmallIcon("ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher);

        // Each setSmallIcon call replaces the previous one, so this call decides the icon over
        // whatever the branches above chose; what those branches still contribute is the accent
        // colour on API 21 and above.
        builder2.setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                //通知的自定义布局
                .setCustomContentView(createRemoveView(context, builder.title, str))
                //下拉展开后的通知view
                .setCustomBigContentView(createRemoveView(context, builder.title, str))
                .setDefaults(Notification.DEFAULT_ALL)
                //设置通知的可见性：锁屏上完整显示
                .setVisibility(1)
                //创建时间
                .setWhen(DateUtil.adjustTime())
                //设置优先级
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                //分类
                .setCategory(NotificationCompat.CATEGORY_CALL)
                /*设置延迟高优先级通知。setFullScreenIntent(PendingIntent intent,boolean highPriority)
                如果设备锁屏了，调用此方法就会用指定的PendingIntent启动新activity
                如果设备没有锁屏，他就会显示成一个高优通知，带一个可选的action按钮（相当于在action列表中显示一个按钮）
                如果调用了该方法，但在收到通知时又没有准备好，他就会进入队列等待。
                （如果通知后面又被取消了，它就不再被发起意图）
                所以建议即时准备好等待发出的意图。*/
                .setFullScreenIntent(activity, true)
                .setNumber(builder.unReadCount == 0 ? 1 : builder.unReadCount);

        // Key is tag plus id, e.g. tag "" and id 912345678 give "912345678", the same string
        // cancelNotify rebuilds to remove it.
        NotificationManagerCompat.from(context).notify(builder.tag + builder.notificationId, builder.notificationId, builder2.build());
    }

    /**
     * 自定义通知布局
     */
    private RemoteViews createRemoveView(Context context, String str, String str2) {
        // Inflates notify_remoteviews with str as title and str2 as description; notifyCall builds
        // a fresh instance for each of the collapsed and expanded views.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_remoteviews);
        remoteViews.setTextViewText(R.id.tv_title, str);
        remoteViews.setTextViewText(R.id.tv_desc, str2);
        return remoteViews;
    }

    /**
     * Posts a standard notification on the application channel: the Builder title, its Spanned
     * content as both ticker and text, a tap that opens builder.intent, and removal once tapped. A
     * null intent posts nothing. The badge number is unReadCount, with 0 shown as 1. The
     * notification is keyed by builder.notificationId and tag plus id, so a second post with the
     * same pair replaces the first; notifyId serves only as the request code.
     */
    private void notify(Context context, Builder builder, int notifyId, boolean isScreenChange) {
        if (builder.intent == null) {
            return;
        }

        int i = notifyId;
        builder.intent.addFlags(5242880);
        // Posts sharing a request code share one PendingIntent whose extras FLAG_UPDATE_CURRENT
        // overwrites with the latest intent, which is why message notifications pass a random code
        // instead.
        PendingIntent activity = PendingIntent.getActivity(context, i, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Spanned spanned = builder.content;
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(OuYuBaseApplication.getInstance(), "cn.velnelix.ouyu.application.notification");
        // Picks the small icon: on API 21 to 23 the logo, and on other versions the logo only for
        // the ThreeDefense client, otherwise the launcher icon; the accent colour applies from API
        // 21.
        if (Build.VERSION.SDK_INT >= 21) {
            builder2.setSmallIcon(R.drawable.ic_aphla_logo);
            builder2.setColor(Color.parseColor("#2266BF"));
            if (Build.VERSION.SDK_INT >= 24)
                builder2.setSmallIcon("ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher);
        } else
            builder2.setSmallIcon("ThreeDefense".equals(ConstCode.Client_Android) ? R.drawable.ic_aphla_logo : R.drawable.ic_launcher);

        Notification build = builder2.setTicker(spanned).setContentTitle(builder.title).setContentText(spanned).setContentIntent(activity).setNumber(builder.unReadCount == 0 ? 1 : builder.unReadCount).build();
        build.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(builder.tag + builder.notificationId, builder.notificationId, build);
    }

    //==========呼出=================
    public void notifyCalling(Context context, String str, boolean isIncoming, boolean isConnected, boolean isScreenChange) {
        // Maps the call flags onto a throw-away CallHistory: direction 1 means outgoing and 0
        // incoming, status 2 connected and 0 not yet connected. When isScreenChange is true the
        // WebRTC call notification is posted, otherwise the regular call notification.
        CallHistory callHistory = new CallHistory();
        callHistory.user_name = str;
        callHistory.direction = !isIncoming ? 1 : 0;
        callHistory.status = isConnected ? 2 : 0;
        if (isScreenChange) {
            webRtcnotifyCall(context, callHistory);
        } else {
            notifyCall(context, callHistory);
        }
    }

    /**
     * @param str 号码
     * @param isIncoming 是否呼入
     * @param isConnected 是否已接通
     */
    public void notifyCallingByBroadCast(String str, boolean isIncoming, boolean isConnected) {
        // Same mapping as notifyCalling, but it always posts the regular call notification and
        // uses the application instance as its Context, so callers need none.
        CallHistory callHistory = new CallHistory();
        callHistory.user_name = str;
        callHistory.direction = !isIncoming ? 1 : 0;
        callHistory.status = isConnected ? 2 : 0;
        notifyCall(OuYuBaseApplication.getInstance(), callHistory);
    }

    /**
     * Posts the call notification for callHistory and clears earlier call notifications first.
     * Numbers starting with 10001 are shown only for status 1 and skip the contact lookup. Other
     * numbers take the contact's display name when present, else display_name, else the raw
     * number. Status 1 opens NotifycationActivity, while statuses 0 and 2 open the call screen.
     */
    public void notifyCall(Context context, CallHistory callHistory) {
        if (TextUtils.isEmpty(callHistory.user_name)) {
            return;
        }
        boolean startsWithDeliverPrefix = callHistory.user_name.startsWith("10001");
        if (startsWithDeliverPrefix && callHistory.status != 1) {
            return;
        }
        String str = "";
        int i = 0;
        String displayName = callHistory.display_name;
        if (TextUtils.isEmpty(displayName)) {
            displayName = callHistory.user_name;
        }
        //判断通讯录是否有他
        if (!startsWithDeliverPrefix) {
            Contactor contactor = DaoFactory.getContactorDao().getByUserName(callHistory.user_name);
            if (contactor != null && !TextUtils.isEmpty(contactor.display_name)) {
                displayName = contactor.display_name;
            }
        }

        // Only status 1 reads a real count, e.g. three unread history rows for this number give
        // badge 3; every other status uses 1.
        if (callHistory.status == 1) {
            i = DaoFactory.getCallHistoryDao().getUnReadNumByNumber(callHistory.user_name);
        } else {
            i = 1;
        }

        String content = "", title = "";
        Intent intent = null;
        // A status other than 0, 1 or 2 leaves intent null, so notify at the end posts nothing,
        // although the clearing below still runs.
        switch (callHistory.status) {
            case 0:
                title = StringUtil.getInstance().getString(R.string.app_name);
                if (callHistory.direction == 1) {
                    content = StringUtil.getInstance().getString(R.string.other_giving) + displayName + StringUtil.getInstance().getString(R.string.other_dial);
                } else {
                    content = displayName + StringUtil.getInstance().getString(R.string.other_coming_call);
                }
                intent = buildCallIntent(callHistory);
                break;
            case 1:
                title = StringUtil.getInstance().getString(R.string.other_calling_2);
                content = StringUtil.getInstance().getString(R.string.other_ouyu_call);
                IntentUtil.IntentBuilder builder = new IntentUtil.IntentBuilder();
                builder.addIntExtra(startsWithDeliverPrefix ? 4 : 0);
                intent = builder.build(OuYuBaseApplication.getInstance(), NotifycationActivity.class);
                break;
            case 2:
                title = StringUtil.getInstance().getString(R.string.app_name);
                content = StringUtil.getInstance().getString(R.string.other_with) + displayName + StringUtil.getInstance().getString(R.string.other_calling_3);
                intent = buildCallIntent(callHistory);
                break;
        }
        // The id comes from the number's last nine digits, so a later call notification for the
        // same number replaces this one.
        int notifyId = getNotifyId(callHistory.user_name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Xiaomi devices every notification this app posted is cancelled, message notifications
        // included. Elsewhere only the ids recorded in CommonBaseData.temp_call_notify_ids are
        // cancelled, each parsed as an int; a non-numeric entry is skipped after its stack trace
        // is printed.
        if (isMIUI()) {
            notificationManager.cancelAll();
        } else {
            for (String value : CommonBaseData.temp_call_notify_ids) {
                DPNUtils.msg("清除已经存在的notify  call " + value);
                try {
                    notificationManager.cancel(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The recorded ids are dropped in both branches, so the next call notification starts from
        // an empty list.
        CommonBaseData.temp_call_notify_ids.clear();
        // Tag "" makes the key just the id as text, which is what cancelCallNotify matches.
        notify(context, new Builder().setTitle(title).setContent(Html.fromHtml(content)).setId(notifyId).setTag(str).setUnReadCount(i).setIntent(intent), notifyId, true);
    }

    /**
     * 首先判断是不是小米手机，如果是则返回true
     */
    public static boolean isMIUI() {
        // Checks only Build.MANUFACTURER, case-insensitively, so any Xiaomi-made device counts
        // regardless of its system build.
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            DPNUtils.msg("isMIUI");
            return true;
        }
        return false;
    }

    /**
     * WebRTC variant of notifyCall. Numbers starting with 10001 are never shown, and the contact's
     * display name is preferred when one exists. A tap always opens WebRtcCallActivity with a
     * CallParam marked incoming when direction is 0 and int extra 3. Unlike notifyCall, it clears
     * no earlier notifications. For any status other than 0 or 2 the title stays empty and the
     * text is only the other_ouyu prefix.
     */
    public void webRtcnotifyCall(Context context, CallHistory callHistory) {

        if (TextUtils.isEmpty(callHistory.user_name)) {
            return;
        }
        if (callHistory.user_name.startsWith("10001")) {
            return;
        }

        String str = "";
        int unReadNumByNumber = 0;
        String displayName = callHistory.display_name;
        if (TextUtils.isEmpty(displayName)) {
            displayName = callHistory.user_name;
        }
        //判断通讯录是否有他
        Contactor contactor = DaoFactory.getContactorDao().getByUserName(callHistory.user_name);
        if (contactor != null && !TextUtils.isEmpty(contactor.display_name)) {
            displayName = contactor.display_name;
        }

        if (callHistory.status == 1) {
            unReadNumByNumber = DaoFactory.getCallHistoryDao().getUnReadNumByNumber(callHistory.user_name);
        } else {
            unReadNumByNumber = 1;
        }

        String content = "", title = "";
        switch (callHistory.status) {
            case 0:
                title = StringUtil.getInstance().getString(R.string.app_name);
                if (callHistory.direction == 1) {
                    content = StringUtil.getInstance().getString(R.string.other_giving) + displayName + StringUtil.getInstance().getString(R.string.other_dial);
                } else {
                    content = displayName + StringUtil.getInstance().getString(R.string.other_coming_call);
                }
                break;
            case 2:
                title = StringUtil.getInstance().getString(R.string.app_name);
                content = StringUtil.getInstance().getString(R.string.other_with) + displayName + StringUtil.getInstance().getString(R.string.other_calling_3);
                break;
        }

        CallActivity.CallParam param = new CallActivity.CallParam(callHistory.user_name, (callHistory.direction == 0), false, false);
        IntentUtil.IntentBuilder builder = new IntentUtil.IntentBuilder();
        builder.addObjectExtra(param);
        builder.addIntExtra(3);
        Intent intent = builder.build(OuYuBaseApplication.getInstance(), WebRtcCallActivity.class);

        //内容前面加上 other_ouyu 前缀
        content = StringUtil.getInstance().getString(R.string.other_ouyu) + content;

        int notifyId = getNotifyId(callHistory.user_name);
        notify(context, new Builder().setTitle(title).setContent(Html.fromHtml(content)).setId(notifyId).setTag(str).setUnReadCount(unReadNumByNumber).setIntent(intent), notifyId, true);
    }

    /**
     * 音视频来电通知
     */
    public void WebCallNotify(Context context, CallActivity.CallParam param) {
        // Incoming audio or video call alert on the full-screen notifyCall path, with the text
        // other_ouyu, the caller number and other_calling_2 shown both as content and in the
        // custom layout. A tap brings WebRtcCallActivity forward with the CallParam under "data"
        // and int extra 3. The count is fixed at 1, an empty number posts nothing, and param must
        // not be null because its number is read first.
        Log.e("WebCallNotify ", "" + param.number);
        if (TextUtils.isEmpty(param.number)) {
            return;
        }

        String str = "";
        int unReadNumByNumber = 1;
        String title = StringUtil.getInstance().getString(R.string.app_name);
        String content = "";

        content = param.number + StringUtil.getInstance().getString(R.string.other_calling_2);

        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity Context, and
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        Intent intent = new Intent();
        intent.setClass(context, WebRtcCallActivity.class);
        intent.putExtra("data", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.putExtra("integer", 3);

        //内容前面加上 other_ouyu 前缀
        content = StringUtil.getInstance().getString(R.string.other_ouyu) + content;

        int notifyId = getNotifyId(param.number);
        notifyCall(context, new Builder().setTitle(title).setContent(Html.fromHtml(content)).setId(notifyId).setTag(str).setUnReadCount(unReadNumByNumber).setIntent(intent), content, notifyId, true);
    }

    /**
     * 语音会议
     */
    public void VoiceGroupCallNotify(Context context, VoiceMeetingActivity.MeetingParam param) {
        // Voice meeting alert on the full-screen call path, keyed by param.userName. The text is
        // other_ouyu followed by the meeting title, or a generic invitation string when voiceGroup
        // is null. A tap opens VoiceMeetingActivity with the MeetingParam under "data" and int
        // extra 4.
        if (TextUtils.isEmpty(param.userName)) {
            return;
        }
        String str = "";
        int unReadNumByNumber = 1;
        String title = StringUtil.getInstance().getString(R.string.app_name);
        String content = "";

        content = param.voiceGroup != null ? param.voiceGroup.title : StringUtil.getInstance().getString(R.string.other_invite_join_voice_meeting);

        Intent intent = new Intent();
        intent.setClass(context, VoiceMeetingActivity.class);
        intent.putExtra("data", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.putExtra("integer", 4);

        //内容前面加上 other_ouyu 前缀
        content = StringUtil.getInstance().getString(R.string.other_ouyu) + content;

        int notifyId = getNotifyId(param.userName);
        notifyCall(context, new Builder().setTitle(title).setContent(Html.fromHtml(content)).setId(notifyId).setTag(str).setUnReadCount(unReadNumByNumber).setIntent(intent), content, notifyId, true);
    }

    /**
     * Builds the same text and extras as WebCallNotify but targets CallActivity and posts through
     * the plain notify path, so there is no full-screen intent and no high-importance call
     * channel.
     */
    public void OldCallNotify(Context context, CallActivity.CallParam param) {
        if (TextUtils.isEmpty(param.number)) {
            return;
        }

        String str = "";
        int unReadNumByNumber = 1;
        String title = StringUtil.getInstance().getString(R.string.app_name);
        String content = param.number + StringUtil.getInstance().getString(R.string.other_calling_2);

        Intent intent = new Intent();
        intent.setClass(context, CallActivity.class);
        intent.putExtra("data", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.putExtra("integer", 3);

        //内容前面加上 other_ouyu 前缀
        content = StringUtil.getInstance().getString(R.string.other_ouyu) + content;

        int notifyId = getNotifyId(param.number);
        notify(context, new Builder().setTitle(title).setContent(Html.fromHtml(content)).setId(notifyId).setTag(str).setUnReadCount(unReadNumByNumber).setIntent(intent), notifyId, true);
    }

    /**
     * Statuses 0 and 2 open CallActivity and any other status opens NotifycationActivity, both
     * with a CallParam marked incoming when direction is 0 and int extra 3; notifyCall only
     * reaches it for statuses 0 and 2.
     */
    private Intent buildCallIntent(CallHistory callHistory) {
        CallActivity.CallParam param = new CallActivity.CallParam(callHistory.user_name, (callHistory.direction == 0), false, false);
        // 呼叫中或已接通时打开通话界面，其余打开通知中转界面
        if (callHistory.status == 2 || callHistory.status == 0) {
            return new IntentUtil.IntentBuilder().addObjectExtra(param).addIntExtra(3).build(OuYuBaseApplication.getInstance(), CallActivity.class);
        } else {
            return new IntentUtil.IntentBuilder().addObjectExtra(param).addIntExtra(3).build(OuYuBaseApplication.getInstance(), NotifycationActivity.class);
        }
    }

    //=========================================================呼出=================================================================================

    private int getNotifyId(String userName) {
        // Derives the notification id by parsing the last nine characters of a numeric user or
        // group name, e.g. "8613912345678" becomes 912345678, and any nine-character number fits
        // in an int. An empty name gives 0, and a tail that is not a number throws
        // NumberFormatException. Two names ending in the same nine digits get the same id, so
        // under the same tag their notifications replace each other.
        if (TextUtils.isEmpty(userName)) {
            return 0;
        } else {
            String str = "";
            if (!TextUtils.isEmpty(userName) && userName.length() > 9) {
                str = userName.substring(userName.length() - 9);
            } else {
                str = userName;
            }
            LogUtil.d("notify_id:" + str);
            return Long.valueOf(str).intValue();
        }
    }

    //=========================================================取消通知=================================================================================
    public void cancelMessageNotify(String userName) {
        // Removes one conversation's message notification, matching the "m" tag used by
        // notifyMessageReceived; an empty name is ignored.
        if (TextUtils.isEmpty(userName))
            return;

        cancelNotify(Long.valueOf(getNotifyId(userName)).intValue(), "m");
    }

    /**
     * The fixed id and tag mirror notifyFriendReq, so this removes the single friend-request
     * notification.
     */
    public void cancelFriendReqNotify() {
        cancelNotify(100002, "friend");
    }

    public void cancelCallNotify(String str) {
        cancelNotify(getNotifyId(str), "");
    }

    /**
     * Rebuilds the posting key: for a nonzero id the tag becomes tag plus id, e.g. "m" and
     * 912345678 give "m912345678", matching what notify used. For id 0 the tag is left as given.
     */
    private void cancelNotify(int id, String tag) {
        LogUtil.d("cancel notification id:" + id);
        if (id != 0)
            tag = tag + id;

        mNotificationManager.cancel(tag, id);
    }

    /**
     * Removes all notifications this app has posted through the shared manager.
     */
    public void cancelAllNotify() {
        mNotificationManager.cancelAll();
    }

    //=========================================================取消通知=================================================================================


    //=========================================================消息通知=================================================================================

    private SpannableStringBuilder buildContentSpan(SpannableStringBuilder spannableStringBuilder, String str) {
        // Converts str into a Spannable carrying SmileUtil's emoticon spans and appends it. A null
        // builder starts a new one, otherwise a space separates the new text from earlier text,
        // e.g. "hi" then "there" gives "hi there". The builder is returned so calls can chain.
        SpannableString spannableString = new SpannableString(str);
        Spannable smiledText = SmileUtil.getSmiledText(OuYuBaseApplication.getInstance(), spannableString);
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder();
        } else {
            spannableStringBuilder.append(" ");
        }
        spannableStringBuilder.append(smiledText);
        return spannableStringBuilder;
    }

    /**
     * Throttles message vibration to once per second across all callers, ignoring any call within
     * 1000 ms of the last vibration. The pattern waits 1000 ms, vibrates 250 ms, pauses 250 ms and
     * vibrates 250 ms; repeat -1 plays it once.
     */
    public static void vibrateMessageReceived() {
        if (DateUtil.adjustTime() - lastVibrateTime > 1000) {
            ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{1000, 250, 250, 250}, -1);
            // The timestamp moves only when a vibration actually starts, so ignored calls do not
            // extend the quiet period.
            lastVibrateTime = DateUtil.adjustTime();
        }
    }
    //=========================================================消息通知=================================================================================

    public static void vibrate(long time) {
        ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(time);
    }

    /**
     * Ring pattern of 1500 ms pause, 1000 ms vibration, 1500 ms pause, 1000 ms vibration. Repeat
     * index 0 restarts it from the beginning without end, so cancelVibrate must be called to stop
     * it.
     */
    public static void vibratePhoneReceived() {
        ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{1500, 1000, 1500, 1000}, 0);
    }

    /**
     * Vibrates 200 ms at once, then stays off 200 ms, played once.
     */
    public static void vibratePhoneConnected() {
        ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 200, 200}, -1);
    }

    /**
     * Stops any current vibration, including the repeating ring pattern.
     */
    public static void cancelVibrate() {
        ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    /**
     * Two 400 ms pulses, each preceded by a 100 ms pause, played once.
     */
    public static void vibrateError() {
        ((Vibrator) BaseApplication.getBaseApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100, 400, 100, 400}, -1);
    }

    /**
     * Posts the friend-request notification unless the name returned for the top activity equals
     * FriendVerifyActivity's class name. It uses fixed id 100002 and tag "friend" (key
     * "friend100002"), so each new request replaces the previous one. A tap opens
     * NotifycationActivity with the Contactor and int extra 2, and since no unread count is set
     * the badge shows 1.
     */
    public void notifyFriendReq(Context context, Contactor friend) {
        String classTopActivityPackageName = AppUtil.getTopActivityPackageName(OuYuBaseApplication.getInstance());
        if (FriendVerifyActivity.class.getName().equals(classTopActivityPackageName))
            return;

        int id = 100002;
        String userName = friend.user_name;
        String title = StringUtil.getInstance().getString(R.string.app_name);
        Spanned spanned = Html.fromHtml(userName + StringUtil.getInstance().getString(R.string.other_add_friend));
        notify(context, new Builder().setTitle(title).setContent(spanned).setId(id).setTag("friend").setIntent(new IntentUtil.IntentBuilder().addObjectExtra(friend).addIntExtra(2).build(context, NotifycationActivity.class)), 100002, false);
    }

    /**
     * Shared path for chat messages; it skips the conversation currently open. Otherwise it posts
     * the app name and the given text under tag "m" with an id from userId, so each conversation
     * keeps one notification that newer messages replace. The badge is that conversation's unread
     * count from the chat list. A tap opens NotifycationActivity with the group flag, a Contactor
     * of userId and userName, and int extra 1.
     */
    private void notifyMessageReceived(Service mSerivice, String userId, Spanned spanned, String userName, boolean isGroup) {
        if (ObjectHelper.requireNotNullString(userId).equals(BaseApplication.getInstance().getChatingUser())) {
            return;
        }
        String title = StringUtil.getInstance().getString(R.string.app_name);
        int unReadSizeByUserName = DaoFactory.getChatListDao().getUnReadSizeByUserName(userId);
        Contactor friend = new Contactor(userId, userName);
        //随机的请求码
        int nextInt = Math.abs(new Random().nextInt(Integer.MAX_VALUE));

        int notifyId = getNotifyId(userId);
        notify(mSerivice,
                new Builder().setTitle(title).setContent(spanned).setId(notifyId).setUnReadCount(unReadSizeByUserName).setTag("m").
                        setIntent(new IntentUtil.IntentBuilder().addBooleanExtra(isGroup).addObjectExtra(friend).addIntExtra(1).build(mSerivice, NotifycationActivity.class)),
                nextInt,
                false);
    }

    //==================================详细到各种消息================================================================================================
    public void notifyP2PMessageReceived(Service service, Message message) {
        // Resolves the sender name for a one-to-one message, trying in order a system account
        // name, then for user 10007 the NoticeMessage company name or a generic enterprise label,
        // then the contact's display name, then the raw user name. For 10007 the message must be a
        // NoticeMessage, or the cast throws ClassCastException. The notification text is always
        // the generic other_has_message string; the name travels only in the tap intent.
        String systemNameByUserName = OuyuUtil.getSystemMessageNameByUserName(message.user_name);
        String display_name;
        if (TextUtils.isEmpty(systemNameByUserName)) {
            if ("10007".equals(message.user_name)) {
                display_name = ((NoticeMessage) message).company_name;
                if (TextUtils.isEmpty(display_name))
                    display_name = StringUtil.getInstance().getString(R.string.other_enterprise_public);
            } else {
                Contactor contactor = DaoFactory.getContactorDao().getByUserName(message.user_name);
                if (contactor != null && !TextUtils.isEmpty(contactor.display_name))
                    display_name = contactor.display_name;
                else
                    display_name = message.user_name;
            }
        } else {
            display_name = systemNameByUserName;
        }
        // Catches an empty system or company name, so the Contactor passed on gets the raw user
        // name rather than an empty one.
        if (TextUtils.isEmpty(display_name))
            display_name = message.user_name;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        String content = StringUtil.getInstance().getString(R.string.other_has_message);
        spanBuilder.append(content);

        notifyMessageReceived(service, message.user_name, spanBuilder, display_name, false);
    }

    /**
     * Group variant, keyed by chat_group_id, which must therefore be numeric for getNotifyId. The
     * sender name comes from the contact matching the operator's number without area code, then
     * the operator's nickname in this group, then that bare number. The text is the same generic
     * string as for one-to-one messages.
     */
    public void notifyGroupMessageReceived(Service service, Group group) {
        String str = group.chat_group_id;
        String operator = group.operator;
        Contactor contactor = DaoFactory.getContactorDao().getByUserName(UserInfoManager.getNumberWithOutArea(operator));
        String display_name = contactor == null ? "" : contactor.display_name;
        if (TextUtils.isEmpty(display_name)) {
            GroupMember byGroupMemberId = DaoFactory.getGroupMemberDao().getByGroup$MemberId(str, operator);
            if (byGroupMemberId == null) {
                display_name = "";
            } else {
                display_name = byGroupMemberId.nickname;
            }
        }

        if (TextUtils.isEmpty(display_name)) {
            display_name = UserInfoManager.getNumberWithOutArea(operator);
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String content = StringUtil.getInstance().getString(R.string.other_has_message);

        spanBuilder.append(content);
        notifyMessageReceived(service, str, spanBuilder, display_name, true);
    }

    /**
     * Mutable holder for one notification's parts, filled through chained setters and read
     * directly by notify and notifyCall; an unset intent makes both post nothing, and the default
     * unReadCount of 0 is shown as 1.
     */
    private static class Builder {
        private Spanned content;
        private Intent intent;
        private int notificationId;
        private String tag;
        private String title;
        private int unReadCount;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(Spanned spanned) {
            this.content = spanned;
            return this;
        }

        public Builder setId(int i) {
            this.notificationId = i;
            return this;
        }

        public Builder setUnReadCount(int i) {
            this.unReadCount = i;
            return this;
        }

        public Builder setTag(String str) {
            this.tag = str;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }
    }
}
