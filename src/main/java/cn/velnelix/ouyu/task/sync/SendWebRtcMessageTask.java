/*
 * Sends WebRtc signalling messages the same way as SendMessageTask, but queues them through
 * TaskManager's separate WebRtc input, always with task action 11.
 */
package cn.velnelix.ouyu.task.sync;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.util.LogUtil;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

public class SendWebRtcMessageTask extends SendMessageTask {

    public SendWebRtcMessageTask(Message data, int taskAction) {
        super(data, taskAction);
    }

    @Override
    protected void sendMessage(LinphoneChatRoom room, LinphoneChatMessage message) {
        room.sendMessage(message, getListener());
    }

    public static void sendSDPMessage(Message message) {
        TaskManager.inputWebRtcMessageTask(new SendWebRtcMessageTask(message, 11));
    }

    public static void sendICEMessage(Message message) {
        LogUtil.i("sendICEMessage");
        TaskManager.inputWebRtcMessageTask(new SendWebRtcMessageTask(message, 11));
    }

    public static void sendWebRtcCallMessage(Message message) {
        LogUtil.i("sendWebRtcCallMessage");
        TaskManager.inputWebRtcMessageTask(new SendWebRtcMessageTask(message, 11));
    }

}
