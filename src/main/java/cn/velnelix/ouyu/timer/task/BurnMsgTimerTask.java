/*
 * Sends a burn-after-reading command for the peer number and message id given at construction,
 * through SendMessageTask, each time the task runs.
 */
package cn.velnelix.ouyu.timer.task;

import cn.velnelix.ouyu.chat.msg.send.cmd.CMDBurnMessage;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.timer.ITimerTask;

/**
 * 阅后即焚-发送消息
 */
public class BurnMsgTimerTask extends ITimerTask {
    private String mNumber, mMessageId;

    public BurnMsgTimerTask(String number, String messageId) {
        mNumber = number;
        mMessageId = messageId;
    }

    @Override
    protected void process() {
        SendMessageTask.sendCMD(new CMDBurnMessage(mNumber, mMessageId));
    }
}
