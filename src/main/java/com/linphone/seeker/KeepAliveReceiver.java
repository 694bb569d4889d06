/*
 * Acts only when SpUtil reports a validated account. On SCREEN_OFF it closes all activities,
 * unless a call is active or has_restart_app is set. For every action it then starts SeekerService
 * with the action under "screen-action" and sends the same action through EventManager.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velnelix.ouyu.exception.AppManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * 将屏幕状态变化转发给service，并发送屏幕状态事件。
 */
public class KeepAliveReceiver extends BroadcastReceiver {
    private final static String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    public static String INTENTFILTER_SCREENT_ACTION = "screen-action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SpUtil.isAccountExist$Validate()) {
            return;
        }
        if (SCREEN_OFF.equals(intent.getAction())) {
            // 判断是否在通话中
            if (!SeekerServiceManager.isInCall() && !SpUtil.readBoolean("has_restart_app", true)) {
                AppManager.finishAllActivity();
            }
        }

        Intent i = new Intent();
        i.setClass(context, SeekerService.class);
        // A null action is sent to the service as an empty string, but EventManager below receives
        // the raw action, which may be null.
        if (intent.getAction() != null) {
            i.putExtra(KeepAliveReceiver.INTENTFILTER_SCREENT_ACTION, intent.getAction());
        } else {
            i.putExtra(KeepAliveReceiver.INTENTFILTER_SCREENT_ACTION, "");
        }
        context.startService(i);
        EventManager.sendScreenChangeState(intent.getAction());
    }
}
