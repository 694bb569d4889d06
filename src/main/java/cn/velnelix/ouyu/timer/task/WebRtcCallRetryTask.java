/*
 * Resends a WebRTC call message, given as JSON, but only while it belongs to the call in progress.
 * A static map shared by every instance counts sends per message id and allows at most eight.
 * resetRetry drops an id's count.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.chat.msg.send.cmd.WebRtcCallMsg;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * WebRtc 通话消息重发
 */
public class WebRtcCallRetryTask extends ITimerTask {
    private static final int MAX_RETRY_COUNT = 8, MAX_SIZE = 50;
    /*记录一段时间内重复数据*/
    private static final Map<String, Integer> retryCount = new HashMap<>();

    private String mContent;

    public WebRtcCallRetryTask(String content) {
        mContent = content;
    }

    /**
     * 重置重试次数
     *
     * @param msgId
     */
    public static void resetRetry(String msgId) {
        synchronized (WebRtcCallRetryTask.class) {
            if (retryCount.containsKey(msgId)) {
                retryCount.remove(msgId);
            }
        }
    }

    /**
     * A new id starts at 0. Each call that finds the count below 8 raises it and returns true, so
     * the ninth call for the same id returns false. If more than 50 ids are held when a new one
     * arrives, every count is cleared and the old ids start over.
     */
    private boolean checkRetry(String msg_id) {
        synchronized (WebRtcCallRetryTask.class) {
            if (!retryCount.containsKey(msg_id)) {
                if (retryCount.size() > MAX_SIZE) {
                    retryCount.clear();
                }
                retryCount.put(msg_id, 0);
            }
            int count = retryCount.get(msg_id);
            if (count < MAX_RETRY_COUNT) {
                retryCount.put(msg_id, ++count);
                return true;
            }
            return false;
        }
    }

    @Override
    protected void process() {
        WebRtcCallMsg rtc = Utils.parseJson(mContent, WebRtcCallMsg.class);
        // The retry is counted before the current-call check, so attempts made outside the active
        // call still use up the eight allowed.
        if (rtc != null && checkRetry(rtc.msg_id)) {//超过重试次数,或不是当前消息 则不再发送
            boolean isCurCall = SeekerServiceManager.isInCall() && SeekerServiceManager.getInstance().getWebRtcCore() != null
                    && ObjectHelper.requireNotNullString(rtc.msg_id).equalsIgnoreCase(SeekerServiceManager.getInstance().getWebRtcCore().getMsgId());
            if (isCurCall)//需要是当前通话
                SendMessageTask.sendSync(rtc, 11);
        }
    }
}
