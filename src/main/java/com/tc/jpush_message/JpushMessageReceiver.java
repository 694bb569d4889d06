/*
 * Receives JPush callbacks and acts on three of them; every other override defers to the base
 * class and passes its name, sometimes with the message, to DPNUtils.msg. A custom (pass-through)
 * message makes a local notification through NotificationUtils.GT_Notification, with the
 * MessageActivity class looked up by name at run time. An arriving notification whose text
 * contains the Chinese for "incoming call" has its id added to the shared
 * CommonBaseData.temp_call_notify_ids collection. Opening a notification cancels all of the app's
 * notifications and rebroadcasts its extras under the action com.tc.pbox.jpush.message, so other
 * components learn of the tap only through that broadcast.
 */
package com.tc.jpush_message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.example.d_base_log.CommonBaseData;
import com.example.d_base_log.DPNUtils;

public class JpushMessageReceiver extends JPushMessageReceiver {

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        // The message is passed to DPNUtils.msg, then the notification built by the base class is
        // returned unchanged, so display is not altered here.
        DPNUtils.msg("JpushMessageReceiver","getNotification"+notificationMessage);

        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The base handling runs first, before the local notification below is posted.
        super.onMessage(context, customMessage);
        DPNUtils.msg( "JpushMessageReceiver","onMessage");
        // Looking the activity up by name keeps this module from referencing the class at compile
        // time; if it is absent, the exception is printed, cls stays null, and that null is still
        // handed to sendingNotice.
        Class<?> cls=null;
        try {
            cls=Class.forName("com.tc.pbox.moudel.message.MessageActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        DPNUtils.msg("极光自定义消息:", customMessage.toString());
        // The notify id is fixed at 2222, so every custom message uses the same id; the channel id
        // is this receiver's full class name, com.tc.jpush_message.JpushMessageReceiver.
        NotificationUtils.GT_Notification build = new NotificationUtils.GT_Notification(context)
                .setNotifyId(2222)
                .setChanelId(this.getClass().getName())
                .setChanelDescription("pbox通知")
                .setChanelName("pbox");
        // Title and text are fixed strings, so the content of customMessage only reaches
        // DPNUtils.msg; R.drawable.logo is the icon and cls is the class handed on.
        build.sendingNotice(R.drawable.logo, "标题2", "我的通知内容2",0, true, true,cls);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        DPNUtils.msg( "onNotifyMessageOpened"+notificationMessage.notificationExtras);
        // cancelAll clears every notification this app has posted, not only the one that was
        // tapped.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        // The intent names an action but no component or package, so any receiver registered for
        // com.tc.pbox.jpush.message can get it; the extras travel under the key "message".
        Intent intent=new Intent();
        intent.putExtra("message",notificationMessage.notificationExtras);
        intent.setAction("com.tc.pbox.jpush.message");
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        DPNUtils.msg( "onNotifyMessageArrived "+notificationMessage);
        // The try covers the content check: a null notificationContent throws
        // NullPointerException, which is printed, and then no id is recorded.
        try {
            DPNUtils.msg("notificationContent "+notificationMessage.notificationContent);
            if (notificationMessage.notificationContent.contains("来电")) {
                // The match is a plain substring test, so the phrase anywhere in the text counts;
                // the id is stored as text, for example notificationId 17 becomes "17".
                CommonBaseData.temp_call_notify_ids.add(""+notificationMessage.notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback and those after it keep the base behaviour and only add a call to
     * DPNUtils.msg.
     */
    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageUnShow(context, notificationMessage);
        DPNUtils.msg( "onNotifyMessageUnShow");
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        DPNUtils.msg( "onNotifyMessageDismiss");
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        DPNUtils.msg( "onRegister");
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        DPNUtils.msg( "onConnected");
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        DPNUtils.msg( "onCommandResult");
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        DPNUtils.msg( "onMultiActionClicked");
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        DPNUtils.msg( "onTagOperatorResult");
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        DPNUtils.msg( "onCheckTagOperatorResult");
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        DPNUtils.msg( "onAliasOperatorResult");
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        DPNUtils.msg( "onMobileNumberOperatorResult");
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        DPNUtils.msg( "onNotificationSettingsCheck");
    }

    /**
     * Logging comes before the base call, so it is recorded even if that call throws; the show
     * decision itself is left to the base class.
     */
    @Override
    public boolean isNeedShowNotification(Context context, NotificationMessage message, String title) {
        DPNUtils.msg( "isNeedShowNotification");
        return super.isNeedShowNotification(context, message, title);
    }

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage message) {
        super.onInAppMessageArrived(context, message);
        DPNUtils.msg( "onInAppMessageArrived");
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage message) {
        super.onInAppMessageClick(context, message);
        DPNUtils.msg( "onInAppMessageClick");
    }

    @Override
    public void onInAppMessageDismiss(Context context, NotificationMessage message) {
        super.onInAppMessageDismiss(context, message);
        DPNUtils.msg( "onInAppMessageDismiss");
    }

    @Override
    public void onInAppMessageUnShow(Context context, NotificationMessage message) {
        super.onInAppMessageUnShow(context, message);
        DPNUtils.msg( "onInAppMessageUnShow");
    }

    @Override
    public boolean isNeedShowInAppMessage(Context context, NotificationMessage message, String title) {
        DPNUtils.msg( "isNeedShowInAppMessage");
        return super.isNeedShowInAppMessage(context, message, title);
    }

    /**
     * The returned state byte comes straight from the base class.
     */
    @Override
    public byte onCheckInAppMessageState(Context context, String title) {
        DPNUtils.msg( "onCheckInAppMessageState");
        return super.onCheckInAppMessageState(context, title);
    }

    @Override
    public boolean onSspNotificationWillShow(Context context, NotificationMessage message, String title) {
        DPNUtils.msg( "onSspNotificationWillShow");
        return super.onSspNotificationWillShow(context, message, title);
    }

    @Override
    public byte onCheckSspNotificationState(Context context, String title) {
        DPNUtils.msg( "onCheckSspNotificationState");
        return super.onCheckSspNotificationState(context, title);
    }

    /**
     * As above, the base result handling runs first, then the name is logged.
     */
    @Override
    public void onPullInAppResult(Context context, JPushMessage message) {
        super.onPullInAppResult(context, message);
        DPNUtils.msg( "onPullInAppResult");
    }
}
