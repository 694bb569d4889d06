package com.tc.pbox.db.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.tc.pbox.db.dao.FilesDao;
import com.tc.pbox.db.dao.UserDao;
import com.tc.pbox.db.entity.DoneFile;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.upload.DownOrUploadTask;

/**
 * Schema version 2: folders, files, uploaded files, transfer tasks and users. Room's generated
 * AppDataBase_Impl builds it.
 */
@Database(entities = {SqlDirBean.class, SqlFileBean.class, DoneFile.class, DownOrUploadTask.class, UserBean.class}, version = 2, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract FilesDao fileDao();

    public abstract UserDao userDao();
}
