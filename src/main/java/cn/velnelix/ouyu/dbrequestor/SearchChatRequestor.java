/*
 * Searches one conversation's messages for a key and turns each hit into a SearchResult labeled
 * with the conversation's name. In groups, the sender's name is put before the content.
 * getContactorName resolves a number to a display name, trying the contacts, then the group member
 * nickname, then the bare number.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class SearchChatRequestor extends LoadDbRequestor<List<SearchResult>> {

	private String mUserName = "";
	private String mKey = "";

	public SearchChatRequestor(String key, String userName) {
		super();
		mKey = key;
		mUserName = userName;
	}

	@Override
	protected List<SearchResult> getObservableT() {
		ChatListDao dao = DaoFactory.getChatListDao();
		ChatList chat = new ChatList();
		chat.user_name = mUserName;
		// The chat row is looked up by user name, and its user_name and display_name label every
		// result.
		chat = dao.isExist(chat);

		List<SearchResult> searchMsgs = new ArrayList<SearchResult>();
		List<Message> result = DaoFactory.getMessageDao(mUserName).searchByKey(mKey);

		ContactorDao contactorDao = DaoFactory.getContactorDao();
		GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();

		boolean isGroup = chat.user_name.startsWith("100009");
		// A one-to-one chat's display name is replaced by the resolved contact name; a group keeps
		// its stored name.
		chat.display_name = isGroup ? chat.display_name : getContactorName(contactorDao, groupMemberDao,
				UserInfoManager.getNumberWithOutArea(mUserName), "");

		SearchResult searchResult;
		for (Message message : result) {
			if (isGroup) {
				// Group hits are prefixed with the sender's name. For example, content "hi" from a
				// member with nickname Ann becomes "Ann:hi".
				message.msg_content = getContactorName(contactorDao, groupMemberDao,
						message.display_name, chat.user_name) + ":" + message.msg_content;
			}

			// Display name and user name are overwritten on each found message so that every
			// result shows the conversation, not the sender.
			message.display_name = chat.display_name;
			message.user_name = chat.user_name;
			searchResult = SearchResult.fromChat(message);
			searchMsgs.add(searchResult);
		}
		return searchMsgs;
	}

	/**
	 * 显示群组中人的姓名
	 */
	public static String getContactorName(ContactorDao contactorDao, GroupMemberDao groupMemberDao, String number,
			String group) {
		// The number is stripped of its area part so it compares with the signed-in number and
		// with contact user names.
		String userName = UserInfoManager.getNumberWithOutArea(number);
		// The signed-in user's own number, or an empty one, gets the fixed self label "自己" instead
		// of a lookup.
		if (UserInfoManager.getNumber().equals(userName) || TextUtils.isEmpty(userName)) {
			return "自己";
		}
		Contactor searchDes = new Contactor(userName, userName);
		searchDes = contactorDao.isExist(searchDes);
		String result = "";
		if (searchDes != null && !TextUtils.isEmpty(searchDes.display_name)) {
			// A contact whose display name is only its number is treated as unnamed, so lookup
			// falls through to the group nickname.
			if (!searchDes.display_name.equals(userName)) {
				result = searchDes.display_name;
			}
		}

		// The group step runs only when a group id was given; one-to-one callers pass an empty
		// group and skip it.
		if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(group)) {
			GroupMember searchDess = new GroupMember();
			// Group members are stored under the number with its area part, so the number is
			// converted back before the lookup.
			searchDess.member_num = UserInfoManager.getNumberWithArea(userName);
			searchDess.injectGroupId(group);
			searchDess = groupMemberDao.isExist(searchDess);
			if (searchDess != null && !TextUtils.isEmpty(searchDess.nickname)) {
				result = searchDess.nickname;
			}
		}

		// When no name is found, the area-free number is returned, so the result is never empty.
		if (TextUtils.isEmpty(result)) {
			return userName;
		}

		return result;
	}
}
