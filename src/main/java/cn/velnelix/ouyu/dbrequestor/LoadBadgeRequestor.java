/*
 * Builds a Badge of unread counts for friends, calls, messages and meetings, loading only the
 * counts whose bit is set in the fetch type. With no stored number or no valid account, it returns
 * all zeros. getDirectInternal lets callers compute the badge synchronously.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SpUtil;

public class LoadBadgeRequestor extends LoadDbRequestor<Badge> {
    /**
     * A bitmask where 1 selects friends, 2 calls, 4 meetings and 8 messages, so the default 15
     * (1+2+4+8) loads all four.
     */
    private int fetchBadgeType = 15;

    public LoadBadgeRequestor() {
    }

    public LoadBadgeRequestor(int type) {
        fetchBadgeType = type;
    }

    @Override
    protected Badge getObservableT() {
        if (TextUtils.isEmpty(UserInfoManager.getNumber()) || !SpUtil.isAccountExist$Validate()) {
            // Returns zero counts without touching any DAO when no account is available.
            return new Badge(0, 0, 0, 0);
        }
        int badgeFriend = 0;
        int badgeCall = 0;
        int badgeMeeting = 0;
        int badgeMessage = 0;
        // Each count is queried only if its bit is set, for example type 10 (8+2) loads the call
        // and message counts and leaves friends and meetings at 0.
        if ((fetchBadgeType & 1) == 1) {
            // 好友拆信
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            badgeFriend = contactorDao.getTotalFriendReqUnReadSize();
        }
        if ((fetchBadgeType & 2) == 2) {
            // 电话拆信
            CallDao callHistoryDao = DaoFactory.getCallHistoryDao();
            badgeCall = callHistoryDao.getCallUnreadNum();
        }
        if ((fetchBadgeType & 8) == 8) {
            // 消息拆信
            ChatListDao chatListDao = DaoFactory.getChatListDao();
            badgeMessage = chatListDao.getUnReadMessageSize();
        }
        if ((fetchBadgeType & 4) == 4) {
            // 会议拆信
            CallDao callHistoryDao = DaoFactory.getCallHistoryDao();
            badgeMeeting = callHistoryDao.getMeetingUnReadNum();
        }
        // The constructor order is friend, call, message, meeting, which differs from the order of
        // the bit values.
        return new Badge(badgeFriend, badgeCall, badgeMessage, badgeMeeting);
    }

    public Badge getDirectInternal() {
        return getObservableT();
    }
}
