/*
 * Loads call or meeting history selected by fetch type and fills in display names. Records whose
 * user_name starts with 1000199 get their member count from the group members when unset, and
 * empty names are left alone. All other records first get a fixed fallback name. Their numbers are
 * merged into one comma-separated string so the contacts can be loaded in a single query. Each
 * record with a matching contact then takes that contact's display name when the contact is valid.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接打电话 历史记录 根据不同fetchType 加载数据。
 */
public class LoadCallHistoryRequestor extends LoadDbRequestor<List<CallHistory>> {
    /**
     * 加载类型
     */
    private int mFetchType;

    /**
     * 构造方法
     *
     * @param fetchType 加载类型
     */
    public LoadCallHistoryRequestor(int fetchType) {
        this.mFetchType = fetchType;
    }

    @Override
    protected List<CallHistory> getObservableT() {
        // A fetch type other than 1, 2 or 3 leaves this null, and null is returned to the caller.
        List<CallHistory> callLogs = null;
        CallDao callHistoryDao = DaoFactory.getCallHistoryDao();
        if (callHistoryDao == null) {
            // Without a DAO an empty list is returned rather than null.
            return new ArrayList<>();
        }
        switch (mFetchType) {
            //获取通话记录
            case 1:
                callLogs = callHistoryDao.getCallLogOnly();
                break;
            //获取会议记录
            case 2:
                callLogs = callHistoryDao.getMeetingOnly();
                break;
            //获取全部记录
            case 3:
                callLogs = callHistoryDao.getAll("create_time");
                break;
        }
        if (!Utils.isListEmpty(callLogs)) {
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
            String mergeNumbers = "";
            for (CallHistory callHistory : callLogs) {
                // Empty names and names with the 1000199 prefix are excluded from the contact
                // lookup.
                if (TextUtils.isEmpty(callHistory.user_name) || callHistory.user_name.startsWith("1000199")) {
                    if (ObjectHelper.requireNotNullString(callHistory.user_name).startsWith("1000199")) {
                        // Zero means no count is stored yet, so the count of members whose group
                        // id equals user_name is used and written back to the record.
                        long groupMemberCount = callHistory.initVoiceMeetingNumber == 0 ? groupMemberDao.getPrimitiveGroupMemberCountByGroupId(callHistory.user_name) : callHistory.initVoiceMeetingNumber;
                        callHistory.initVoiceMeetingNumber = (int) groupMemberCount;
                    }
                    continue;
                }
                mergeNumbers = mergeRecordUserName(mergeNumbers, callHistory.user_name);
                // Every looked-up record starts with the fallback name, which stays unless a valid
                // contact is matched below.
                callHistory.display_name = "\u964c\u751f\u53f7\u7801";
            }

            if (!TextUtils.isEmpty(mergeNumbers)) {
                // The leading and trailing commas of the merged string are removed before the
                // query, for example ",123,456," becomes "123,456".
                List<Contactor> contactors = contactorDao.getContactorsByNumbers(StringUtils.removeStart$EndComma(mergeNumbers));
                if (!Utils.isListEmpty(contactors)) {
                    Contactor contactor = new Contactor();
                    for (CallHistory recordInfo : callLogs) {
                        //先对比number
                        contactor.user_name = recordInfo.user_name;
                        int index = contactors.indexOf(contactor);
                        if (index != -1) {
                            Contactor contact = contactors.get(index);
                            // A matched contact that is null or fails isValidate keeps the
                            // fallback name.
                            recordInfo.display_name = contact != null && contact.isValidate() ? contact.display_name : "\u964c\u751f\u53f7\u7801";
                        }
                    }
                }
            }
        }
        return callLogs;
    }

    private String mergeRecordUserName(String pre, String number) {
        // Builds a comma-wrapped, duplicate-free list, for example "" plus "123" gives ",123,",
        // then "456" gives ",123,456,", and "123" again leaves it unchanged because ",123," is
        // already present.
        String contactNumbe = number + ",";
        String model = "," + contactNumbe;
        if (!pre.contains(model)) {
            pre += TextUtils.isEmpty(pre) ? model : contactNumbe;
        }
        return pre;
    }
}
