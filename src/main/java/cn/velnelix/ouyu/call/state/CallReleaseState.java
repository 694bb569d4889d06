/*
 * Runs when a call is released. It clears the group id, resets video enabling and clears the
 * service's meeting group number. For one-to-one calls it then turns the release reason into a
 * user message. The message goes through a main-thread handler, so the toast is shown on the UI
 * thread whichever thread delivered the state.
 */
package cn.velnelix.ouyu.call.state;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.CallManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

public class CallReleaseState extends ICallState {
    /**
     * Bound to the main looper; each message's obj must be a String, which is shown for 5000 ms.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.toast((String) msg.obj,5000);
        }
    } ;
    @Override
    public void call(LinphoneCall call, String number, boolean isGroup) {
        //处理工作被叫和呼出呼叫状态
        AppConfig.group_ID = null;
        CallManager.resetToEnableVideo();

        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // When the service lookup fails, the error is logged and the meeting number is left
        // untouched.
        if (seekerService!=null)seekerService.clearMeetingGroupNumber();

        Reason reason = call.getReason();
        // Group calls and calls without a reason show nothing.
        if (reason != null && !isGroup) {
            String string;
            // Order matters here. Busy, NotAnswered, Declined, NotFound and NoResponse map to
            // their text only when the call never ran; with a nonzero duration they fall through
            // to the generic failure text, e.g. Busy after 30 s shows other_call_fail. IOError,
            // ServerTimeout, AddressIncomplete and Unknown map regardless of duration.
            if (call.getDuration() == 0 && reason == Reason.Busy) {
                string = StringUtil.getInstance().getString(R.string.other_calling);
            } else if (call.getDuration() == 0 && reason == Reason.NotAnswered) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else if (reason == Reason.IOError) {
                string = StringUtil.getInstance().getString(R.string.other_connect_error_retry_later);
            } else if (call.getDuration() == 0 && reason == Reason.Declined) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else if (call.getDuration() == 0 && reason == Reason.NotFound) {
                string = StringUtil.getInstance().getString(R.string.other_user_not_online);
            } else if (reason == Reason.None) {
                // None yields an empty string, which returns below without a toast.
                string = "";
            } else if (reason == Reason.ServerTimeout) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else if (call.getDuration() == 0 && reason == Reason.NoResponse) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else if (reason == Reason.AddressIncomplete) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else if (reason == Reason.Unknown) {
                string = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
            } else {
                string = StringUtil.getInstance().getString(R.string.other_call_fail);
            }
            if (TextUtils.isEmpty(string)) return;
            // obtainMessage takes a pooled message already targeting this handler.
            Message message = mHandler.obtainMessage();
            message.obj = string;
            mHandler.sendMessage(message);
        }
        return;
    }


}
