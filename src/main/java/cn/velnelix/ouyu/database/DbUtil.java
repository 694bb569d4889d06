/*
 * Opens the per-user SQLCipher database through ORMLite, creates or migrates its tables and caches
 * one Dao per entity class. getHelper creates a single helper lazily once a user number is known,
 * and that number becomes part of the file name. The encryption password is fetched from
 * SqlChiperUtil each time getPassword is called. reload drops the instance so that the next
 * getHelper builds a new one.
 */
package cn.velnelix.ouyu.database;

import android.content.Context;
import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.CMDError;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.InvalideGroup;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.database.entity.UnMapedMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.LogUtil;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DbUtil extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "hston_ouyu";
    /**
     * The constructor passes the literal 10 instead of this constant, so both must be raised
     * together along with a new onUpgrade step.
     */
    private static final int DB_VERSION = 10;
    private static DbUtil instance;
    /**
     * Cache of Daos by entity simple name, read and filled only inside the synchronized getDao.
     */
    private Map<String, Dao> daos = new HashMap();

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A fresh install creates all nine tables; if one fails, the trace is printed and the
        // tables after it are not created.
        try {
            TableUtils.createTable(connectionSource, Contactor.class);
            TableUtils.createTable(connectionSource, CallHistory.class);
            TableUtils.createTable(connectionSource, ChatList.class);
            TableUtils.createTable(connectionSource, Group.class);
            TableUtils.createTable(connectionSource, GroupMember.class);
            TableUtils.createTable(connectionSource, OuYuFile.class);
            TableUtils.createTable(connectionSource, CMDError.class);
            TableUtils.createTable(connectionSource, InvalideGroup.class);
            TableUtils.createTable(connectionSource, UnMapedMessage.class);
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Steps add up: each runs when the stored version is below its number, so upgrading from
        // version 5 applies the steps for 6, 7, 8, 9 and 10 in that order.
        if (oldVersion < 4) {
            sqLiteDatabase.execSQL("alter table tb_call_history add column 'initVoiceMeetingNumber' INTEGER");
            sqLiteDatabase.execSQL("alter table tb_call_history add column 'initVoiceMeetingPepoles' VARCHAR");
        }
        if (oldVersion < 5) {
            try {
                TableUtils.createTable(connectionSource, InvalideGroup.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 6) {
            sqLiteDatabase.execSQL("alter table tb_call_history add column 'msg_id' VARCHAR");
        }
        if (oldVersion < 7) {
            sqLiteDatabase.execSQL("alter table tb_contactor add column 'client_info' VARCHAR");
        }
        if (oldVersion < 8) {
            try {
                TableUtils.createTable(connectionSource, UnMapedMessage.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 9) {
            sqLiteDatabase.execSQL("alter table tb_call_history add column 'extra' VARCHAR");
        }
        if (oldVersion < 10) {
            sqLiteDatabase.execSQL("alter table tb_chat_list add column 'msg_timespan' BIGINT");
        }
    }

    /**
     * Returns null until UserInfoManager has a non-empty number; after that the same instance is
     * returned even if the number changes, until reload clears it.
     */
    public static synchronized DbUtil getHelper(Context context) {
        DbUtil helper;
        synchronized (DbUtil.class) {
            // Uses the application context, so the long-lived helper keeps no activity alive.
            context = context.getApplicationContext();
            if (instance == null) {
                synchronized (DbUtil.class) {
                    if (instance == null && !TextUtils.isEmpty(UserInfoManager.getNumber())) {
                        instance = new DbUtil(context, UserInfoManager.getNumber());
                    }
                }
            }
            helper = instance;
        }
        return helper;
    }

    private DbUtil(Context context, String number) {
        // The file name is the base name, an underscore, the user number and ".db"; number 123
        // gives "hston_ouyu_123.db".
        super(context, DB_NAME + "_" + number + ".db", null, 10);
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        Dao dao;
        String className = clazz.getSimpleName();
        dao = null;
        if (this.daos.containsKey(className)) {
            dao = this.daos.get(className);
        }
        if (dao == null) {
            try {
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // A failed lookup stores null, so the next call sees no Dao and tries super.getDao
            // again.
            this.daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : this.daos.keySet()) {
            Dao dao = this.daos.get(key);
        }
    }

    @Override
    public String getPassword() {
        // Returns a key fetched fresh from SqlChiperUtil's getter on each call, not a stored copy.
        return getSecuretKey();
    }

    public void reload() {
        // Only the static reference is cleared and this helper is not closed; the next getHelper
        // builds a new helper for the current number.
        instance = null;
    }

    public static String getSecuretKey() {
        String key = SqlChiperUtil.getSecretKey();
        LogUtil.d("db password loaded");
        return key;
    }
}
