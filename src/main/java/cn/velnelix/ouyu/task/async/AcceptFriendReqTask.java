/*
 * Handles a command saying that a remote user accepted a friend request. It marks that contact as
 * accepted, updating the stored row or saving a new one. Only when the contact has no stored
 * messages yet does it write an acceptance notice to both the chat list and the contact's message
 * table. A contact-updated event is sent on both paths. A receive-message event is sent only when
 * the notice is written. The task runs as an InDbTask with action 0, and process is synchronized
 * on the instance.
 */
package cn.velnelix.ouyu.task.async;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.CmdMessageBody;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.async.receivetask.InDbTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;

public class AcceptFriendReqTask extends InDbTask<CmdMessageBody> {

	public AcceptFriendReqTask(CmdMessageBody data) {
		super(data, 0);
	}
	
	@Override
	protected synchronized void process(CmdMessageBody data, int taskAction) {
		// The area prefix is stripped so the name matches how contact, chat and message rows are
		// keyed.
		String userName = UserInfoManager.getNumberWithOutArea(data.remote_number);	
		
		ContactorDao contactorDao = DaoFactory.getContactorDao();
		
		Contactor tmpContactor = new Contactor();
		tmpContactor.user_name = UserInfoManager.getNumberWithOutArea(data.remote_number);
		tmpContactor.status = 1;
		tmpContactor.client_type = data.client_type;
		tmpContactor.type = 2;
		// A non-null result is the stored row, which is then edited in place instead of saving the
		// probe as a duplicate.
		Contactor contactor = contactorDao.isExist(tmpContactor);
		if(contactor != null) {
			contactor.status = 1;
			// An existing client type is kept; the incoming one only fills an empty value.
			contactor.client_type = TextUtils.isEmpty(contactor.client_type) ? data.client_type : contactor.client_type;
			contactorDao.update(contactor);
		} else {
			contactorDao.save(tmpContactor);
		}
		
		MessageDao mediaDao = DaoFactory.getMessageDao(tmpContactor.user_name);
		if(mediaDao != null && mediaDao.getMessageCount() > 0) {
			EventManager.sendContactorUpdatedEvent(contactor != null ? contactor : tmpContactor);
			
			// messages already exist for this contact, so no acceptance notice is added
			LogUtil.d("------------drop message");
			return;
		} 
		
		ChatList tmp = new ChatList();
		tmp.user_name = userName;
		tmp.chat_type = 0;
		tmp.display_name = contactor == null ? tmpContactor.display_name : contactor.display_name;
		tmp.msg_content = StringUtil.getInstance().getString(R.string.other_pass_verify);
		tmp.msg_type = 11;
		tmp.has_read = false;
		// The notice counts as exactly one unread item in the chat row.
		tmp.unread_num = 1;
		
		ChatListDao chatListDao = DaoFactory.getChatListDao();
		// Matching an existing row keeps one chat entry per user: it is overwritten from tmp
		// rather than a second row being saved.
		ChatList exist = chatListDao.isExist(tmp);
		if(exist != null) {
			exist.copy(tmp, false, true);
			chatListDao.update(exist);
		} else {
			chatListDao.save(tmp);
		}
		
		Message message = new Message();
		message.msg_content = tmp.msg_content;
		message.user_name = userName;
		message.direction = 0;
		// This prefers the existing chat row's display name, which copy may already have replaced
		// from tmp.
		message.display_name = exist == null ? tmp.display_name : exist.display_name;
		message.msg_type = 11;
		mediaDao.save(message);
		
		// Events are sent after both saves, so listeners that read the database already see the
		// notice.
		EventManager.sendReceiveMessageEvent(message);
		
		EventManager.sendContactorUpdatedEvent(contactor != null ? contactor : tmpContactor);
	}
}
