/*
 * Marks an existing group voice call record as answered and notifies listeners. When isExist finds
 * no matching record, nothing is written and no events are sent.
 */
package cn.velnelix.ouyu.call.state;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.ObjectHelper;

/**
 * 群语音接听
 */
public class VoiceGroupCallAcceptState extends CallAcceptState {
    @Override
    public void saveToDb(String phone, boolean isActiveHangup){
        CallHistory callHistory = new CallHistory();
        callHistory.user_name = phone;
        callHistory.direction = isActiveHangup ? 0 : 1;
        CallDao callDao = DaoFactory.getCallHistoryDao();
        // Locking on the interned number serialises this update with the received state, which
        // locks the same way, so near-simultaneous events for one number never touch the record at
        // once.
        synchronized (ObjectHelper.requireNotNullString(callHistory.user_name).intern()) {
            CallHistory query = callDao.isExist(callHistory);
            if(query != null){
                query.status = 2;
                query.has_read = true;
                query.direction = isActiveHangup ? 0 : 1;
                callDao.update(query);
                EventManager.sendAcceptCallEvent(phone);
                EventManager.sendUpdateCallLogBageEvent();
            }
        }
    }
}
