/*
 * Loads the messages of one conversation after a given timestamp. It flips their order, rebuilds
 * sender and mention details for group conversations, and then replaces each qualifying burn
 * message with a BurnMessage wrapper.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadMessagesAfterTimeRequestor extends LoadDbRequestor<List<Message>> {

	private String mNumber = null;
	private long mTimeSpan = 0;

	public LoadMessagesAfterTimeRequestor(String number, long timespan) {
		super();
		mNumber = number;
		mTimeSpan = timespan;
	}

	@Override
	protected List<Message> getObservableT() {
		MessageDao dao = DaoFactory.getMessageDao(mNumber);
		// A missing DAO gives an empty list, so the later steps run with nothing to do.
		List<Message> list = dao == null ? new ArrayList<Message>() : dao.getAfterTime(mTimeSpan);
		if (!Utils.isListEmpty(list)) {
			// Flips the DAO's order, so rows returned as C, B, A come out as A, B, C.
			Collections.reverse(list);
		}

		// 如果是群组，替换一下群游信息
		if (mNumber.startsWith("100009") && !Utils.isListEmpty(list)) {
			DaoFactory.getGroupMemberDao();
			for (Message message : list) {
				// Messages with msg_type 11 keep their stored display name and mention data.
				if (message.msg_type == 11) {
					// 这种类型的消息，不需要处理了
					continue;
				}
				// 重新整理一下群组的信息
				MessageDao.resetGroupDisplayNameAndAtInfo(message, true);
			}
		}

		return wrapBurn(list);
	}

	/**
	 * Builds a new list in the same order. A message that is both burn and direction 0 is replaced
	 * by a BurnMessage built from it, and every other message is passed through as the same
	 * object.
	 */
	private List<Message> wrapBurn(List<Message> messages) {
		List<Message> result = new ArrayList<Message>();
		for (Message message : messages) {
			if (message.isBurn() && message.direction == 0) {
				result.add(BurnMessage.fromMessage(message));
			} else {
				result.add(message);
			}
		}
		return result;
	}
}
