/*
 * Opens the legacy encrypted database file "ouyudb" at schema version 35 through OrmLite as one
 * shared instance. initInstance must run before getInstance, which only returns the stored helper.
 * onCreate and onUpgrade do nothing, so opening the file neither creates nor migrates tables.
 */
package cn.velnelix.ouyu.database.upgrade;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import net.sqlcipher.database.SQLiteDatabase;

public class OuYuDatabaseHelper extends OrmLiteSqliteOpenHelper{

    public static final int gs_DATABASEVERSION = 35;

    private static OuYuDatabaseHelper helper = null;

    private OuYuDatabaseHelper(Context context) {
        super(context, "ouyudb", null, gs_DATABASEVERSION);
    }

    /**
     * 单例获取该Helper
     */
    public static OuYuDatabaseHelper getInstance(Context context) {
        // The context is ignored, and the result is null until initInstance has run.
        return helper;
    }

    public static void initInstance(Context context) {
        if (helper == null) {
            helper = new OuYuDatabaseHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
    }


}
