/*
 * Receives an image message and stores it unchanged through the shared ReceiveMsgTask path, taking
 * its type from msg_type.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.ImageMessage;

public class ReceiveImageMsgTask extends ReceiveMsgTask<ImageMessage> {

    public ReceiveImageMsgTask(ImageMessage message) {
        super(message, message.msg_type);
    }

    @Override
    protected void process(ImageMessage t, int type) {
        super.process(t, type);
    }
}
