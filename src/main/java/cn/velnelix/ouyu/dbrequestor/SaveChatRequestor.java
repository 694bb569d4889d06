/*
 * Returns the stored chat matching the given one, or saves the given chat and returns it when none
 * exists.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;

public class SaveChatRequestor extends LoadDbRequestor<ChatList> {

	private ChatList mChat = null;

	public SaveChatRequestor(ChatList chat) {
		super();
		mChat = chat;
	}

	@Override
	protected ChatList getObservableT() {
		ChatListDao dao = DaoFactory.getChatListDao();
		ChatList target = dao.isExist(mChat);
		if (target == null) {
			dao.save(mChat);
		}
		// The caller gets the stored row when one exists; the passed object is returned only after
		// it has been saved.
		return target == null ? mChat : target;
	}

}
