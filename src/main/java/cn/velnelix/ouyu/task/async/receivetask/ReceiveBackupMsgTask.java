/*
 * Turns a received backup message into a RecoverMessage and posts it as a recover-data event. The
 * copied fields are the resource ids, msg_id, content and file_sm3. This replaces the base
 * ReceiveMsgTask processing.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.BackUpMessage;
import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.task.util.MessageIdAnalysis;

public class ReceiveBackupMsgTask extends ReceiveMsgTask<BackUpMessage> {
    public ReceiveBackupMsgTask(BackUpMessage message) {
        super(message, message.msg_type);
    }

    @Override
    protected void process(BackUpMessage msg, int deliverMsgHash) {
        // Same guard as for backup commands: when MutexUtil.add returns true for the msg_id, no
        // event is posted.
        if (MessageIdAnalysis.MutexUtil.add(msg.msg_id)) return;
        RecoverMessage message = new RecoverMessage();
        message.msg_resourceuuid = msg.msg_resourceuuid;
        message.msg_newresourceuuid = msg.msg_newresourceuuid;
        message.msg_newresourceuuid2 = msg.msg_newresourceuuid2;
        message.msg_id = msg.msg_id;
        message.msg_content = msg.msg_content;
        message.file_sm3 = msg.file_sm3;
        EventManager.sendRecoverDataEvent(message);
    }
}
