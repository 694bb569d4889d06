/*
 * Turns the release reason of a call into a toast. Outgoing calls the user dialled get a message
 * only when the callee declined; other calls map each known reason to a string. NotFound and None
 * show after a 1000 ms delay, and the rest show at once.
 */
package cn.velnelix.webrct.webrtcall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import org.linphone.core.Reason;

/**
 * WebRtcCall:通话失败
 */

public class WebRtcCallReleaseState extends IWebRtcCallState {
    /**
     * Runs on the main looper so the toast is shown on the UI thread whatever thread call() runs
     * on; each message text stays up for 5000 ms.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.toast((String) msg.obj, 5000);
        }
    };

    @Override
    public void call(IWebRtcCall iWebRtcCall, String username, boolean isLocalDial) {
        String reasonStr = null;
        final Reason reason = iWebRtcCall.getReason();
        // A call with no reason produces no message.
        if (reason == null) return;
        // For a local dial, every reason except Declined exits here; a local Busy shows nothing.
        if (isLocalDial) {
            if (reason != Reason.Declined) return;
        }
        if (reason == Reason.Busy) {//被叫在线，正在通话
            reasonStr = StringUtil.getInstance().getString(R.string.other_calling);
        }else if(reason == Reason.NotAnswered){// 手机端掉线，信令平台认为被呼端不在线
            reasonStr = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
        }else if(reason == Reason.IOError){// IO error (Connection failed in INVITE transaction),连接失败
            reasonStr = StringUtil.getInstance().getString(R.string.other_connect_error_retry_later);
        }else if(reason == Reason.Declined){// The user has manually declined the call
            reasonStr = StringUtil.getInstance().getString(R.string.connection_failure_please_try_again_later);
        }else if (reason == Reason.NotFound) { // 未找到被叫
            reasonStr = StringUtil.getInstance().getString(R.string.other_user_not_online);
            if (TextUtils.isEmpty(reasonStr)) return;
            final long delayedTime = 1000L;
            Message msg = mHandler.obtainMessage();
            msg.obj = reasonStr;
            mHandler.sendMessageDelayed(msg, delayedTime);
            return;
        } else if (reason == Reason.None) {
            reasonStr = StringUtil.getInstance().getString(R.string.temporarily_unable_to_connect);
            if (TextUtils.isEmpty(reasonStr)) return;
            final long delayedTime = 1000L;
            Message msg = mHandler.obtainMessage();
            msg.obj = reasonStr;
            mHandler.sendMessageDelayed(msg, delayedTime);
            return;
        } else if (reason == Reason.ServerTimeout) {
            reasonStr = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
        } else if (reason == Reason.NoResponse) {
            reasonStr = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
        } else if (reason == Reason.AddressIncomplete) {
            reasonStr = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
        } else if (reason == Reason.Unknown) {
            reasonStr = StringUtil.getInstance().getString(R.string.other_not_online_retry_later);
        } else {
            reasonStr = StringUtil.getInstance().getString(R.string.other_call_fail);
        }

        // An empty resource string means no toast.
        if (TextUtils.isEmpty(reasonStr)) return;
        Message msg = mHandler.obtainMessage();
        msg.obj = reasonStr;
        mHandler.sendMessage(msg);
    }
}
