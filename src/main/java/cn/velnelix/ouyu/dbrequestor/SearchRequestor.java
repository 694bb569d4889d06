/*
 * Runs a keyword search over the local database and builds one flat list of SearchResult rows,
 * section by section, in a fixed order: a built-in function entry, contacts, call history, chat
 * messages, then groups. mType is a bit mask, and each section runs only when its bit is set. For
 * the combined type 252, each section shows at most three counted rows, and one extra SearchResult
 * is appended after a section when more were counted; other types are uncapped. The whole search
 * runs under a class-wide lock, so searches from different instances never overlap.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SortUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchRequestor extends LoadDbRequestor<List<SearchResult>> {
    /**
     * Search text; a null or empty key short-circuits to an empty result.
     */
    private String mKey;
    /**
     * Bit mask of sections: 0x80 function entry, 4 contacts, 8 calls, 0x10 chats, 0x20 groups.
     */
    private int mType;

    public SearchRequestor(String key, int type) {
        mKey = key;
        mType = type;
    }

    @Override
    protected List<SearchResult> getObservableT() {
        // Locking on the class rather than the instance serializes searches across all
        // SearchRequestor objects, so a second search waits until the running one returns.
        synchronized (SearchRequestor.class) {
            // TextUtils.isEmpty is true for both null and an empty string; in that case the method
            // waits 300 ms while still holding the lock, then returns an empty list without
            // touching the database.
            if (TextUtils.isEmpty(mKey)) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return new ArrayList();
            }
            List<SearchResult> results = new ArrayList();
            // 252 combines all searchable types; the global search shows only a few results per section
            boolean isGlobalSearch = mType == 252;
            // Integer.MAX_VALUE makes every resultCount++ < showSize check below pass, so searches
            // that are not global are uncapped.
            int showSize = Integer.MAX_VALUE;
            if (isGlobalSearch) {
                showSize = 3;
            }

            // Adds a single function entry when the key is a substring of the fixed name string;
            // the Message is built in memory, with the current user's number, only to feed
            // SearchResult.fromFunction.
            if ((mType & 0x80) == 0x80) {
                if ("\u54d2\u7075\u54d2\u7075\u6587\u4ef6\u4f20\u8f93\u52a9\u624b".contains(mKey)) {
                    Message functionMessage = new Message();
                    functionMessage.user_name = UserInfoManager.getNumber();
                    functionMessage.display_name = "\u54d2\u7075\u54d2\u7075\u6587\u4ef6\u4f20\u8f93\u52a9\u624b";
                    functionMessage.msg_content = "\u54d2\u7075\u54d2\u7075\u6587\u4ef6\u4f20\u8f93\u52a9\u624b";
                    results.add(SearchResult.fromFunction(functionMessage));
                }
            }

            if ((mType & 4) == 4) {
                ContactorDao contactorDao = DaoFactory.getContactorDao();
                List<Contactor> contactors = null;
                // VIP and non-VIP users get different contact queries; the returned list is then
                // modified in place below.
                if (UserInfoManager.isSelfVip()) {
                    contactors = contactorDao.searchByKeyForVip(mKey);
                } else {
                    contactors = contactorDao.searchByKeyForNVip(mKey);
                }
                // Removes the current user from the results, matching by Contactor equality
                // against an object built from the user's own number.
                Contactor self = new Contactor(UserInfoManager.getNumber(), "");
                if (!Utils.isListEmpty(contactors) && contactors.contains(self)) {
                    contactors.remove(self);
                }
                for (Contactor contactor : contactors) {
                    contactor.initPinyinTitle();
                }
                if (!Utils.isListEmpty(contactors)) {
                    SortUtil.sortContactors(contactors);
                }
                int resultCount = 0;
                // Post-increment compares the count before adding it: with showSize 3, counts 0, 1
                // and 2 add rows, and the fourth contact breaks the loop.
                for (Contactor contactor : contactors) {
                    if (resultCount++ < showSize) {
                        results.add(SearchResult.fromContactor(contactor));
                    } else {
                        break;
                    }
                }
                // The SearchResult of type 6 is appended only when more contacts matched than were
                // shown; for example, five matches give three rows plus this one.
                if (isGlobalSearch && !Utils.isListEmpty(contactors)) {
                    if (contactors.size() > showSize) {
                        results.add(new SearchResult(6));
                        contactors.clear();
                    }
                }
            }

            if ((mType & 8) == 8) {
                CallDao callDao = DaoFactory.getCallHistoryDao();
                ContactorDao contactorDao = DaoFactory.getContactorDao();
                List<CallHistory> callHistories = callDao.searchByKey(mKey);
                int resultCount = 0;
                // For each shown call, the display name and user type are refreshed from the
                // contact table when the number is a saved contact; otherwise the call row keeps
                // its own values.
                for (CallHistory call : callHistories) {
                    if (resultCount++ < showSize) {
                        Contactor contactor = contactorDao.getContactor(call.user_name);
                        if (contactor != null) {
                            call.user_type = contactor.type;
                            call.display_name = contactor.display_name;
                        }
                        results.add(SearchResult.fromCall(call));
                    } else {
                        break;
                    }
                }
                // Same overflow rule as for contacts, using type 10.
                if (isGlobalSearch && !Utils.isListEmpty(callHistories)) {
                    if (callHistories.size() > showSize) {
                        results.add(new SearchResult(10));
                        callHistories.clear();
                    }
                }
            }
            if ((mType & 0x10) == 0x10) {
                ChatListDao chatListDao = DaoFactory.getChatListDao();
                // Every conversation is searched through its own MessageDao; resultCount counts
                // conversations with at least one match, not individual messages.
                List<ChatList> chatLists = chatListDao.getAllChatList();
                ContactorDao contactorDao = DaoFactory.getContactorDao();
                GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
                if (!Utils.isListEmpty(chatLists)) {
                    int resultCount = 0;
                    for (ChatList chatList : chatLists) {
                        MessageDao messageDao = DaoFactory.getMessageDao(chatList.user_name);
                        List<Message> messages = messageDao.searchByKey(mKey);
                        String extraInfo;
                        if (!Utils.isListEmpty(messages)) {
                            // The counter keeps growing past showSize without breaking, so every
                            // conversation is still scanned and resultCount ends as the total
                            // number of matching conversations, which the overflow check below
                            // compares.
                            if (resultCount++ < showSize) {
                                // One match shows its own text and timestamp; several show the
                                // match count followed by a fixed suffix, with a timestamp of 0.
                                // For example, four matches give "4" plus the suffix.
                                if (messages.size() == 1) {
                                    extraInfo = messages.get(0).msg_content;
                                } else {
                                    extraInfo = messages.size() + "\u6761\u76f8\u5173\u7684\u804a\u5929\u8bb0\u5f55";
                                }
                                int num = messages.size();
                                String displayName = TextUtils.isEmpty(chatList.display_name) ? chatList.user_name : chatList.display_name;
                                chatList.msg_timespan = messages.size() == 1 ? messages.get(0).msg_timespan : 0;
                                messages.clear();
                                chatList.msg_content = extraInfo;
                                // The ChatList row is changed in memory for display only. The name
                                // is left alone for user name 10007. For names starting with
                                // 100009, it is kept from the stored name, or the user name when
                                // that is empty. Otherwise it is resolved by
                                // SearchChatRequestor.getContactorName with an empty default.
                                if (!"10007".equals(chatList.user_name)) {
                                    chatList.display_name = chatList.user_name.startsWith("100009") ? displayName : SearchChatRequestor.getContactorName(contactorDao, groupMemberDao, chatList.user_name, "");
                                }
                                results.add(SearchResult.fromChatList(chatList, num));
                            }
                        }
                    }
                    if (isGlobalSearch) {
                        if (resultCount > showSize) {
                            results.add(new SearchResult(18));
                        }
                    }
                    chatLists.clear();
                }
            }

            if ((mType & 0x20) == 0x20) {
                List<Group> groups = DaoFactory.getGroupDao().getAll("_id", false);
                if (!Utils.isListEmpty(groups)) {
                    GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
                    int resultCount = 0;
                    for (Group group : groups) {
                        // Title matches are added directly, ahead of the member search; they
                        // neither count toward resultCount nor respect showSize, and their label
                        // is a fixed prefix followed by the title.
                        if (!TextUtils.isEmpty(group.title) && group.title.contains(mKey)) {
                            results.add(SearchResult.fromGroup(group, "\u5305\u542b:" + group.title));
                        } else {
                            // Otherwise a group qualifies through its members; only the first
                            // matching member is named, by nickname or, when that is empty, by the
                            // number without its area part.
                            List<GroupMember> groupMembers = groupMemberDao.searchByGroupId(group.chat_group_id, mKey);
                            if (!Utils.isListEmpty(groupMembers)) {
                                if (resultCount++ < showSize) {
                                    if (groupMembers != null) {
                                        String matchedName = "\u5305\u542b:";
                                        matchedName += TextUtils.isEmpty(groupMembers.get(0).nickname) ? UserInfoManager.getNumberWithOutArea(groupMembers.get(0).member_num) : groupMembers.get(0).nickname;
                                        results.add(SearchResult.fromGroup(group, matchedName));
                                    }
                                }
                                groupMembers.clear();
                            }
                        }
                    }
                    // The type-34 marker depends only on groups matched through their members.
                    if (isGlobalSearch && resultCount > showSize) {
                        results.add(new SearchResult(34));
                    }

                    groups.clear();
                }
            }
            return results;
        }
    }
}
