/*
 * Creates and caches ORMLite Message DAOs, one per user table named tb_message_ plus the user
 * name, in the SQLCipher database reached through DbUtil. getMessageDao calls getDao, which builds
 * a table config from the Message class with the per-user name, creates the table with raw SQL
 * when Sqlite_master does not list it, and makes the Dao through UnlimitDaoManager. One shared
 * instance holds the helper and the cache, and getDao and createTableIfNotExist synchronize on it.
 * When the database cannot be opened with the key, a storage password error event is sent instead
 * of throwing.
 */
package cn.velnelix.ouyu.database.dao.message;

import android.content.Context;
import android.database.Cursor;

import cn.velnelix.ouyu.database.DbUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.notify.EventManager;
import cn.velnelix.ouyu.util.LogUtil;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class MessageDaoUtil {

    private static final String PREFIX = "tb_message_";

    private DbUtil mHelper = null;

    /**
     * Keyed by full table name; only DAOs that were created are stored, so a failed creation is
     * retried on the next call.
     */
    private Map<String, Dao<Message, Integer>> mDaoMap = new HashMap<String, Dao<Message, Integer>>();

    private static MessageDaoUtil instance = null;

    /**
     * The first caller's context builds the shared instance; later context arguments are ignored.
     */
    public static synchronized MessageDaoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDaoUtil(context);
        }
        return instance;
    }

    public MessageDaoUtil(Context context) {
        mHelper = DbUtil.getHelper(context);
    }

    private synchronized Dao<Message, Integer> getDao(String user_name) {

        String tableName = getTableName(user_name);

        if (mDaoMap.containsKey(tableName)) {
            return mDaoMap.get(tableName);
        }

        Dao<Message, Integer> dao = null;

        try {
            DatabaseTableConfig<Message> config = DatabaseTableConfigUtil.fromClass(
                    mHelper.getConnectionSource(),
                    Message.class);
            // The per-user name replaces the one derived from the Message class, so each user gets
            // a separate table with the same columns.
            config.setTableName(tableName);

            // 没有表时，自动创建表
            createTableIfNotExist(tableName);
            // Built after the table check above, so the table normally exists by the time the Dao
            // is created.
            dao = UnlimitDaoManager.createDao(mHelper.getConnectionSource(), config);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (dao != null) {
            mDaoMap.put(tableName, dao);
        }
        return dao;
    }

    private synchronized void createTableIfNotExist(String tableName) {
        if (isTableExist(tableName)) {// 表已经存在
            return;
        }

        // Backticks in the name are doubled so it stays one quoted identifier; _id is the
        // autoincrement key and both time columns are declared VARCHAR.
        String createSQL = "CREATE TABLE `" + tableName.replace("`", "``") + "` (" +
                "`burn_status` INTEGER , " +
                "`burn_time` VARCHAR , " +
                "`content_type` INTEGER , " +
                "`direction` INTEGER ," +
                "`msg_timespan` BIGINT ," +
                "`new_download_url` VARCHAR," +
                "`msg_resourceuuid` VARCHAR," +
                "`file_name` VARCHAR ," +
                "`extra1` VARCHAR ," +
                "`msg_fileSize` BIGINT, " +
                "`display_name` VARCHAR , " +
                "`filesize` BIGINT , " +
                "`has_read` SMALLINT , " +
                "`msg_content` VARCHAR , " +
                "`msg_id` VARCHAR , " +
                "`msg_type` INTEGER," +
                "`file_status` INTEGER , " +
                "`property` VARCHAR , " +
                "`duration` BIGINT , " +
                "`status` INTEGER , " +
                "`type` INTEGER , " +
                "`user_name` VARCHAR , " +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "`create_time` VARCHAR , " +
                "`update_time` VARCHAR ) ";

        SQLiteDatabase database = null;
        try {
            // If the key does not open the database, a storage password error event is raised and
            // the table is not created.
            database = mHelper.getReadableDatabase(DbUtil.getSecuretKey());

        } catch (Exception e) {
            EventManager.sendStoragePassErrorEvent(DbUtil.getSecuretKey());
            return;
        }

        database.execSQL(createSQL);
        LogUtil.d("isTableExist(tableName):" + isTableExist(tableName));
    }

    //判断是否有表存在
    private boolean isTableExist(String tableName) {
        if (tableName == null) {
            return false;
        }
        boolean isTableExist = false;

        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";

            // The name is trimmed and passed as a bound argument; a missing table counts 0, and
            // any failure sends the key error event and returns false.
            cursor = mHelper.getReadableDatabase(DbUtil.getSecuretKey()).rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    isTableExist = true;
                }
            }

        } catch (Exception ex) {
            EventManager.sendStoragePassErrorEvent(DbUtil.getSecuretKey());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isTableExist;
    }

    public Dao getMessageDao(String user_name) {
        return getDao(user_name);
    }

    public static String getTableName(String user_name) {
        // E.g. user name 123 gives tb_message_123; no escaping happens here, so callers quote the
        // name when they build SQL.
        return PREFIX + user_name;
    }
}
