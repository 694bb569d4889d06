/*
 * ORMLite DAO for Message with Integer ids whose table name comes from the passed
 * DatabaseTableConfig, letting one entity class back many per-user tables.
 */
package cn.velnelix.ouyu.database.dao.message;

import cn.velnelix.ouyu.database.entity.Message;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class MessageDaoImpl extends BaseDaoImpl<Message, Integer> {
    public MessageDaoImpl(ConnectionSource connectionSource,
                       DatabaseTableConfig<Message> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
