/*
 * Message subtype for a contact-loading command, sent to its own receive task. It never rings or
 * notifies, and it ignores injected UserInfo. It carries a CmdMessageBody, last_update_time and
 * method, none of which is stored.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

public class OuYuLoadContactorMessage extends Message implements ITaskInvoker<UserInfo> {
    public CmdMessageBody message;

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveOuYuLoadContactorTask",this);
    }

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }

    public String last_update_time;

    public String method;

    @Override
    public void injectParam(UserInfo param) {

    }
}
