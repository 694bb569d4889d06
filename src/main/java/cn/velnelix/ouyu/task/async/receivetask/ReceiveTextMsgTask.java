/*
 * Passes a text message into the shared receive path under its own msg_type.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.TxtMessage;

public class ReceiveTextMsgTask extends ReceiveMsgTask<TxtMessage> {

	public ReceiveTextMsgTask(TxtMessage msg) {
		super(msg, msg.msg_type);
	}
}
