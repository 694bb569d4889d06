/*
 * Sets z_index to 100 on a system message and then stores it through the shared ReceiveMsgTask
 * path, so the saved row carries that value.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.OuYuSystemMessage;

public class ReceiveOuYuSystemMsgTask extends ReceiveMsgTask<OuYuSystemMessage> {

    public ReceiveOuYuSystemMsgTask(OuYuSystemMessage OuYuSystemMessage) {
        super(OuYuSystemMessage, OuYuSystemMessage.msg_type);
    }

    @Override
    protected void process(OuYuSystemMessage t, int type) {
        t.z_index = 100;
        super.process(t, type);
    }

}
