package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.entity.Group;

/**
 * 检查该群是否已经存在
 */
public class CheckGroupRequestor extends LoadDbRequestor<Boolean> {

    private String mGroupId = null;

    public CheckGroupRequestor(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Same lookup as CheckGroupExistRequestor. True only when the DAO returns a non-null group.
     */
    @Override
    protected Boolean getObservableT() {

        GroupDao dao = DaoFactory.getGroupDao();
        Group item = new Group();
        item.chat_group_id = mGroupId;
        boolean isExist = (dao.isExist(item) != null);
        return isExist;
    }

}
