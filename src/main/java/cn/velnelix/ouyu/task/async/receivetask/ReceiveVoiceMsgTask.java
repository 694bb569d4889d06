/*
 * Runs a received voice message as a ReceiveMsgTask, using the message's own msg_type.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.VoiceMessage;

public class ReceiveVoiceMsgTask extends ReceiveMsgTask<VoiceMessage> {

    public ReceiveVoiceMsgTask(VoiceMessage message) {
        super(message, message.msg_type);
    }
}
