/*
 * Holds two Room databases built from the same AppDataBase schema in static fields: one under a
 * caller-given directory, read through getFilesDao, and one named in the app's default database
 * folder, read through getUserDao. init(Context, String) must run before getFilesDao and
 * init(Context) before getUserDao, or the field they read is still null.
 */
package com.tc.pbox.db;

import android.content.Context;

import androidx.room.Room;

import com.tc.pbox.db.dao.FilesDao;
import com.tc.pbox.db.dao.UserDao;
import com.tc.pbox.db.database.AppDataBase;

import java.io.File;

import org.linphone.core.connection.utils.PNUtils;

public class DbHelp {
    static DbHelp dbHelp;
    public static AppDataBase appCommonUserDataBase;
    public static AppDataBase appDataBase;

    public AppDataBase getAppDataBase() {
        return appDataBase;
    }

    public static void init(Context context, String dbpath) {
        // Closing the previous instance before reassigning lets init switch to another directory
        // without leaving the old database open.
        if (appDataBase != null) {
            appDataBase.close();
            appDataBase = null;
        }
        PNUtils.msg("dbpath:" + dbpath);
        // For dbpath "/x/y" the database file becomes "/x/y/database-tianchen".
        appDataBase = Room.databaseBuilder(context, AppDataBase.class, dbpath + File.separator + "database-tianchen").build();
    }

    public static void init(Context context) {
        PNUtils.msg("dbpath-user");
        // A bare name with no directory places the file in the app's default database folder.
        appCommonUserDataBase = Room.databaseBuilder(context, AppDataBase.class, "database-tianchen").build();
    }

    public static DbHelp getInstance() {
        if (dbHelp == null) {
            dbHelp = new DbHelp();
        }
        return dbHelp;
    }

    public static FilesDao getFilesDao() {
        return appDataBase.fileDao();
    }

    public static UserDao getUserDao() {
        return appCommonUserDataBase.userDao();
    }
}
