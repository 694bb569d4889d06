package cn.velnelix.ouyu.database.dao;

import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.CMDError;

import java.sql.SQLException;

/**
 * 发送失败、等待重发的命令（tb_cmd_retry），以 msg_id 区分
 */
public class CMDDao extends DaoInterface<CMDError> {

    public CMDDao() {
        super(CMDError.class);
    }

    @Override
    protected String getUniqueId(CMDError cmdError) {
        return cmdError.msg_id;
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
