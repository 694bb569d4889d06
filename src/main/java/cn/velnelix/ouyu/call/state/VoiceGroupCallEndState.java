/*
 * Tears down a group voice call. It clears the current group id, releases audio focus, resets the
 * audio mode when the phone is idle and stops the ring. It then records the hangup direction on
 * the latest call-history entry for the number. The end and history events carry that entry, or a
 * placeholder with the number and status 1 when none is found. A missed-call notification is
 * posted only for entries with status 1 and direction 0, under conditions that differ between the
 * two branches.
 */
package cn.velnelix.ouyu.call.state;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.main.contact.FragmentContactorGroup;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.SpUtil;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneCall;

/**
 * 语音群通/解散
 */
public class VoiceGroupCallEndState extends CallEndState {
    @Override
    public void call(LinphoneCall call, String phone, final boolean isActiveHangup) {
        AppConfig.group_ID = null;
        AudioManager.HOLDER.requestAudioFocus(false);

        TelephonyManager tm = (TelephonyManager) OuYuBaseApplication.getBaseApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The mode is reset to normal only when the system telephony state shows no active call,
        // and only after a 500 ms delay through DelayedTaskUtil.
        if(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){
            DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                @Override
                public void run() {
                    AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_NORMAL);
                }
            },500);

        }

        RingReceiver.onEndRing(BaseApplication.getBaseApplication());

        //收到挂断后更新通话记录
        CallHistory historyTmp = new CallHistory();
        historyTmp.user_name = phone;

        historyTmp.status = 1;
        CallDao callDao = DaoFactory.getCallHistoryDao();
        CallHistory history = callDao.getLatestHistoryByNumber(phone);
        if (history != null) {
            history.direction = isActiveHangup ? 0 : 1;
            callDao.update(history);
        }
        // The else branch runs only when the number is empty and an entry was found, so history is
        // non-null there. For example, phone "" with a stored entry goes to else, while any
        // non-empty phone always takes this branch.
        if (!TextUtils.isEmpty(phone) || history == null) {
            EventManager.sendEndCallEvent(history == null ? historyTmp : history);
            EventManager.sendCallHistoryUpdata(history == null ? historyTmp : history);
            EventManager.sendUpdateCallLogBageEvent();
            if (history != null && history.status == 1 && history.direction == 0) {
                // The stored flag defaults to true, so without a saved value no notification is
                // posted here.
                if (!SpUtil.readBoolean("is_fragmentDia_cur", true)) {
                    NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), history);
                }
            }
        } else {
            NotifyManager.HOLDER.cancelCallNotify(history.user_name);
            if (history.status == 1 && history.direction == 0) {
                // Notification is suppressed only when the contact group tab index is 3 and the
                // main tab index is 0 at the same time.
                boolean fragment_statues = FragmentContactorGroup.TAB_INDEX == 3 && OuYuMainActivity.TAB_INDEX == 0;
                if (!fragment_statues) {
                    NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), history);
                }
            }
            EventManager.sendEndCallEvent(history == null ? historyTmp : history);
        }
    }
}
