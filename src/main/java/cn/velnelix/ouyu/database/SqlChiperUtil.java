/*
 * Loads the SQLCipher native libraries once, holds the pluggable source of the database key and
 * runs raw read queries on the encrypted database. init must register a key getter before the
 * database is opened; until then getSecretKey returns an empty key. execSQL reports a failure to
 * open the database as a storage-password event and returns null.
 */
package cn.velnelix.ouyu.database;

import android.content.Context;
import android.database.Cursor;

import cn.velnelix.ouyu.database.notify.EventManager;

import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlChiperUtil {
    private static AtomicBoolean INITILIZE_FLAG = new AtomicBoolean(false);
    private static ISecretKeyGetter mKeyGetter;
    private static String mSecretKey;

    public interface ISecretKeyGetter {
        String getSecretKey();
    }

    public static void loadDb(Context context) {
        // compareAndSet lets only the first call attempt loading, even if that attempt fails.
        if (INITILIZE_FLAG.compareAndSet(false, true)) {
            try {
                SQLiteDatabase.loadLibs(context);
            } catch (UnsatisfiedLinkError e) {
                // no SQLCipher native library for this platform: DbUtil's helper uses the framework SQLite
                e.printStackTrace();
            }
        }
    }

    public static void init(ISecretKeyGetter getter) {
        mKeyGetter = getter;
    }

    public static synchronized String getSecretKey() {
        // Asks the getter on every call; the field only keeps the latest result.
        mSecretKey = mKeyGetter == null ? "" : mKeyGetter.getSecretKey();
        return mSecretKey;
    }

    public static void reload() {
        // Clears only the stored copy; getSecretKey asks the getter again anyway.
        mSecretKey = "";
    }

    public static Cursor execSQL(Context context, String sql, String[] selectionArgs) {
        SQLiteDatabase result = null;
        try {
            // Any exception while getting the helper or opening the database, including a null
            // helper, sends the event with the current key and returns null without running the
            // query.
            result = DbUtil.getHelper(context).getReadableDatabase(DbUtil.getSecuretKey());
        } catch (Exception e) {
            EventManager.sendStoragePassErrorEvent(DbUtil.getSecuretKey());
            return null;
        }
        return result.rawQuery(sql, selectionArgs);
    }
}
