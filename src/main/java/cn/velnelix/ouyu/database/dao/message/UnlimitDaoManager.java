package cn.velnelix.ouyu.database.dao.message;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * 按表配置创建 Dao（实体 @DatabaseTable 的 daoClass，如 MessageDaoImpl），不放进 DaoManager 的全局缓存：
 * 每个会话一张消息表（tb_message_xxx），表的数量没有上限，缓存由 MessageDaoUtil 自己按表名管理。
 */
public class UnlimitDaoManager {

    @SuppressWarnings("unchecked")
    public static <D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource,
                                                      DatabaseTableConfig<T> tableConfig) throws SQLException {
        DatabaseTable table = tableConfig.getDataClass().getAnnotation(DatabaseTable.class);
        if (table == null || table.daoClass() == Void.class) {
            return (D) new BaseDaoImpl<T, Object>(connectionSource, tableConfig) {
            };
        }
        try {
            return (D) table.daoClass().getConstructor(ConnectionSource.class, DatabaseTableConfig.class)
                    .newInstance(connectionSource, tableConfig);
        } catch (ReflectiveOperationException e) {
            throw new SQLException("could not create " + table.daoClass(), e);
        }
    }
}
