/*
 * Applies a received group command or broadcast to local storage and the UI. process first records
 * or clears the group's invalid flag and drops message ids already stored. It then picks a
 * processor, either from the message's method or from its event plus action, and runs it under a
 * lock on this class. Processors follow one template: store the group row, store the member rows,
 * reload the members into the message, and call the sendNotify hook. The
 * CMDGroupMessageContainsProcessor subclasses also build a system-message text, write it to the
 * chat list and the group's message table, and post UI events. Error replies skip the processors
 * and only post events.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.GroupMessage;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DeleteChatRequestor;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.UIUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveGroupCmdTask extends InDbTask<GroupMessage>{
	public ReceiveGroupCmdTask(GroupMessage obj) {
		super(obj, 0);
	}

	/**
	 * Uses only obj; direction, dedup and dispatch all come from fields on obj.message. At most
	 * one processor runs per call.
	 */
	@Override
	protected void process(GroupMessage obj, int messageType) {
		//不是我的群，不能操作
		if (obj != null && obj.message != null && !obj.message.result){
			// This runs before the error check. A false result with an empty error message is
			// therefore saved here and then deleted again by the invalid-group cleanup below.
			DaoFactory.getInvalideGroupDao().saveByGroupId(obj.message.chat_group_id);
		}

		// Besides null and empty, the literal text "(null)" also counts as no error.
		if (obj != null && obj.message != null && (TextUtils.isEmpty(obj.message.error_message) || "(null)".equals(obj.message.error_message))) {
			//判断消息id是否已接收，避免重复接收
			try {
				// The duplicate check runs only when both msg_id and chat_group_id are non-empty.
				// Any exception from the lookup is swallowed, and the message is then handled as
				// new.
				if (!TextUtils.isEmpty(obj.msg_id) && !TextUtils.isEmpty(obj.message.chat_group_id) && DaoFactory
						.getMessageDao(obj.message.chat_group_id).isExist(obj.msg_id) != null) {
					return;
				}
			} catch (Exception e) {
			}

			// 先删除无效群信息
			DaoFactory.getInvalideGroupDao().deleteByGroupId(obj.message.chat_group_id);

			// A positive server time wins, then one second is taken off. For example, a server
			// time of 50,000 gives 49,000; a server time of 0 with a local time of 8,000 gives
			// 7,000. Every later step reads this adjusted value.
			obj.msg_timespan = obj.msg_timespan_server > 0 ? obj.msg_timespan_server : obj.msg_timespan;
			obj.msg_timespan -= 1000;
			LogUtil.d("-----------------method:"+obj.message.method+"---action:" + obj.message.action);
			// Stays null for any method, event or action not matched below, and then nothing is
			// processed for this message.
			IGroupCmdProcessor processor = null;
			// Processors built in the method branch that take a direction get 1; those built in
			// the event branch get 0. Only the update_group_chat2 event is handled, and any other
			// event leaves processor null.
			if (TextUtils.isEmpty(obj.message.event)) {
				if (TextUtils.isEmpty(obj.message.method)) {
					//若没有method信息，直接返回
					return;
				}
				switch (obj.message.method) {
					// 被动接收的群相关
					case "response_owner_create_group_chat":
						processor = new CMDCreateGroupProcessor(obj, 1);
						break;
					case "response_owner_add_group_chat_member":
					case "response_member_add_group_chat_member":
						processor = new CMDGroupAddMemberProcessor(obj, 1);
						break;
					case "response_manager_delete_group_chat_member":
						processor = new CMDGroupDeleteMemberProcessor(obj, 1);
						break;
					case "response_modify_group_chat_title":
						processor = new CMDGroupUpdateTitleProcessor(obj, 1);
						break;
					case "response_modify_nickname":
						processor = new CMDGroupUpdateNickNameProcessor(obj);
						break;
					// The plain method name and its response_ form both go to the join processor
					// with direction 1.
					case "add_chat_member_by_qr_code":
					case "response_add_chat_member_by_qr_code":
						processor = new CMDJoinGroupProcessor(obj, 1);
						break;
					case "response_member_quit_group_chat":
						processor = new QuitGroupProcessor(obj);
						break;
					case "response_group_qr_code_info":
						processor = new CMDGetQrCodeProcessor(obj);
						break;
					case "response_group_title_limit":
						processor = new CMDGroupLockTitleProcessor(obj, 1);
						break;
					case "response_group_invite_limit":
						processor = new CMDGroupLockInviateProcessor(obj, 1);
						break;
					case "response_group_chat_info":
						processor = new CMDGetGroupInfoProcessor(obj);
						break;
				}
			} else {
				String action = obj.message.action;
				// The action string is first mapped to a code, and the second switch builds the
				// processor from that code. Unknown actions map to -1, which matches no case.
				int actionCode = -1;
				switch (obj.message.event) {
					// 广播类型消息
					case "update_group_chat2":
						switch (action) {
							case "group_owner_transfer":
								actionCode = 1;
								break;
							case "modify_group_chat_title":
								actionCode = 2;
								break;
							case "group_title_limit":
								actionCode = 3;
								break;
							case "group_invite_limit":
								actionCode = 0;
								break;
							case "group_modify_nickname":
								actionCode = 4;
								break;
							case "member_join":
								actionCode = 5;
								break;
							case "member_leaved":
								actionCode = 7;
								break;
							case "member_deleted":
								actionCode = 6;
								break;
							case "group_dissolution":
								actionCode = 9;
								break;
							case "add_chat_member_by_qr_code":
								actionCode = 8;
								break;
							default:
								actionCode = -1;
						}
						// Codes 5, 2, 3 and 0 are skipped when the operator equals the current
						// user's number with area code. Codes 7, 6, 1, 8, 9 and 4 always build a
						// processor.
						switch (actionCode) {
							case 5:
								if (!UserInfoManager.getNumberWithArea()
										.equals(obj.message.operator)) {
									processor = new CMDGroupAddMemberProcessor(obj,
											0);
								}
								break;
							case 7:
								processor = new CMDGroupMememberLeaveProcessor(obj,
										0);
								break;
							case 6:
								processor = new CMDGroupDeleteMemberProcessor(
										obj, 0);
								break;
							case 2:
								if (!UserInfoManager.getNumberWithArea()
										.equals(obj.message.operator)) {
									processor = new CMDGroupUpdateTitleProcessor(obj,
											0);
								}
								break;
							case 3:
								if (!UserInfoManager.getNumberWithArea()
										.equals(obj.message.operator)) {
									processor = new CMDGroupLockTitleProcessor(obj, 0);
								}
								break;
							case 1:
								processor = new CMDGroupOwnerTransferProcessor(obj, 0);
								break;
							case 8:
								processor = new CMDJoinGroupProcessor(obj, 0);
								break;
							case 9:
								processor = new CMDGroupDisBandProcessor(obj, 0);
								break;
							case 0:
								if (!UserInfoManager.getNumberWithArea()
										.equals(obj.message.operator)) {
									processor = new CMDGroupLockInviateProcessor(obj,
											0);
								}
								break;
							case 4:
								processor = new CMDGroupUpdateNickNameProcessor(obj);
								break;
						}
				}
			}
			if (processor != null) {
				// Locking on the class object makes processors from concurrent tasks run one at a
				// time, because they all read and write the same group, member, chat-list and
				// message tables.
				synchronized (ReceiveGroupCmdTask.class) {
					processor.process();
				}
			}
		} else if (obj != null && obj.message != null && !TextUtils.isEmpty(obj.message.method)) {
			// 错误消息
			if ("response_group_chat_info".equals(obj.message.method)) {
				//被踢之后获取不到群信息
				obj.message.hasKicked = true;
				// On an error reply, only these two methods post an event. An error reply with any
				// other method name passes both checks and is dropped.
				EventManager.sendGroupInfoEvent(obj.message);
			} else  if ("response_add_chat_member_by_qr_code".equals(obj.message.method)) {
				//扫码进群错误处理
				EventManager.sendGroupErrorMessageEvent(obj.message);
			}
		}
	}

	//转义SQL字符串中的单引号
	private static String escapeSql(String value){
		// Doubles each single quote so the value can sit inside a quoted SQL literal; for example
		// a'b becomes a''b. Null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Order of choice: title, then defaultTitle, then a name built from the first three members.
	 * For example, members n1, n2, n3, n4 give "n1,n2,n3," before lookup. If contact n2 has
	 * display name Bo, the result is "n1,Bo,n3" once the last comma is removed.
	 */
	private static String getTitle(Group groupInfo){
		//先获取名称，判断逻辑 ： title > default title > 人员列表
		String title = TextUtils.isEmpty(groupInfo.title) ? groupInfo.defaultTitle : groupInfo.title;
		if(TextUtils.isEmpty(title)){
			title = "";
			// Loops until three numbers are collected. At the third, the trailing comma is removed
			// and the loop stops; fewer members keep their trailing comma.
			if(groupInfo != null && groupInfo.members != null){
				int index = 0;
				for(GroupMember member : groupInfo.members){
					title += UserInfoManager.getNumberWithOutArea(member.member_num) + ",";
					index++;
					if(index >= 3){
						title = Utils.endWithNoComma(title);
						break;
					}
				}
			}
			// Adds back a trailing comma so that every name, including the last, has the "number,"
			// form the replacements need. With no members the title becomes just ",".
			if(!title.endsWith(",")){
				title += ",";
			}
			//判断是否有备注信息
			List<Contactor> list = DaoFactory.getContactorDao().getContactorsByNumbersWithDisplayName(title);
			// When the current user's plain number is in the list, an entry pairing it with the
			// user's own display name is appended. The user's own number is then replaced like a
			// contact's.
			if(title.contains(UserInfoManager.getNumber() + ",")){
				if(list == null){
					list = new ArrayList<>();
				}
				list.add(new Contactor(UserInfoManager.getNumber(), UserInfoManager.getDisplayName()));
			}
			if(!Utils.isListEmpty(list)){
				for(Contactor contactor : list){
					if(contactor.isValidate()){
						// Only valid contacts are swapped. The "number," form is replaced, so
						// "n1,n2," with n2 named Bo becomes "n1,Bo,".
						title = title.replace(contactor.user_name + ",", contactor.display_name + ",");
					}
				}
			}
		}
		title = StringUtils.removeLastComma(title);
		return title;
	}

	/**
	 * Base processor for commands that only change stored state. It stores the group, then the
	 * members, reloads the group's full member list into the message, and finally calls
	 * sendNotify, which does nothing here.
	 */
	private static class CMDGroupProcessor implements IGroupCmdProcessor{
		private GroupMessage mGroupMessage;
		private CMDGroupProcessor(GroupMessage pMessage){
			mGroupMessage = pMessage;
		}
		protected GroupMessage getGroupMessage(){return mGroupMessage;}
		@Override
		public void process() {
			saveGropuInfo(mGroupMessage);
			saveGroupMember(mGroupMessage);
			// The list read back from the database replaces the incoming members list. Later steps
			// and events therefore see every stored member of the group, not only those named in
			// this message.
			mGroupMessage.message.members = DaoFactory.getGroupMemberDao().getByGroupId(mGroupMessage.message.chat_group_id);
			sendNotify(mGroupMessage);
		}

		/**
		 * An existing row is updated from the message but keeps a defaultTitle it already has;
		 * getTitle only fills an empty one. The resulting defaultTitle is copied back onto the
		 * message so later steps see it.
		 */
		protected void saveGropuInfo(GroupMessage pMessage){
			GroupDao groupDao = DaoFactory.getGroupDao();
			Group check = groupDao.isExist(pMessage.message);
			if(check != null){
				check.copy(pMessage.message);
				check.defaultTitle = TextUtils.isEmpty(check.defaultTitle) ? getTitle(pMessage.message) : check.defaultTitle;
				pMessage.message.defaultTitle = check.defaultTitle;
				groupDao.update(check);
			}else{
				pMessage.message.defaultTitle = getTitle(pMessage.message);
				groupDao.saveIfNotExist(pMessage.message);
			}
		}

		/**
		 * Stamps each listed member with the group id and then updates or inserts it. A null or
		 * empty list changes nothing.
		 */
		protected void saveGroupMember(GroupMessage pMessage){
			if(!Utils.isListEmpty(pMessage.message.members)){
				String ids = "";
				GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
				for(GroupMember member : pMessage.message.members){
					member.injectGroupId(pMessage.message.chat_group_id);
					memberDao.updateForExistSaveForUnExist(member);
					ids += "'"+member.member_num+"',";
				}
			}
		}

		/**
		 * Hook for subclasses; the base does nothing.
		 */
		protected void sendNotify(GroupMessage pMessage){}
	}

	/**
	 * Adds a visible system message to the base flow. Each subclass supplies the text through
	 * getMessageContent. The direction passed in (0 for broadcasts, 1 for method replies) is
	 * stored on both the chat-list row and the message row.
	 */
	private abstract static class CMDGroupMessageContainsProcessor extends CMDGroupProcessor{
		/**
		 * Direction stored on the chat-list row and the message; subclasses cannot see it, so
		 * CMDJoinGroupProcessor keeps its own copy.
		 */
		private int mDirection;
		/**
		 * Set by saveMessage and read by sendNotify. A receive event is posted only if saveMessage
		 * ran the base code on this same instance.
		 */
		private Message msg = null;
		private CMDGroupMessageContainsProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage);
			mDirection = pDirection;
		}

		/**
		 * Called first inside saveMessage, so it runs after the group and member rows are stored.
		 * Several subclasses query member rows here, and the delete-member subclass also deletes
		 * them here.
		 */
		protected abstract String getMessageContent(GroupMessage pMessage);
		/**
		 * Hook called right after the message row is saved; it does nothing by default.
		 */
		protected void sendMessageNotify(Message message){}
		@Override
		public void process() {
			// The group and members are stored first, as in the parent, but sendNotify runs only
			// once, after saveMessage.
			saveGropuInfo(getGroupMessage());
			saveGroupMember(getGroupMessage());
			getGroupMessage().message.members = DaoFactory.getGroupMemberDao().getByGroupId(getGroupMessage().message.chat_group_id);
			//保存消息与聊天列表
			saveMessage(getGroupMessage());
			sendNotify(getGroupMessage());
		}
		/**
		 * Builds one ChatList row and one Message row, both holding the same text, group title,
		 * direction and msg_type 11. The chat-list row is updated if one exists for the group and
		 * inserted otherwise; the message is always inserted.
		 */
		protected void saveMessage(GroupMessage pMessage){
			String title = getMessageContent(pMessage);
			String newTitle = getTitle(pMessage.message);
			ChatList chatList = new ChatList();
			chatList.user_name = pMessage.message.chat_group_id;
			chatList.display_name = newTitle;
			chatList.direction = mDirection;
			chatList.msg_content = title;
			chatList.chat_type = 1;
			chatList.msg_type = 11;
			chatList.unread_num = 0;
			chatList.has_read = true;
			// A timestamp of zero or less leaves update_time at the ChatList's own default.
			chatList.update_time = pMessage.msg_timespan > 0 ? new Date(pMessage.msg_timespan) : chatList.update_time;
			ChatListDao chatListDao = DaoFactory.getChatListDao();
			ChatList chatListCheck = chatListDao.isExist(chatList);
			if(chatListCheck != null){
				// An existing row keeps its own read flag instead of the forced true set above.
				chatList.has_read = chatListCheck.has_read;
				// The last argument to copy is true only when the stored row is newer than this
				// message and already has text. For example, a stored time of 60,000 with text
				// against a message time of 55,000 gives true; a message time of 65,000 gives
				// false.
				chatListCheck.copy(chatList, true, false,
						pMessage.msg_timespan > 0 && chatListCheck.update_time.getTime() > pMessage.msg_timespan && !TextUtils.isEmpty(chatListCheck.msg_content));
				// chat_type is set to 1 again after copy, so the stored row ends with 1 whatever
				// copy did.
				chatListCheck.chat_type = 1;
				chatListDao.update(chatListCheck);
			}else{
				chatListDao.save(chatList);
			}
			if(TextUtils.isEmpty(pMessage.message.title)){
				pMessage.message.defaultTitle = newTitle;//避免为空
			}
			MessageDao messageDao = DaoFactory.getMessageDao(pMessage.message.chat_group_id);
			msg = new Message();
			msg.msg_content = title;
			msg.user_name = pMessage.message.chat_group_id;
			msg.direction = mDirection;
			msg.msg_timespan = pMessage.msg_timespan;
			msg.type = 1;
			msg.display_name = newTitle;
			msg.msg_type = 11;
			msg.msg_id = ObjectHelper.requireNotNullString(pMessage.msg_id);
			messageDao.save(msg);
			sendMessageNotify(msg);
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			// Posts only when base saveMessage created a message. Subclasses that override
			// saveMessage without calling super leave msg null, so nothing is posted here.
			if(msg != null)EventManager.sendReceiveMessageEvent(msg);
		}
	}

	/**
	 * Handles members removed by a manager. leave_members drives the text, the row deletions and
	 * the check for whether the current user was removed.
	 */
	private static class CMDGroupDeleteMemberProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupDeleteMemberProcessor(GroupMessage pMessage, int pDirection){
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String result = "";
			String memberIdString = "";
			String memberNames = "";
			for(GroupMember member : pMessage.message.leave_members){
				member.injectGroupId(pMessage.message.chat_group_id);
				// Builds quoted composite keys. For example, group g1 and members m1 and m2 give
				// 'g1_m1','g1_m2', before the last comma is removed.
				memberIdString += "'{groupId}_{memberId}',".replace("{groupId}", escapeSql(pMessage.message.chat_group_id)).replace("{memberId}", escapeSql(member.member_num));
				memberNames += ( UserInfoManager.getNumberWithOutArea(member.member_num) + ",");
			}
			if(!TextUtils.isEmpty(memberIdString)){
				memberIdString = StringUtils.removeLastComma(memberIdString);
				ContactorDao contactorDao = DaoFactory.getContactorDao();
				// saveGroupMember ran earlier in process and already issued the same delete. This
				// second delete goes through the contact DAO.
				contactorDao.executeSql("delete from tb_group_member where group_member_id in({ids})".replace("{ids}", memberIdString));
				List<Contactor> contactors = contactorDao.getContactorsByNumbersWithDisplayName(memberNames);
				if(!Utils.isListEmpty(contactors)){
					for(Contactor contactor : contactors){
						if(contactor.isValidate()){
							memberNames = memberNames.replace(contactor.user_name + ",", contactor.display_name + ",");
						}
					}
				}
				// The label for who removed the members is the fixed literal when the current user
				// owns the group. Otherwise it is the operator's valid contact display name, then
				// the contact's user name, then the bare number.
				String yourName = ""; //自己是群主时
				if (UserInfoManager.getNumberWithArea().equals(pMessage.message.owner)) {
					yourName = "您";
				}
				if (TextUtils.isEmpty(yourName)) {
					Contactor operator = contactorDao.isExist(new Contactor(UserInfoManager.getNumberWithOutArea(pMessage.message.operator), ""));
					if(operator == null || !operator.isValidate()){
						operator = null;
					}
					if (operator == null) {
						yourName = UserInfoManager.getNumberWithOutArea(pMessage.message.operator);
					} else if (TextUtils.isEmpty(operator.display_name)) {
						yourName = operator.user_name;
					} else {
						yourName = operator.display_name;
					}
				}
				// If the current user's plain number is in the list, the text is the
				// removed-by-owner resource and the group's draft is cleared. Otherwise the user's
				// entry is dropped and the remaining names are joined with 、.
				boolean hasBeenRemoved = memberNames.indexOf(UserInfoManager.getNumber() + ",") > -1;
				memberNames = memberNames.replace(UserInfoManager.getNumber() + ",", "");
				if(hasBeenRemoved){//被踢出
					SpUtil.clearMessageDraft(pMessage.message.chat_group_id);
					result = StringUtil.getInstance().getString(R.string.other_remove_by_group_owner);
				}else{//普通情况
					result = StringUtils.removeLastComma(memberNames).replace(",", "、") + StringUtil.getInstance().getString(R.string.other_has) + yourName + StringUtil.getInstance().getString(R.string.other_remove_from_group);
				}
			}
			return result;
		}

		/**
		 * Replaces the base update-or-insert. It deletes the leaving members' rows by composite
		 * key, and the members list in the message is not written.
		 */
		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			String memberIdString = "";
			for(GroupMember member : pMessage.message.leave_members){
				memberIdString += "'{groupId}_{memberId}',".replace("{groupId}", escapeSql(pMessage.message.chat_group_id)).replace("{memberId}", escapeSql(member.member_num));
			}
			if(!TextUtils.isEmpty(memberIdString)){
				String deleteSql = "delete from tb_group_member where group_member_id in (" + StringUtils.removeLastComma(memberIdString) + ")";
				DaoFactory.getGroupMemberDao().executeSql(deleteSql);
			}
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			// Builds a member for the current user, stamped with this group's id, and checks
			// leave_members with contains. The match therefore depends on GroupMember.equals.
			GroupMember groupMember = new GroupMember(UserInfoManager.getNumberWithArea());
			groupMember.injectGroupId(pMessage.message.chat_group_id);
			// On removal, the member and group rows are deleted after the message was saved.
			// hasKicked is set before the group info event below is posted.
			if(!Utils.isListEmpty(pMessage.message.leave_members) && pMessage.message.leave_members.contains(groupMember)){//被踢出，删除群信息
				pMessage.message.hasKicked = true;
				DaoFactory.getGroupMemberDao().deleteByGroupId(pMessage.message.chat_group_id);
				DaoFactory.getGroupDao().deleteByGroupId(pMessage.message.chat_group_id);
			}
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles members added by an invite, both from a method reply and from a member_join
	 * broadcast. add_members drives the text; rows are stored in the base way, or inserted from
	 * add_members when the message carries no full member list.
	 */
	private static class CMDGroupAddMemberProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupAddMemberProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String result;
			String addNames = "";
			String filterId = pMessage.message.operator;
			// Leaves the operator out of the list. For example, operator o adding o, a and b gives
			// "a,b,".
			for(GroupMember member : pMessage.message.add_members){
				if(!member.member_num.equals(filterId)){
					addNames += UserInfoManager.getNumberWithOutArea(member.member_num) + ",";
				}
			}
			ContactorDao contactorDao = DaoFactory.getContactorDao();
			List<Contactor> contactors = contactorDao.getContactorsByNumbersWithDisplayName(addNames);
			if(!Utils.isListEmpty(contactors)){
				for(Contactor contactor : contactors){
					if(contactor.isValidate()){
						addNames = addNames.replace(contactor.user_name+",", contactor.display_name+",");
					}
				}
			}

			boolean containsMe = addNames.indexOf(UserInfoManager.getNumber()+",") > -1;//邀请的成员中是否包含自己
			// Removes the current user's entry, drops the trailing comma and joins the rest with
			// 、. For example, "a,me,b," becomes "a、b".
			addNames = StringUtils.removeLastComma(addNames.replace(UserInfoManager.getNumber()+",", ""));
			addNames = addNames.replace(",", "、");
			String operatorName = StringUtil.getInstance().getString(R.string.other_you);
			if(!UserInfoManager.getNumberWithArea().equals(pMessage.message.operator)){
				Contactor operator = contactorDao.isExist(new Contactor(UserInfoManager.getNumberWithOutArea(pMessage.message.operator), ""));
				if(operator == null || !operator.isValidate()){
					operator = null;
				}
				if(operator == null){
					operatorName = UserInfoManager.getNumberWithOutArea(pMessage.message.operator);
				}else{
					operatorName = TextUtils.isEmpty(operator.display_name) ? operator.user_name : operator.display_name;
				}
			}
			// If the current user is among those added, the invited-you wording is used, and the
			// other names are appended only when any remain. Otherwise the plain invite wording
			// lists every name.
			if(containsMe){
				result = operatorName + StringUtil.getInstance().getString(R.string.other_invite) +
						(TextUtils.isEmpty(addNames) ? "" : (StringUtil.getInstance().getString(R.string.other_with_2) + addNames)) + StringUtil.getInstance().getString(R.string.other_join_group_chat);
			}else{
				result = operatorName + StringUtil.getInstance().getString(R.string.other_invite_2) + addNames + StringUtil.getInstance().getString(R.string.other_join_group_chat);
			}
			return result;
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			if(Utils.isListEmpty(pMessage.message.members)){//当前群成员为空时，用新增成员补录
				GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
				for(GroupMember groupMember : pMessage.message.add_members){
					groupMember.injectGroupId(pMessage.message.chat_group_id);
					// saveIfNotExist leaves existing member rows untouched, so member data already
					// stored is not changed from add_members.
					memberDao.saveIfNotExist(groupMember);
				}
			}else{
				super.saveGroupMember(pMessage);
			}
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles a group rename. The text names whoever renamed the group and quotes the new title
	 * from the message.
	 */
	private static class CMDGroupUpdateTitleProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupUpdateTitleProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		/**
		 * Name lookup order: the you resource for the current user, then the contact display name,
		 * then the member's nickname in this group, then the bare number without area code.
		 */
		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msgContent = "";
			String whoRename = "";
			if(UserInfoManager.getNumberWithArea().equals(pMessage.message.operator)){
				whoRename = StringUtil.getInstance().getString(R.string.other_you);
			}else{
				Contactor contactor = DaoFactory.getContactorDao().getByUserName(UserInfoManager.getNumberWithOutArea(pMessage.message.operator));
				if(contactor != null && !TextUtils.isEmpty(contactor.display_name)){
					whoRename = contactor.display_name;
				}else{
					GroupMember member = DaoFactory.getGroupMemberDao().getByGroup$MemberId(pMessage.message.chat_group_id, pMessage.message.operator);
					if(member != null && !TextUtils.isEmpty(member.nickname)){
						whoRename = member.nickname;
					}
				}
				whoRename = TextUtils.isEmpty(whoRename) ? UserInfoManager.getNumberWithOutArea(pMessage.message.operator) : whoRename;
			}
			msgContent = whoRename + StringUtil.getInstance().getString(R.string.other_modify_group_name_as) + pMessage.message.title + "\"";
			return msgContent;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles joining by QR code. It stores a system message, then clears the stored default
	 * title, and for direction 1 opens the group chat.
	 */
	private static class CMDJoinGroupProcessor extends CMDGroupMessageContainsProcessor{
		/**
		 * Same value the parent stores privately; this copy lets the overrides below read the
		 * direction.
		 */
		private int mDirection;
		public CMDJoinGroupProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
			mDirection = pDirection;
		}

		/**
		 * Runs the base save first, whose saveGropuInfo step set defaultTitle through getTitle,
		 * and then blanks the stored group's defaultTitle.
		 */
		@Override
		protected void saveMessage(GroupMessage pMessage) {
			super.saveMessage(pMessage);
			Group queryGroup = new Group();
			queryGroup.chat_group_id = pMessage.message.chat_group_id;
			Group group = DaoFactory.getGroupDao().isExist(queryGroup);
			group.defaultTitle = "";//清空默认群名
			DaoFactory.getGroupDao().update(group);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String result = "";
			String operator = UserInfoManager.getNumberWithOutArea(pMessage.message.operator);
			String inviter = UserInfoManager.getNumberWithOutArea(pMessage.message.inviter);
			ContactorDao contactorDao = DaoFactory.getContactorDao();
			Contactor opContactor = contactorDao.isExist(new Contactor(operator, operator));
			if(opContactor == null || !opContactor.isValidate()){
				opContactor = null;
			}
			if(opContactor != null && !TextUtils.isEmpty(opContactor.display_name)){
				operator = opContactor.display_name;
			}
			Contactor inviterContactor = contactorDao.isExist(new Contactor(inviter, inviter));
			if(inviterContactor == null || !inviterContactor.isValidate()){
				inviterContactor = null;
			}
			if(inviterContactor != null && !TextUtils.isEmpty(inviterContactor.display_name)){
				inviter = inviterContactor.display_name;
			}
			// Each side becomes the you resource when it equals the current user's plain number.
			// For example, operator x joining through the user's code gives x, the scan text, you,
			// then the join text.
			String opWord = UserInfoManager.getNumber().equals(operator) ? StringUtil.getInstance().getString(R.string.other_you) : operator;
			String inviterWord = UserInfoManager.getNumber().equals(inviter) ? StringUtil.getInstance().getString(R.string.other_you) : inviter;
			result = opWord + StringUtil.getInstance().getString(R.string.other_by_scan)+inviterWord+StringUtil.getInstance().getString(R.string.other_join_group_by_code);
			return result;
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			//members为空，add_members有值的情况下补录群成员
			if(Utils.isListEmpty(pMessage.message.members)){
				GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
				for(GroupMember groupMember : pMessage.message.add_members){
					groupMember.injectGroupId(pMessage.message.chat_group_id);
					memberDao.saveIfNotExist(groupMember);
				}
			}else{
				super.saveGroupMember(pMessage);
			}
		}

		/**
		 * Does not call super.sendNotify, so the saved message is posted at most once, from
		 * sendMessageNotify and only for direction 0. Direction 1 opens the group chat with the
		 * stored group, or with the message if none is stored.
		 */
		@Override
		protected void sendNotify(GroupMessage pMessage) {
			Group group = DaoFactory.getGroupDao().getById(pMessage.message);
			if(mDirection == 1){
				EventManager.sendEnterGroupChat(group != null ? group : pMessage.message);
			}else{
				EventManager.sendGroupInfoEvent(pMessage.message);
			}
		}

		@Override
		protected void sendMessageNotify(Message message) {
			if(mDirection == 0){
				EventManager.sendReceiveMessageEvent(message);
			}
		}

	}
	/**
	 * Handles a dissolved group. It saves a final system message and then removes all local data
	 * for the group.
	 */
	private static class CMDGroupDisBandProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupDisBandProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			// Timestamp trace: 49,000 becomes 59,000, and 0 becomes DateUtil.adjustTime() plus
			// 10,000. This runs inside saveMessage before the chat-list and message rows read
			// msg_timespan, so both rows get the shifted time.
			long timespan = pMessage.msg_timespan > 0 ? pMessage.msg_timespan : DateUtil.adjustTime();//确保在当前消息之后
			pMessage.msg_timespan = timespan + 10000;
			String msgContent = UserInfoManager.getNumberWithArea().equals(pMessage.message.operator) ?
					UIUtil.getString(R.string.this_group_has_been_disbanded_by_you) :
					UIUtil.getString(R.string.the_group_has_been_disbanded_by_the_group_leader);
			return msgContent;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			// super posts the saved message first. Only then are the member and group rows
			// deleted, the disband event posted and the group's notification cancelled.
			super.sendNotify(pMessage);
			DaoFactory.getGroupMemberDao().deleteByGroupId(pMessage.message.chat_group_id);
			DaoFactory.getGroupDao().deleteByGroupId(pMessage.message.chat_group_id);
			EventManager.sendDisbandGroupEvent(pMessage.message.chat_group_id);
			NotifyManager.HOLDER.cancelMessageNotify(pMessage.message.chat_group_id);
		}

	}

	/**
	 * Handles an owner transfer; the text names the new owner taken from message.owner, not the
	 * operator.
	 */
	private static class CMDGroupOwnerTransferProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupOwnerTransferProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msgContent = "";
			String ownerName = "";
			boolean isMe = UserInfoManager.getNumberWithArea().equals(pMessage.message.owner);//是否自己成为群主
			// The current user gets the fixed literal. Others get a valid contact's display name,
			// then their group nickname, then the bare number.
			if(isMe){
				ownerName = "您";
			}else{
				String number = pMessage.message.owner;
				Contactor contactor = DaoFactory.getContactorDao().getByUserName(UserInfoManager.getNumberWithOutArea(number));
				if(contactor == null || !contactor.isValidate()){
					contactor = null;
				}
				if(contactor != null && !TextUtils.isEmpty(contactor.display_name)){
					ownerName = contactor.display_name;
				}else{
					GroupMember groupMember = DaoFactory.getGroupMemberDao().getByGroup$MemberId(pMessage.message.chat_group_id, pMessage.message.owner);
					if(groupMember != null && !TextUtils.isEmpty(groupMember.nickname)){
						ownerName = groupMember.nickname;
					}
				}
				ownerName = TextUtils.isEmpty(ownerName) ? UserInfoManager.getNumberWithOutArea(pMessage.message.owner) : ownerName;
			}
			msgContent = ownerName + StringUtil.getInstance().getString(R.string.other_as_new_group_owner);
			return msgContent;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles the title lock broadcast or reply; the text depends on title_permissions_state.
	 */
	private static class CMDGroupLockTitleProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupLockTitleProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msgContent = "";
			String whoLock = "";
			boolean isOwner = UserInfoManager.getNumberWithArea().equals(pMessage.message.owner);
			whoLock = isOwner ? StringUtil.getInstance().getString(R.string.other_you) : StringUtil.getInstance().getString(R.string.other_group_owner);
			// Only the "locked" state puts the locker (you or group owner) in front of the text.
			// Any other value, including null, gives the cancel text with no name.
			msgContent = "locked".equals(pMessage.message.title_permissions_state) ?
					whoLock + StringUtil.getInstance().getString(R.string.other_has_lock_group_name) : StringUtil.getInstance().getString(R.string.other_lock_group_name_cancel);
			return msgContent;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles the invite limit change. The text is you or group owner, followed by the limited or
	 * limit-closed wording.
	 */
	private static class CMDGroupLockInviateProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupLockInviateProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msgContent = "";
			boolean isOwner = UserInfoManager.getNumberWithArea().equals(pMessage.message.owner);
			// Any state other than "locked", including null, selects the limit-closed wording.
			boolean isLockIvinate = "locked".equals(pMessage.message.invite_permissions_state);
			msgContent = new StringBuilder().append(isOwner ? StringUtil.getInstance().getString(R.string.other_you) : StringUtil.getInstance().getString(R.string.other_group_owner))
					.append(isLockIvinate ? StringUtil.getInstance().getString(R.string.other_has_limit) : StringUtil.getInstance().getString(R.string.other_has_close_limit))
					.toString();
			return msgContent;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles a member leaving on their own; the text names the leaver.
	 */
	private static class CMDGroupMememberLeaveProcessor extends CMDGroupMessageContainsProcessor{
		private CMDGroupMememberLeaveProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msgContent = "";
			String leaverName = "";
			Contactor contactor = DaoFactory.getContactorDao().getByUserName(UserInfoManager.getNumberWithOutArea(pMessage.message.operator));
			if(contactor == null || !contactor.isValidate()){
				contactor = null;
			}
			if(contactor != null && !TextUtils.isEmpty(contactor.display_name)){
				leaverName = contactor.display_name;
			}else{
				// Falls back to the nickname of the first leave_members entry, then to the
				// operator's bare number.
				if(!Utils.isListEmpty(pMessage.message.leave_members)){
					GroupMember member = pMessage.message.leave_members.get(0);
					if(member == null){
						leaverName = "";
					}else{
						leaverName = member.nickname;
					}
				}

			}
			leaverName = TextUtils.isEmpty(leaverName) ? UserInfoManager.getNumberWithOutArea(pMessage.message.operator) : leaverName;
			msgContent = leaverName + StringUtil.getInstance().getString(R.string.other_has_exit_group);
			return msgContent;
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			// Deletes only the row of the first leaving member, found by number and group id; any
			// later entries are left in place.
			if(!Utils.isListEmpty(pMessage.message.leave_members)){
				GroupMemberDao dao = DaoFactory.getGroupMemberDao();
				GroupMember query = new GroupMember();
				query.member_num = pMessage.message.leave_members.get(0).member_num;
				query.injectGroupId(pMessage.message.chat_group_id);
				GroupMember check = dao.isExist(query);
				if(check != null){
					dao.delete(check);
				}
			}
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}

	/**
	 * Handles the current user's own quit. It extends the base processor, so no system message is
	 * written. The base saveGropuInfo first stores the group row, which saveGroupMember then
	 * deletes together with the chat and the member rows.
	 */
	private static class QuitGroupProcessor extends CMDGroupProcessor{

		public QuitGroupProcessor(GroupMessage pMessage) {
			super(pMessage);
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			ChatList chatList = new ChatList();
			chatList.user_name = pMessage.message.chat_group_id;
			// run() is called directly, so the chat deletion happens in this call before the
			// member and group rows are removed.
			new DeleteChatRequestor(chatList).run();
			DaoFactory.getGroupMemberDao().deleteByGroupId(pMessage.message.chat_group_id);
			DaoFactory.getGroupDao().deleteByGroupId(pMessage.message.chat_group_id);
		}

		/**
		 * The deletes are repeated here because the base process reloads members between
		 * saveGroupMember and this call. Then the quit event is posted and the group's
		 * notification is cancelled.
		 */
		@Override
		protected void sendNotify(GroupMessage pMessage) {
			DaoFactory.getGroupMemberDao().deleteByGroupId(pMessage.message.chat_group_id);
			DaoFactory.getGroupDao().deleteByGroupId(pMessage.message.chat_group_id);
			EventManager.sendQuitGroupEvent(pMessage.message.chat_group_id);
			NotifyManager.HOLDER.cancelMessageNotify(pMessage.message.chat_group_id);
		}
	}

	private static class CMDCreateGroupProcessor extends CMDGroupMessageContainsProcessor{
		protected CMDCreateGroupProcessor(GroupMessage pMessage, int pDirection) {
			super(pMessage, pDirection);
		}

		/**
		 * Members are only inserted when absent, never updated. Unlike the base, there is no
		 * empty-list check before the loop.
		 */
		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
			for(GroupMember groupMember : pMessage.message.members){
				groupMember.injectGroupId(pMessage.message.chat_group_id);
				memberDao.saveIfNotExist(groupMember);
			}
		}

		@Override
		protected void saveMessage(GroupMessage pMessage) {
			super.saveMessage(pMessage);
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String msg = "";
			// If the current user created the group, the names of all other members are joined
			// with 、, using a valid contact's display name or else the bare number. Otherwise the
			// operator's raw value is used with no contact lookup.
			boolean hasI = UserInfoManager.getNumberWithArea().equals(pMessage.message.operator);
			if(hasI){
				String names = "";
				ContactorDao contactorDao = DaoFactory.getContactorDao();
				for(GroupMember member : pMessage.message.members){
					if(!UserInfoManager.getNumberWithArea().equals(member.member_num)){
						Contactor contactor = contactorDao.getByUserName(UserInfoManager.getNumberWithOutArea(member.member_num));
						if(contactor == null || !contactor.isValidate()){
							contactor = null;
						}
						names += (contactor != null && !TextUtils.isEmpty(contactor.display_name) ? contactor.display_name : UserInfoManager.getNumberWithOutArea(member.member_num)) + "、";
					}
				}
				names = StringUtils.removeLastDawn(names);
				msg = StringUtil.getInstance().getString(R.string.other_you_invite) + names + StringUtil.getInstance().getString(R.string.other_join_group);
			}else{
				msg = pMessage.message.operator + StringUtil.getInstance().getString(R.string.other_invite_join_group);
			}
			return msg;
		}

		/**
		 * Opens the group chat instead of posting the saved message. super.sendNotify is not
		 * called, so no receive-message event is sent.
		 */
		@Override
		protected void sendNotify(GroupMessage pMessage) {
			Group group = DaoFactory.getGroupDao().getById(pMessage.message);
			EventManager.sendEnterGroupChat(group != null ? group : pMessage.message);
		}
	}

	/**
	 * Refreshes the group and its members from a group info reply, with direction fixed at 1. Its
	 * saveMessage only renames an existing chat-list row, so no message row is written and msg
	 * stays null.
	 */
	private static class CMDGetGroupInfoProcessor extends CMDGroupMessageContainsProcessor{
		public CMDGetGroupInfoProcessor(GroupMessage pMessage){
			super(pMessage, 1);
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			String ids = "";
			String names = "";
			if(pMessage.message.members != null){
				GroupMemberDao memberDao = DaoFactory.getGroupMemberDao();
				for(GroupMember member : pMessage.message.members){
					// Builds a quoted list of current member numbers, such as 'a','b', and then
					// deletes this group's rows whose number is not in it. A null list skips
					// everything, and an empty list leaves ids empty, so the delete is skipped as
					// well.
					ids += "'"+escapeSql(member.member_num)+"',";//用于稍后删除
					names += UserInfoManager.getNumberWithOutArea(member.member_num)+",";
					member.injectGroupId(pMessage.message.chat_group_id);
					memberDao.updateForExistSaveForUnExist(member);
				}
				if(!TextUtils.isEmpty(ids)){
					//删除群已经不存在的成员
					memberDao.executeSql("delete from tb_group_member where group_id='" + escapeSql(pMessage.message.chat_group_id)
							+ "' and member_num not in ({ids})".replace("{ids}", Utils.endWithNoComma(ids)));
				}
			}
		}

		@Override
		protected void saveMessage(GroupMessage pMessage) {
			ChatList chatList = new ChatList();
			chatList.user_name = pMessage.message.chat_group_id;
			ChatList check = DaoFactory.getChatListDao().isExist(chatList);
			if(check != null){
				// Only a display name equal to the current user's own number is replaced with the
				// computed title; any other name is kept, and nothing is inserted if no row
				// exists.
				check.display_name = UserInfoManager.getNumber().equals(check.display_name) ? getTitle(pMessage.message) : check.display_name;
				DaoFactory.getChatListDao().update(check);
			}
		}

		@Override
		protected String getMessageContent(GroupMessage pMessage) {
			String result = "";
			String inviteNames = "";
			String filterId = pMessage.message.owner;
			for(GroupMember member : pMessage.message.members){
				if(!member.member_num.equals(filterId)){
					inviteNames += UserInfoManager.getNumberWithOutArea(member.member_num) + ",";
				}
			}
			ContactorDao contactorDao = DaoFactory.getContactorDao();
			List<Contactor> contactors = contactorDao.getContactorsByNumbersWithDisplayName(inviteNames);
			if(!Utils.isListEmpty(contactors)){
				for(Contactor contactor : contactors){
					if(contactor.isValidate()){
						inviteNames = inviteNames.replace(contactor.user_name+",", contactor.display_name+",");
					}
				}
			}

			boolean containsMe = inviteNames.indexOf(UserInfoManager.getNumber()+",") > -1;//群成员中是否包含自己
			inviteNames = StringUtils.removeLastComma(inviteNames.replace(UserInfoManager.getNumber()+",", "")).replace(",", "、");
			Contactor ownerContactor = contactorDao.isExist(new Contactor(UserInfoManager.getNumberWithOutArea(filterId), ""));
			if(ownerContactor == null || !ownerContactor.isValidate()){
				ownerContactor = null;
			}
			String ownerWord;
			if(ownerContactor == null){
				ownerWord = UserInfoManager.getNumberWithOutArea(filterId);
			}else{
				ownerWord = TextUtils.isEmpty(ownerContactor.display_name) ? ownerContactor.user_name : ownerContactor.display_name;
			}
			if(containsMe){
				result = ownerWord + StringUtil.getInstance().getString(R.string.other_invite) + (TextUtils.isEmpty(inviteNames) ? "" : StringUtil.getInstance().getString(R.string.other_with_2) + inviteNames) + StringUtil.getInstance().getString(R.string.other_join_group_chat);
			}
			return result;
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {
			// super.sendNotify posts nothing here because msg was never set; only the group info
			// event goes out.
			super.sendNotify(pMessage);
			EventManager.sendGroupInfoEvent(pMessage.message);
		}

		@Override
		protected void sendMessageNotify(Message message){
			//系统消息不上屏
		}
	}

	/**
	 * Handles a nickname change. It updates or inserts the listed members and posts group info,
	 * with no system message.
	 */
	private static class CMDGroupUpdateNickNameProcessor extends CMDGroupProcessor{
		private CMDGroupUpdateNickNameProcessor(GroupMessage pMessage) {
			super(pMessage);
		}

		@Override
		protected void saveGroupMember(GroupMessage pMessage) {
			if(!Utils.isListEmpty(pMessage.message.members)){
				GroupMemberDao dao = DaoFactory.getGroupMemberDao();
				for(GroupMember groupMember : pMessage.message.members){
					groupMember.injectGroupId(pMessage.message.chat_group_id);
					dao.updateForExistSaveForUnExist(groupMember);
				}
			}
		}

		@Override
		protected void sendNotify(GroupMessage pMessage) {//发送群信息更新事件
			EventManager.sendGroupInfoEvent(pMessage.message);
		}
	}
	/**
	 * Does no database work; it only forwards the message to the QR-code event.
	 */
	private static class CMDGetQrCodeProcessor implements IGroupCmdProcessor{
		GroupMessage mMessage;
		private CMDGetQrCodeProcessor(GroupMessage pMessage){
			mMessage = pMessage;
		}

		@Override
		public void process() {
			EventManager.sendOnGetGroupQrcodeEvent(mMessage.message);
		}
	}
}
