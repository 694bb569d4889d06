package cn.velnelix.ouyu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;

/**
 * 耳机插上时关掉扬声器，声音走耳机；插拔都通知通话界面刷新扬声器按钮
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        if (intent.getIntExtra("state", 0) == 1) {
            AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(false);
        }
        EventManager.sendHeadsetChangeEvent();
    }
}
