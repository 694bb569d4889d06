/*
 * Stores or updates one call-history record. A record with a non-empty user_name whose status is
 * 0, or that has forceSave set, is saved as a new row. Any other record instead updates the latest
 * stored row for the same user_name with the new status, a read flag and the current adjusted
 * time. A call-log badge event is then sent.
 */
package cn.velnelix.ouyu.task.async.receivetask;

import android.text.TextUtils;

import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;

import java.util.Date;

public class CallHistoryTask extends InDbTask<CallHistory> {
    public CallHistoryTask(CallHistory history) {
        super(history, 0);
    }

    @Override
    protected void process(CallHistory callHistory, int type) {
        CallDao dao = DaoFactory.getCallHistoryDao();
        // Without a DAO nothing is written and no badge event is sent.
        if (dao == null) return;
        if (!TextUtils.isEmpty(callHistory.user_name) && (callHistory.status == 0 || callHistory.forceSave)) {
            dao.save(callHistory);
        } else {
            CallHistory existHistory = dao.getLatestHistoryByNumber(callHistory.user_name);
            if (existHistory != null) {
                existHistory.update_time = new Date(DateUtil.adjustTime());
                // The stored status is replaced only while it is 0 or 1, and later values stay
                // fixed: stored 1 with incoming 2 becomes 2, but stored 3 with incoming 2 stays 3.
                existHistory.status = existHistory.status == 0 || existHistory.status == 1 ? callHistory.status : existHistory.status;
                // incoming calls stay unread unless the status is 2 or the hang-up was local
                if (existHistory.direction == 0) {
                    existHistory.has_read = existHistory.status == 2 || AppConfig.myselfHangUp;
                } else {
                    existHistory.has_read = true;
                }
                boolean status = dao.update(existHistory);
                LogUtil.d("status:" + status + "--status:" + existHistory.status);

                // The badge event is sent whether or not the update returned true.
                EventManager.sendUpdateCallLogBageEvent();
            }
        }
    }

}
