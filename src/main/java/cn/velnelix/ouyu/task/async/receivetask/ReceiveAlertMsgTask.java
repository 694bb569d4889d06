/*
 * Alert messages go through ReceiveMsgTask processing unchanged, with msg_type passed as the
 * integer argument.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.AlertMessage;

public class ReceiveAlertMsgTask extends ReceiveMsgTask<AlertMessage> {
    public ReceiveAlertMsgTask(AlertMessage message) {
        super(message, message.msg_type);
    }
}
