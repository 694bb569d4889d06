/*
 * Receives a notice message through the shared path and names its conversation after the message's
 * company_name. sendNotify sets that name on the message and chat list before the event, and
 * process writes it to the stored chat list row.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.NoticeMessage;

/**
 * 公子号消息
 */
public class ReceiveNoticeMsgTask extends ReceiveMsgTask<NoticeMessage> {

	public ReceiveNoticeMsgTask(NoticeMessage noticeMessage) {
		super(noticeMessage, noticeMessage.msg_type);
	}

	@Override
	protected void process(NoticeMessage noticeMessage, int type) {
		super.process(noticeMessage, type);
		ChatList chatList = new ChatList();
		chatList.user_name = noticeMessage.user_name;
		// Runs after super.process even when that call returned early, so an existing row is
		// renamed either way.
		chatList = DaoFactory.getChatListDao().isExist(chatList);
		if (chatList != null) {
			chatList.display_name = noticeMessage.company_name;
			DaoFactory.getChatListDao().update(chatList);
		}
	}

	@Override
	protected void sendNotify(NoticeMessage message, ChatList chatList) {
		message.display_name = message.company_name;
		chatList.display_name = message.company_name;
		super.sendNotify(message, chatList);
	}
}
