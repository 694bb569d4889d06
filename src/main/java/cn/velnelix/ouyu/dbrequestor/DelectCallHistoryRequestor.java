/*
 * Deletes call history for a set of numbers, first removing the group members of any given group
 * ids. The group deletion must succeed before the call records are touched, so a failure there
 * leaves the call history intact.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class DelectCallHistoryRequestor extends LoadDbRequestor<Boolean> {
    private String numbers;
    private List<String> groupIds;

    public DelectCallHistoryRequestor(String numbers, List<String> groupIds) {
        this.numbers = numbers;
        this.groupIds = groupIds;
    }

    @Override
    protected Boolean getObservableT() {
        CallDao callDao = DaoFactory.getCallHistoryDao();
        GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
        // A null or empty group id list skips the member deletion entirely.
        if (!Utils.isListEmpty(groupIds)) {
            if (!groupMemberDao.deleteByGroupIds(groupIds)) {
                return false;
            }
        }
        // The result reflects only the call history deletion once the group step has passed.
        return callDao.delCallHistorys(numbers);
    }
}
