/*
 * Stands in for the SQLCipher-patched ORMLite helper (com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
 * over net.sqlcipher, keyed with getPassword()), which is not published. SQLCipher's native library does not load
 * on this host (the JVM under Robolectric), so this helper keeps the database in the framework SQLite, without
 * encryption, through the served ORMLite Android connection source, and hands the code
 * net.sqlcipher.database.SQLiteDatabase views onto that database.
 */
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.lang.reflect.Field;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class OrmLiteSqliteOpenHelper {

    private final SQLiteOpenHelper helper;
    protected final AndroidConnectionSource connectionSource;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                                   int databaseVersion) {
        helper = new SQLiteOpenHelper(context, databaseName, null, databaseVersion) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                DatabaseConnection conn = openSpecial(db);
                try {
                    OrmLiteSqliteOpenHelper.this.onCreate(view(db), connectionSource);
                } finally {
                    connectionSource.clearSpecialConnection(conn);
                }
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                DatabaseConnection conn = openSpecial(db);
                try {
                    OrmLiteSqliteOpenHelper.this.onUpgrade(view(db), connectionSource, oldVersion, newVersion);
                } finally {
                    connectionSource.clearSpecialConnection(conn);
                }
            }
        };
        connectionSource = new AndroidConnectionSource(helper);
    }

    /** while the framework helper is opening the database, ORMLite must use that same database */
    private DatabaseConnection openSpecial(android.database.sqlite.SQLiteDatabase db) {
        DatabaseConnection conn = new AndroidDatabaseConnection(db, true);
        try {
            connectionSource.saveSpecialConnection(conn);
        } catch (SQLException e) {
            throw new IllegalStateException("could not save the special connection", e);
        }
        return conn;
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                                   int newVersion);

    /** the SQLCipher key; the framework database here is not keyed */
    public String getPassword() {
        return "";
    }

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return view(helper.getReadableDatabase());
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        return view(helper.getWritableDatabase());
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(getConnectionSource(), clazz);
    }

    public void close() {
        connectionSource.close();
        helper.close();
    }

    /**
     * A net.sqlcipher database object whose calls go to the framework database. Its constructors open a native
     * SQLCipher database, so the object is allocated without running them.
     */
    private static SQLiteDatabase view(android.database.sqlite.SQLiteDatabase db) {
        try {
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object unsafe = f.get(null);
            FrameworkDatabase view = (FrameworkDatabase) unsafe.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(unsafe, FrameworkDatabase.class);
            view.db = db;
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class FrameworkDatabase extends SQLiteDatabase {
        android.database.sqlite.SQLiteDatabase db;

        private FrameworkDatabase() {
            super(null, (char[]) null, null, 0); // never run: see view()
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] bindArgs) {
            db.execSQL(sql, bindArgs);
        }

        @Override
        public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
            return new CipherCursor(db.rawQuery(sql, selectionArgs));
        }

        @Override
        public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy) {
            return new CipherCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        }

        @Override
        public int delete(String table, String whereClause, String[] whereArgs) {
            return db.delete(table, whereClause, whereArgs);
        }

        @Override
        public boolean isOpen() {
            return db.isOpen();
        }

        /** the framework database belongs to the helper, which closes it */
        @Override
        public void close() {
        }

        @Override
        protected void finalize() {
        }
    }

    private static final class CipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        CipherCursor(Cursor cursor) {
            super(cursor);
        }
    }
}
