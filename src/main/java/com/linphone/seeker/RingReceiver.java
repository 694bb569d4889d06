/*
 * Maps an integer code in the "integer" extra to a ring, vibrate or audio action. The codes are 1
 * for the incoming ring, 3 for the outgoing ring, 4 for the end of a call, -1 to stop the incoming
 * ring and optionally set an audio mode, 0 for the message tone and 2 to vibrate on connect. Other
 * codes do nothing. The static helpers send explicit broadcasts with those codes back to this
 * receiver, so sound handling goes through one place. onMessageRing also throttles the message
 * tone.
 */
package com.linphone.seeker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;

public class RingReceiver extends BroadcastReceiver {

    /**
     * Time of the last message-tone broadcast, shared by every caller in the process and measured
     * in DateUtil.adjustTime() units.
     */
    private static long lastMessageNotifyTime = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra defaults to 0 and plays the message tone.
        int ringState = intent.getIntExtra("integer", 0);
        LogUtil.d("RingReceiver ringState:" + ringState);
        if (ringState == 1) {//来电
            RingtonManager.HOLDER.ringInCommingCall();
        } else if (ringState == 3) {//拨打
            RingtonManager.HOLDER.ringCall();
        } else if (ringState == 4) {
            RingtonManager.HOLDER.endCall();
        } else if (ringState == -1) {
            // -2 marks that no mode was given, and in that case the audio mode is left unchanged.
            int mode = intent.getIntExtra("mode", -2);
            RingtonManager.HOLDER.endInComingCallRing();
            if (mode != -2) {
                AudioManager.HOLDER.getAudioManager().setMode(mode);
            }
        } else if (ringState == 0) {//收到消息 播放消息提示音
            RingtonManager.HOLDER.playMessageReceivedRing();
        } else if (ringState == 2) {//对方接听
            NotifyManager.vibratePhoneConnected();
        }
    }

    public static void onReceiveRing(Context context) {
        // The log records whether context is null.
        LogUtil.d("onReceiveRing:" + (context == null));
        IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
        Intent intent = intentBuilder.addIntExtra(1).build(null, null);
        // Setting the class makes the broadcast explicit, so it goes only to this receiver.
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onCallRing(Context context) {
        LogUtil.d("onCallRing:" + (context == null));
        IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
        Intent intent = intentBuilder.addIntExtra(3).build(null, null);
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onCallEndRing(Context context) {
        LogUtil.d("onCallEndRing:" + (context == null));
        IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
        Intent intent = intentBuilder.addIntExtra(4).build(null, null);
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onEndRing(Context context) {
        LogUtil.d("onEndRing:" + (context == null));
        IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
        Intent intent = intentBuilder.addIntExtra(-1).build(null, null);
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onEndRing(Context context, int mode) {
        LogUtil.d("onEndRing:" + (context == null));
        Intent intent = new Intent();
        // This overload writes the "integer" key directly so that it can add "mode" beside code
        // -1.
        intent.putExtra("integer", -1);
        intent.putExtra("mode", mode);
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onRingConnected(Context context) {
        IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
        Intent intent = intentBuilder.addIntExtra(2).build(null, null);
        intent.setClass(context, RingReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void onMessageRing(Context context) {
        // With calls 600 units apart, the tones go out at 0, are dropped at 600 and go out at
        // 1200, because the stamp only moves when a tone is sent.
        if (DateUtil.adjustTime() - lastMessageNotifyTime > 1000L) {
            IntentUtil.IntentBuilder intentBuilder = new IntentUtil.IntentBuilder();
            Intent intent = intentBuilder.addIntExtra(0).build(null, null);
            intent.setClass(context, RingReceiver.class);
            context.sendBroadcast(intent);
            // The time is read again after sending instead of reusing the value from the check.
            lastMessageNotifyTime = DateUtil.adjustTime();
        }
    }
}
