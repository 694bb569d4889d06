package cn.velnelix.ouyu.database.dao.message;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * 按表配置创建 Dao，不放进 DaoManager 的全局缓存：每个会话一张消息表（tb_message_xxx），表的数量没有上限，
 * 缓存由 MessageDaoUtil 自己按表名管理。
 */
public class UnlimitDaoManager {

    @SuppressWarnings("unchecked")
    public static <D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource,
                                                      DatabaseTableConfig<T> tableConfig) throws SQLException {
        return (D) new BaseDaoImpl<T, Object>(connectionSource, tableConfig) {
        };
    }
}
