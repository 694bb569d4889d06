/*
 * Handles the end or failure of a one-to-one call. It restores audio once no call remains, stops
 * ringing and builds a history entry. It then either stores that entry or hands it to the call
 * screen through an event. Stored entries are matched with the latest saved record for the number,
 * given a display name from contacts and announced through events, and they may raise a
 * missed-call notification. The global self-hang-up flag feeds the notification decision and is
 * cleared on the paths that finish here.
 */
package cn.velnelix.ouyu.call.state;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.task.async.receivetask.CallHistoryTask;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;

public class CallEndState extends ICallState {

    /**
     * True when the hang-up did not come from this side; captured before the flag is cleared, and
     * read while saving.
     */
    private boolean isShowNotify;

    @Override
    public void call(LinphoneCall call, String user_name, boolean isGroup) {
        isShowNotify = !AppConfig.myselfHangUp;
        AppConfig.group_ID = null;

        TelephonyManager systemService = (TelephonyManager) OuYuBaseApplication.getBaseApplication().getSystemService(Context.TELEPHONY_SERVICE);
        //添加判断 电话是否结束的代码
        if (systemService.getCallState() == TelephonyManager.CALL_STATE_IDLE && SeekerServiceManager.getInstance().getCore().getCallsNb() == 0) {
            DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                @Override
                public void run() {
                    // Mode 0 is MODE_NORMAL, applied 500 ms later, while audio focus is released
                    // at once.
                    AudioManager.HOLDER.getAudioManager().setMode(0);

                }
            }, 500);
            AudioManager.HOLDER.requestAudioFocus(false);
        }
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
        CallHistory history = new CallHistory();
        history.user_name = user_name;
        // Status 1 when the call never ran (zero duration) and 2 when it did; e.g. an unanswered
        // outgoing call gets 1.
        if (call.getDuration() == 0) {
            history.status = 1;
        } else {
            history.status = 2;
        }
        // Outgoing calls and calls from the stored "from_new_version_call" number are saved here,
        // after blocking the calling thread for 500 ms.
        if (user_name.equals(SpUtil.readString("from_new_version_call", "")) || call.getDirection() != CallDirection.Incoming) {
            try {
                Thread.sleep(500);//等待500毫秒,使数据库保存数据在后面
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            saveOrUpdataCallHistory(history, user_name);
        } else {
            //收到后拒绝收到已挂断
            if (!AppConfig.myselfHangUp && (history.status != 2)) {
                //如果是通话中的挂断由通话界面的 广播接受器处理
                EventManager.sendEndCallEvent(history);
                // Cleared here because this path skips saveOrUpdataCallHistory, which clears the
                // flag on every other path.
                AppConfig.myselfHangUp = false;
            } else {
                // Incoming calls that were connected, or hung up by this side, are saved with
                // forceSave and has_read set.
                history.forceSave = true;
                history.has_read =true;
                saveOrUpdataCallHistory(history, user_name);
            }
        }
    }

    private void saveOrUpdataCallHistory(CallHistory history, String user_name) {
        // The task runs synchronously on this thread before the latest record for the number is
        // read back.
        new CallHistoryTask(history).run();
        CallHistory callLog = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(user_name);
        // With an empty name and a saved record, that record's notification is cancelled and
        // possibly re-posted, and the method returns early.
        if (TextUtils.isEmpty(user_name) && callLog!=null) {
            //更新原来记录
            NotifyManager.HOLDER.cancelCallNotify(callLog.user_name);
            // A missed-call notification needs status 1, direction 0, isShowNotify, and
            // is_fragmentDia_cur false (unset until the Dial tab has been shown).
            if (callLog.status == 1 && callLog.direction == 0&& isShowNotify && !SpUtil.readBoolean("is_fragmentDia_cur", false)) {
                NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), callLog);
            }
            EventManager.sendEndCallEvent(callLog!=null?callLog:history);
            AppConfig.myselfHangUp= false;
            return;
        }
        // An empty name falls back to the saved record's name, or stays empty when there is none,
        // which skips the contact lookup.
        if (TextUtils.isEmpty(user_name)) {
            user_name =callLog==null?"": callLog.user_name;
        }
        if (!TextUtils.isEmpty(user_name)) {
            Contactor unique = DaoFactory.getContactorDao().getContactor(user_name);
            if (callLog != null) {
                // Contacts that are missing or fail isValidate get the unfamiliar-number string as
                // display name, on both the saved record and the new entry.
                callLog.display_name = unique != null && unique.isValidate() ? unique.display_name : StringUtil.getInstance().getString(R.string.call_unfamiliar_number);
            }
            history.display_name = unique != null && unique.isValidate() ? unique.display_name : StringUtil.getInstance().getString(R.string.call_unfamiliar_number);
        }

        // Both events prefer the saved record over the new entry.
        EventManager.sendEndCallEvent(callLog==null?history:callLog);
        //更新后续的记录 为 本次记录之后的所有记录
        EventManager.sendCallHistoryUpdata(callLog!=null?callLog:history);
        // Only status 1 records refresh the call-log badge.
        if (callLog!=null && callLog.status == 1){
            EventManager.sendUpdateCallLogBageEvent();
        }
        //不在通话界面才响应呼叫未接通通知
        boolean is_fragmentDia_cur = SpUtil.readBoolean("is_fragmentDia_cur", false);
        if (callLog != null && callLog.status == 1 && callLog.direction == 0&& isShowNotify && !SpUtil.readBoolean("is_fragmentDia_cur", false)) {
            NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), callLog);
        }


        AppConfig.myselfHangUp= false;
    }


}
