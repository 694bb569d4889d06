/*
 * Makes sure the given chat-list row exists for the signed-in account. The row is saved when
 * absent. An existing row is restored only when its status is -1, by setting status 0 on the given
 * row and copying it over; any other existing row is left as is.
 */
package cn.velnelix.ouyu.task.async;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SpUtil;

public class FileAssistantTask extends AsyncTask<ChatList> {

	public FileAssistantTask(ChatList t, int taskAction) {
		super(t, taskAction);
	}

	@Override
	protected void process(ChatList tmp, int taskAction) {
		// This is skipped when there is no validated account or the current number is empty.
		if(!SpUtil.isAccountExist$Validate() || TextUtils.isEmpty(UserInfoManager.getNumber())) {
			return;
		}
		
		ChatListDao chatListDao = DaoFactory.getChatListDao();
		ChatList exist = chatListDao.isExist(tmp);
		if(exist != null) {
			if(exist.status == -1) {
				tmp.status = 0;
				exist.copy(tmp, false, true);
				chatListDao.update(exist);
			}
		} else {
			chatListDao.save(tmp);
		}
	}

}
