/*
 * Passes a video message into the shared receive path under its own msg_type, adding no steps of
 * its own.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.VideoMessage;

public class ReceiveVideoMsgTask extends ReceiveMsgTask<VideoMessage> {


	public ReceiveVideoMsgTask(VideoMessage msg) {
		super(msg, msg.msg_type);
	}

	@Override
	protected void process(VideoMessage msg, int newUnreadCount) {
		super.process(msg, newUnreadCount);
	}

}
