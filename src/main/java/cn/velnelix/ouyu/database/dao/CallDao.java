package cn.velnelix.ouyu.database.dao;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.UserInfoManager;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录（tb_call_history）。号码以 10001 开头的是会议记录，其余是通话记录；
 * 未读指对方打来（direction 0）且未查看（has_read false）的记录。
 */
public class CallDao extends DaoInterface<CallHistory> {

    private static final String MEETING_PREFIX = "10001%";

    public CallDao() {
        super(CallHistory.class);
    }

    @Override
    protected String getUniqueId(CallHistory callHistory) {
        return callHistory.user_name;
    }

    /** 会议记录以会议号（user_name）为键 */
    @Override
    protected String getUniqueIdColumnName() {
        return "user_name";
    }

    /** 该号码最近一条记录 */
    public CallHistory getLatestHistoryByNumber(String number) {
        try {
            return (CallHistory) dao.queryBuilder().orderBy("_id", false).where().eq("user_name", number).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CallHistory getLatestHistory() {
        try {
            return (CallHistory) dao.queryBuilder().orderBy("_id", false).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CallHistory getByIdByEntity(int id) {
        try {
            return (CallHistory) dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<CallHistory> searchByKey(String key) {
        try {
            return dao.queryBuilder().orderBy("create_time", false).where()
                    .like("user_name", "%" + key + "%").or().like("display_name", "%" + key + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<CallHistory> getMeetingOnly() {
        return query(true, false);
    }

    public List<CallHistory> getCallLogOnly() {
        return query(false, false);
    }

    public List<CallHistory> getUnReadMeetings() {
        return query(true, true);
    }

    public List<CallHistory> getUnReadCalls() {
        return query(false, true);
    }

    public int getMeetingUnReadNum() {
        return getUnReadMeetings().size();
    }

    public int getCallUnreadNum() {
        return getUnReadCalls().size();
    }

    public int getUnReadNumByNumber(String number) {
        try {
            return dao.queryBuilder().where().eq("user_name", number).and().eq("direction", 0)
                    .and().eq("has_read", false).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private List<CallHistory> query(boolean isMeeting, boolean onlyUnRead) {
        try {
            Where where = dao.queryBuilder().orderBy("create_time", false).where();
            if (isMeeting) {
                where.like("user_name", MEETING_PREFIX);
            } else {
                where.not().like("user_name", MEETING_PREFIX);
            }
            if (onlyUnRead) {
                where.and().eq("direction", 0).and().eq("has_read", false);
            }
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public boolean markMeetingReaded() {
        return markReaded(true, false);
    }

    public boolean markCallReaded() {
        return markReaded(false, true);
    }

    public boolean markAllReaded() {
        return markReaded(true, true);
    }

    private boolean markReaded(boolean meeting, boolean call) {
        try {
            UpdateBuilder updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true);
            if (meeting != call) {
                Where where = updateBuilder.where();
                if (meeting) {
                    where.like("user_name", MEETING_PREFIX);
                } else {
                    where.not().like("user_name", MEETING_PREFIX);
                }
            }
            updateBuilder.update();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通话接通后把号码 callId 最近一条记录标为成功（status 2）；extra 非空时一并写入
     */
    public boolean updateCallStateToSuccess(String callId, String extra) {
        CallHistory history = getLatestHistoryByNumber(callId);
        if (history == null) {
            return false;
        }
        history.status = 2;
        if (!TextUtils.isEmpty(extra)) {
            history.extra = extra;
        }
        return update(history);
    }

    /** 客服长号变了，删掉旧客服号码的通话记录 */
    public boolean resetOuYuServiceHistory() {
        String serviceNumber = UserInfoManager.getServiceNumber();
        return TextUtils.isEmpty(serviceNumber) || deleteByUserName(serviceNumber);
    }

    public boolean deleteByUserName(String userName) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("user_name", userName);
            deleteBuilder.delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** ids 为逗号连接的记录 _id，如 "5,9," */
    public boolean delCallHistorys(String ids) {
        List<Integer> idList = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                idList.add(Integer.valueOf(id.trim()));
            }
        }
        try {
            dao.deleteIds(idList);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            dao.deleteBuilder().delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
