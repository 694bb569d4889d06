/*
 * Handles early media on an incoming call: it queues a call-history record for the caller as a
 * database task, then posts the accept event with the username.
 */
package cn.velnelix.webrct.webrtcall;

import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

/**
 * 收到未接来电
 */

public class WebRtcIncomingArrivedState extends IWebRtcCallState {
    @Override
    public void call(IWebRtcCall iWebRtcCall, String username, boolean isLocalDial) {
        saveSuccessToDb(username);
        sendAcceptCallEvent(username);
    }

    public void saveSuccessToDb(String username) {
        // The record is built with the value 2 and written by the task manager's database task,
        // not on this thread.
        CallHistory s = new CallHistory(username, 2);
        TaskManager.inDbTask(s.invokeTask());//来电DB通话记录
    }

    public void sendAcceptCallEvent(String username) {
        EventManager.sendAcceptCallEvent(username);
    }
}
