/*
 * File messages use ReceiveMsgTask processing with msg_type as the integer argument; the override
 * only delegates to super.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.FileMessage;

public class ReceiveFileMsgTask extends ReceiveMsgTask<FileMessage> {
    public ReceiveFileMsgTask(FileMessage message) {
        super(message, message.msg_type);
    }

    @Override
    protected void process(FileMessage fileMessage, int deliverMsgHash) {
        super.process(fileMessage, deliverMsgHash);
    }
}
