/*
 * Saves an outgoing message in its conversation's store. Only when the save succeeds does it pass
 * group messages to GroupChecker and update the chat list from the message.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.task.checker.GroupChecker;

public class SaveMessageRequestor extends LoadDbRequestor<Message> {

	private Message mMessage = null;

	public SaveMessageRequestor(Message message) {
		super();
		mMessage = message;
	}

	@Override
	protected Message getObservableT() {
		MessageDao dao = DaoFactory.getMessageDao(mMessage.user_name);
		// When save returns false, the chat list is not touched, though the same message is still
		// returned.
		if (dao.save(mMessage)) {
			if (mMessage.user_name.startsWith("100009")) {
				// 这是群组，请告诉群组检查器去处理群组信息
				new GroupChecker().isExist(mMessage);
			}
			DaoFactory.getChatListDao().updateByOutMessage(mMessage);
		}
		return mMessage;
	}

}
