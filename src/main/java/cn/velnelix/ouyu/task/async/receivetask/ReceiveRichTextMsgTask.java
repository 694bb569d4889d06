/*
 * Feeds a rich-text message into the shared receive path, first copying its rich title into extra1
 * so the title serves as the digest.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.entity.RichTxtMessage;

public class ReceiveRichTextMsgTask extends ReceiveMsgTask<RichTxtMessage> {

	public ReceiveRichTextMsgTask(RichTxtMessage msg) {
		super(msg, msg.msg_type);
	}

	@Override
	protected void process(RichTxtMessage msg, int newUnreadCount) {
	    //为Rich消息增加Digest处理
        msg.extra1 = msg.msg_rich_title;
		super.process(msg, newUnreadCount);
	}
}
