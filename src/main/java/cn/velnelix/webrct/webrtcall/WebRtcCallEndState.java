/*
 * Cleans up when a call ends or fails. It clears the group id, stops ringing and drops audio
 * focus. It restores the audio mode only when no system phone call is active, then posts the
 * end-of-call event. It then builds the call-history update and notification for the remote user.
 * The held call is read only for its reason, which decides whether the end event is delayed.
 */
package cn.velnelix.webrct.webrtcall;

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
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.Reason;

/**
 * WebRtcCall挂断电话
 */

public class WebRtcCallEndState extends IWebRtcCallState {

    /**
     * May be null; callEnd checks it before reading the reason.
     */
    private final IWebRtcCall call;

    public WebRtcCallEndState(IWebRtcCall call) {
        this.call = call;
    }

    @Override
    public void call(IWebRtcCall iWebRtcCall, String username, boolean isLocalDial) {
        callEnd(username);
    }

    public void callEnd(String username) {
        // Cleared first so no later group action reuses the ended call's group.
        AppConfig.group_ID = null;
        RingReceiver.onCallEndRing(BaseApplication.getBaseApplication());
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
        LogUtil.i("thread.name====22" + Thread.currentThread().getName());
        AudioManager.HOLDER.requestAudioFocus(false);
        TelephonyManager t1 = (TelephonyManager) OuYuBaseApplication.getBaseApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The mode reset waits 1000 ms. Touch phones go back to the mode for the handset position,
        // and other devices to MODE_NORMAL.
        if (t1.getCallState() == TelephonyManager.CALL_STATE_IDLE) {//仅在没有系统电话时恢复音频模式
            DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                @Override
                public void run() {
                    if (TouchPhoneUtil.isTouchPhone()) {
                        AudioManager.HOLDER.getAudioManager().setMode(TouchPhoneUtil.getTouchPhoneIsDown() ?
                                android.media.AudioManager.MODE_NORMAL : android.media.AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_NORMAL);
                    }
                }
            }, 1000);
        }
        // With reason NotFound the end event waits 3000 ms, which keeps the call screen up while
        // the release state's toast shows after its own 1000 ms delay; other reasons post it at
        // once.
        if (call != null && call.getReason() == Reason.NotFound) {
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventManager.sendEndWebRtcCallEvent();
                }
            }, 3000L);
        } else EventManager.sendEndWebRtcCallEvent();

        // With an empty username the end event has already been sent, but no history update or
        // notification happens.
        if (StringUtils.isEmpty(username)) return;

        DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
            @Override
            public void run() {
                // Fallback record with status 1, sent when the database has no history for this
                // number.
                CallHistory myCallHistory = new CallHistory();
                myCallHistory.user_name = username;
                myCallHistory.status = 1;
                LogUtil.i("thread.name====33" + Thread.currentThread().getName());
                CallHistory callHistory = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(username);
                // Numbers starting with "10001" skip the display-name lookup and keep whatever
                // name the record already has.
                if (!username.startsWith("10001")) {
                    String displayName = username;
                    if (TextUtils.isEmpty(username)) {
                        displayName = callHistory == null ? "" : callHistory.user_name;
                    }
                    if (!TextUtils.isEmpty(displayName)) {
                        Contactor contactor = DaoFactory.getContactorDao().getContactor(displayName);
                        // A valid contact supplies its display name. Otherwise the name becomes
                        // the unfamiliar-number string, so a raw number is never shown.
                        if (contactor != null && contactor.isValidate()) {
                            displayName = contactor.display_name;
                        } else {
                            displayName = StringUtil.getInstance().getString(R.string.call_unfamiliar_number);
                        }
                        myCallHistory.display_name = displayName;
                        // The stored record gets the same name, so whichever record is sent
                        // carries it.
                        if (callHistory != null) callHistory.display_name = displayName;
                    }
                }
                EventManager.sendCallHistoryUpdata(callHistory != null ? callHistory : myCallHistory);
                // A notification is posted only when the latest record has status 1 and direction
                // 0; any other case clears this user's call notification.
                if (callHistory != null && callHistory.status == 1 && callHistory.direction == 0) {
                    NotifyManager.HOLDER.notifyCall(OuYuBaseApplication.getInstance(), callHistory);
                } else {
                    NotifyManager.HOLDER.cancelCallNotify(username);
                }
            }
        });
    }
}
