/*
 * Loads one page of a conversation's messages keyed by a timestamp and flips their order. For
 * group conversations it rewrites each message's content and rebuilds sender and mention details.
 * It then wraps each qualifying burn message as a BurnMessage. It differs from the after-time
 * loader in the DAO query and in the content rewrite.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.Utils;

import com.example.d_base_log.CommonBaseData;
import com.example.d_base_log.DPNUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadMessagesRequestor extends LoadDbRequestor<List<Message>> {

	private String mNumber = null;
	private long mTimeSpan = 0;

	public LoadMessagesRequestor(String number, long timespan) {
		super();
		mNumber = number;
		mTimeSpan = timespan;
	}

	@Override
	protected List<Message> getObservableT() {
		MessageDao dao = DaoFactory.getMessageDao(mNumber);
		// Asks the DAO for a page using 10 and the stored timestamp; a missing DAO yields an empty
		// list.
		List<Message> list = dao == null ? new ArrayList<Message>() : dao.getByPage(10,
				mTimeSpan);
		if (!Utils.isListEmpty(list)) {
			// Reverses the page, so rows returned as C, B, A are handed on as A, B, C.
			Collections.reverse(list);
		}

		// 如果是群组，替换一下群游信息
		if (mNumber.startsWith("100009")) {
			if (!Utils.isListEmpty(list)) {
                DaoFactory.getGroupMemberDao();
                for (Message message : list) {
                    DPNUtils.msg("msg "+message.msg_content);
                    // Each occurrence of CommonBaseData.box_id in the content becomes _box_name.
                    // This runs before the msg_type check, so messages of type 11 are rewritten
                    // too.
                    message.msg_content = message.msg_content.replace(CommonBaseData.box_id, CommonBaseData._box_name);

                    if (message.msg_type == 11){
                        // 这种类型的消息，不需要处理了
                        continue;
                    }
                    // 重新整理一下群组的信息
                    MessageDao.resetGroupDisplayNameAndAtInfo(message, true);
                }
            }

		}
		return wrapBurn(list);
	}

	/**
	 * Returns a new list in the original order. Messages that are burn and direction 0 become
	 * BurnMessage instances; the rest are the same objects.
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
