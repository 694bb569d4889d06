/*
 * Wraps a VoiceGroup command with an id, a type string and a direction that defaults to 1. It is
 * sent to the voice-group command task, ignores injected parameters and never rings or notifies.
 */
package cn.velnelix.ouyu.database.entity;

import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;

public class VoiceGroupMessage implements ITaskInvoker {
    public String msg_id;
    public VoiceGroup message;
    public String msg_type;
    public int direction = 1;
    @Override
    public void injectParam(Object param) {

    }

    @Override
    public InDbTask invokeTask() {
        return InDbTask.invlokeInstance("cn.velnelix.ouyu.task.async.receivetask.ReceiveVoiceGroupCmdTask",this);
    }

    @Override
    public boolean checkRingTone() {
        return false;
    }

    @Override
    public boolean checkSendMessageNotify() {
        return false;
    }
}
