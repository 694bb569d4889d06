/*
 * Defines the concrete Room database behind AppDataBase, covering five tables: dirs, files,
 * UpFile, tasks and user. Room opens the database through the helper built in createOpenHelper.
 * Its delegate creates the tables on first use, drops them for destructive migrations and, after a
 * migration, compares each table with the expected schema. On every open it stores the connection
 * and starts the invalidation tracker; the tracker watches the same five tables. The two DAO
 * getters build their instance lazily, once per database object, and share it across threads.
 */
package com.tc.pbox.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tc.pbox.db.dao.FilesDao;
import com.tc.pbox.db.dao.FilesDao_Impl;
import com.tc.pbox.db.dao.UserDao;
import com.tc.pbox.db.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Lazily created and shared; volatile so a thread taking the unsynchronized fast path in fileDao
  // sees a fully constructed object.
  private volatile FilesDao _filesDao;

  // Same lazy, volatile scheme as _filesDao, read and written only through userDao.
  private volatile UserDao _userDao;

  // Builds the SQLite open helper that Room drives, wiring the schema-creation,
  // migration-validation and open hooks below into one callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version number is the schema version. RoomOpenHelper compares it with the
    // file's stored version to decide whether onCreate, a migration, or nothing runs. The two
    // strings passed after the delegate are the expected identity hash and a legacy hash, checked
    // against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the database file has no schema yet, or after dropAllTables during a
      // destructive migration. IF NOT EXISTS makes a repeated call harmless.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table uses an AUTOINCREMENT integer key. Primitive-typed fields map to NOT NULL
        // columns, and text or boxed fields map to nullable ones. validateMigration expects
        // exactly this split.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dirs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `dir` TEXT, `user_id` TEXT, `create_time` TEXT, `update_time` TEXT, `is_share` INTEGER NOT NULL, `file_type` TEXT, `fd` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `suffix` TEXT, `dir` TEXT, `size` INTEGER NOT NULL, `create_time` TEXT, `update_time` TEXT, `user_id` TEXT, `is_share` INTEGER NOT NULL, `file_type` TEXT, `md5` TEXT, `one` TEXT, `small_img` TEXT, `thumbnail_size` INTEGER NOT NULL, `thumbnail_md5` TEXT, `upload_type` INTEGER NOT NULL, `thumbnail_url` TEXT, `thumbnail_key` TEXT, `key` TEXT, `url` TEXT, `fd` INTEGER NOT NULL, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `box_device_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localid` INTEGER NOT NULL, `boxDeviceId` TEXT, `upload_type` INTEGER NOT NULL, `userid` TEXT, `isShare` INTEGER NOT NULL, `dir` TEXT, `md5` TEXT, `filetype` TEXT, `name` TEXT, `fd` INTEGER NOT NULL)");
        // Besides the task's own columns, tasks carries two prefixed groups, sqlfile_ and img_.
        // Every column in those groups is nullable, so a row can omit either group entirely.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`taskid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `is_uploadcheck` INTEGER NOT NULL, `fd` INTEGER NOT NULL, `preType` INTEGER NOT NULL, `destType` INTEGER NOT NULL, `isSaveAblum` INTEGER NOT NULL, `create_time` TEXT, `isCancel` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, `size` INTEGER NOT NULL, `realSize` INTEGER NOT NULL, `userid` TEXT, `boxDeviceId` TEXT, `state` INTEGER NOT NULL, `recordState` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `erro` TEXT, `isNeedPart` INTEGER NOT NULL, `doneTime` INTEGER NOT NULL, `img_url` TEXT, `start` INTEGER NOT NULL, `postion` INTEGER NOT NULL, `sum` INTEGER NOT NULL, `len` INTEGER NOT NULL, `lastLen` INTEGER NOT NULL, `reply` INTEGER NOT NULL, `parts` INTEGER NOT NULL, `prikey` BLOB, `recordParts` BLOB, `sqlfile_id` INTEGER, `sqlfile_name` TEXT, `sqlfile_suffix` TEXT, `sqlfile_dir` TEXT, `sqlfile_size` INTEGER, `sqlfile_create_time` TEXT, `sqlfile_update_time` TEXT, `sqlfile_user_id` TEXT, `sqlfile_is_share` INTEGER, `sqlfile_file_type` TEXT, `sqlfile_md5` TEXT, `sqlfile_one` TEXT, `sqlfile_small_img` TEXT, `sqlfile_thumbnail_size` INTEGER, `sqlfile_thumbnail_md5` TEXT, `sqlfile_upload_type` INTEGER, `sqlfile_thumbnail_url` TEXT, `sqlfile_thumbnail_key` TEXT, `sqlfile_key` TEXT, `sqlfile_url` TEXT, `sqlfile_fd` INTEGER, `sqlfile_type` INTEGER, `sqlfile_duration` INTEGER, `sqlfile_box_device_id` TEXT, `img_isShare` INTEGER, `img_bucket_id` TEXT, `img_bucket_display_name` TEXT, `img_videoId` INTEGER, `img_duration` INTEGER, `img_size` INTEGER, `img_thumbPath` TEXT, `img_createTime` TEXT, `img_mime_type` TEXT, `img_local_id` INTEGER, `img_imgsuffix` TEXT, `img_isNeedPart` INTEGER, `img__data` TEXT, `img_title` TEXT, `img_dest_dir` TEXT, `img_enCodeFilePath` TEXT, `img_create_time` TEXT, `img_media_type` INTEGER, `img_md5` TEXT, `img_file_type` TEXT, `img_isCheck` INTEGER, `img_smallImg` TEXT, `img_isStart` INTEGER, `img_isEnd` INTEGER, `img_postion` INTEGER, `img_sum` INTEGER, `img_len` INTEGER, `img_lastLen` INTEGER, `img_reply` INTEGER, `img_boxDeviceId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `box_device_id` TEXT, `sex` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `avatar` TEXT, `customer_id` INTEGER NOT NULL, `birth` TEXT, `user_name` TEXT, `nick_name` TEXT, `utime` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, `loginInfoDeviceBeans` TEXT, `deviceBeans` TEXT, `passwod` TEXT, `isCurrentManager` INTEGER NOT NULL)");
        // Room's bookkeeping table holds a single row, id 42. Its identity_hash must equal the
        // first string handed to RoomOpenHelper or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row if it exists. This matters after a destructive
        // rebuild, because dropAllTables does not drop room_master_table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d94f3bcc35d80c5b0fda521d975df4c5\")");
      }

      // Used for destructive migrations. It removes only the five entity tables, and
      // createAllTables then recreates them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dirs`");
        _db.execSQL("DROP TABLE IF EXISTS `files`");
        _db.execSQL("DROP TABLE IF EXISTS `UpFile`");
        _db.execSQL("DROP TABLE IF EXISTS `tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      // Called once, after createAllTables on a brand-new database, to forward the event to each
      // callback registered on the builder.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker initialises, because the tracker works through
        // this connection.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection so that writes to the five tables
        // notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes FTS content-sync triggers; none of the tables
      // declared here are FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations finish. It checks each table in turn, and the first mismatch
      // throws and stops the open. Each check builds the expected TableInfo and reads the real one
      // with TableInfo.read; equals compares the tables' columns, foreign keys and indices. Each
      // TableInfo.Column takes a name, a type, a not-null flag and a primary-key position, where 0
      // means the column is outside the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 9 matches the nine columns put below. The other tables follow the same pattern:
        // files 24, UpFile 11, tasks 85, user 16.
        final HashMap<String, TableInfo.Column> _columnsDirs = new HashMap<String, TableInfo.Column>(9);
        // id is NOT NULL and is column 1 of the primary key, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables.
        _columnsDirs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDirs.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDirs.put("dir", new TableInfo.Column("dir", "TEXT", false, 0));
        _columnsDirs.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsDirs.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
        _columnsDirs.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0));
        _columnsDirs.put("is_share", new TableInfo.Column("is_share", "INTEGER", true, 0));
        _columnsDirs.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0));
        _columnsDirs.put("fd", new TableInfo.Column("fd", "INTEGER", true, 0));
        // None of the tables declare foreign keys or indices, so both sets stay empty. An index
        // added by a migration alone would therefore fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDirs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDirs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDirs = new TableInfo("dirs", _columnsDirs, _foreignKeysDirs, _indicesDirs);
        final TableInfo _existingDirs = TableInfo.read(_db, "dirs");
        // A mismatch in any column's name, type, not-null flag or key position fails here. The
        // exception message prints both schemas for comparison.
        if (! _infoDirs.equals(_existingDirs)) {
          throw new IllegalStateException("Migration didn't properly handle dirs(com.tc.pbox.db.entity.SqlDirBean).\n"
                  + " Expected:\n" + _infoDirs + "\n"
                  + " Found:\n" + _existingDirs);
        }
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(24);
        _columnsFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFiles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFiles.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0));
        _columnsFiles.put("dir", new TableInfo.Column("dir", "TEXT", false, 0));
        _columnsFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsFiles.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
        _columnsFiles.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0));
        _columnsFiles.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsFiles.put("is_share", new TableInfo.Column("is_share", "INTEGER", true, 0));
        _columnsFiles.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0));
        _columnsFiles.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsFiles.put("one", new TableInfo.Column("one", "TEXT", false, 0));
        _columnsFiles.put("small_img", new TableInfo.Column("small_img", "TEXT", false, 0));
        _columnsFiles.put("thumbnail_size", new TableInfo.Column("thumbnail_size", "INTEGER", true, 0));
        _columnsFiles.put("thumbnail_md5", new TableInfo.Column("thumbnail_md5", "TEXT", false, 0));
        _columnsFiles.put("upload_type", new TableInfo.Column("upload_type", "INTEGER", true, 0));
        _columnsFiles.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0));
        _columnsFiles.put("thumbnail_key", new TableInfo.Column("thumbnail_key", "TEXT", false, 0));
        _columnsFiles.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsFiles.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFiles.put("fd", new TableInfo.Column("fd", "INTEGER", true, 0));
        _columnsFiles.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFiles.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsFiles.put("box_device_id", new TableInfo.Column("box_device_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final TableInfo _existingFiles = TableInfo.read(_db, "files");
        if (! _infoFiles.equals(_existingFiles)) {
          throw new IllegalStateException("Migration didn't properly handle files(com.tc.pbox.db.entity.SqlFileBean).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        final HashMap<String, TableInfo.Column> _columnsUpFile = new HashMap<String, TableInfo.Column>(11);
        _columnsUpFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUpFile.put("localid", new TableInfo.Column("localid", "INTEGER", true, 0));
        _columnsUpFile.put("boxDeviceId", new TableInfo.Column("boxDeviceId", "TEXT", false, 0));
        _columnsUpFile.put("upload_type", new TableInfo.Column("upload_type", "INTEGER", true, 0));
        _columnsUpFile.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsUpFile.put("isShare", new TableInfo.Column("isShare", "INTEGER", true, 0));
        _columnsUpFile.put("dir", new TableInfo.Column("dir", "TEXT", false, 0));
        _columnsUpFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsUpFile.put("filetype", new TableInfo.Column("filetype", "TEXT", false, 0));
        _columnsUpFile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUpFile.put("fd", new TableInfo.Column("fd", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpFile = new TableInfo("UpFile", _columnsUpFile, _foreignKeysUpFile, _indicesUpFile);
        final TableInfo _existingUpFile = TableInfo.read(_db, "UpFile");
        if (! _infoUpFile.equals(_existingUpFile)) {
          throw new IllegalStateException("Migration didn't properly handle UpFile(com.tc.pbox.db.entity.DoneFile).\n"
                  + " Expected:\n" + _infoUpFile + "\n"
                  + " Found:\n" + _existingUpFile);
        }
        // Sized for 85 entries: 31 task columns, 24 sqlfile_ columns and 30 img_ columns.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(85);
        _columnsTasks.put("taskid", new TableInfo.Column("taskid", "INTEGER", true, 1));
        _columnsTasks.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTasks.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTasks.put("is_uploadcheck", new TableInfo.Column("is_uploadcheck", "INTEGER", true, 0));
        _columnsTasks.put("fd", new TableInfo.Column("fd", "INTEGER", true, 0));
        _columnsTasks.put("preType", new TableInfo.Column("preType", "INTEGER", true, 0));
        _columnsTasks.put("destType", new TableInfo.Column("destType", "INTEGER", true, 0));
        _columnsTasks.put("isSaveAblum", new TableInfo.Column("isSaveAblum", "INTEGER", true, 0));
        _columnsTasks.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
        _columnsTasks.put("isCancel", new TableInfo.Column("isCancel", "INTEGER", true, 0));
        _columnsTasks.put("isEnd", new TableInfo.Column("isEnd", "INTEGER", true, 0));
        _columnsTasks.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsTasks.put("realSize", new TableInfo.Column("realSize", "INTEGER", true, 0));
        _columnsTasks.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsTasks.put("boxDeviceId", new TableInfo.Column("boxDeviceId", "TEXT", false, 0));
        _columnsTasks.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsTasks.put("recordState", new TableInfo.Column("recordState", "INTEGER", true, 0));
        _columnsTasks.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 0));
        _columnsTasks.put("erro", new TableInfo.Column("erro", "TEXT", false, 0));
        _columnsTasks.put("isNeedPart", new TableInfo.Column("isNeedPart", "INTEGER", true, 0));
        _columnsTasks.put("doneTime", new TableInfo.Column("doneTime", "INTEGER", true, 0));
        _columnsTasks.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0));
        _columnsTasks.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
        _columnsTasks.put("postion", new TableInfo.Column("postion", "INTEGER", true, 0));
        _columnsTasks.put("sum", new TableInfo.Column("sum", "INTEGER", true, 0));
        _columnsTasks.put("len", new TableInfo.Column("len", "INTEGER", true, 0));
        _columnsTasks.put("lastLen", new TableInfo.Column("lastLen", "INTEGER", true, 0));
        _columnsTasks.put("reply", new TableInfo.Column("reply", "INTEGER", true, 0));
        _columnsTasks.put("parts", new TableInfo.Column("parts", "INTEGER", true, 0));
        _columnsTasks.put("prikey", new TableInfo.Column("prikey", "BLOB", false, 0));
        _columnsTasks.put("recordParts", new TableInfo.Column("recordParts", "BLOB", false, 0));
        // sqlfile_id is nullable here although files.id is NOT NULL. The prefixed groups are
        // checked as nullable throughout.
        _columnsTasks.put("sqlfile_id", new TableInfo.Column("sqlfile_id", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_name", new TableInfo.Column("sqlfile_name", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_suffix", new TableInfo.Column("sqlfile_suffix", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_dir", new TableInfo.Column("sqlfile_dir", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_size", new TableInfo.Column("sqlfile_size", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_create_time", new TableInfo.Column("sqlfile_create_time", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_update_time", new TableInfo.Column("sqlfile_update_time", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_user_id", new TableInfo.Column("sqlfile_user_id", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_is_share", new TableInfo.Column("sqlfile_is_share", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_file_type", new TableInfo.Column("sqlfile_file_type", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_md5", new TableInfo.Column("sqlfile_md5", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_one", new TableInfo.Column("sqlfile_one", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_small_img", new TableInfo.Column("sqlfile_small_img", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_thumbnail_size", new TableInfo.Column("sqlfile_thumbnail_size", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_thumbnail_md5", new TableInfo.Column("sqlfile_thumbnail_md5", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_upload_type", new TableInfo.Column("sqlfile_upload_type", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_thumbnail_url", new TableInfo.Column("sqlfile_thumbnail_url", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_thumbnail_key", new TableInfo.Column("sqlfile_thumbnail_key", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_key", new TableInfo.Column("sqlfile_key", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_url", new TableInfo.Column("sqlfile_url", "TEXT", false, 0));
        _columnsTasks.put("sqlfile_fd", new TableInfo.Column("sqlfile_fd", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_type", new TableInfo.Column("sqlfile_type", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_duration", new TableInfo.Column("sqlfile_duration", "INTEGER", false, 0));
        _columnsTasks.put("sqlfile_box_device_id", new TableInfo.Column("sqlfile_box_device_id", "TEXT", false, 0));
        _columnsTasks.put("img_isShare", new TableInfo.Column("img_isShare", "INTEGER", false, 0));
        _columnsTasks.put("img_bucket_id", new TableInfo.Column("img_bucket_id", "TEXT", false, 0));
        _columnsTasks.put("img_bucket_display_name", new TableInfo.Column("img_bucket_display_name", "TEXT", false, 0));
        _columnsTasks.put("img_videoId", new TableInfo.Column("img_videoId", "INTEGER", false, 0));
        _columnsTasks.put("img_duration", new TableInfo.Column("img_duration", "INTEGER", false, 0));
        _columnsTasks.put("img_size", new TableInfo.Column("img_size", "INTEGER", false, 0));
        _columnsTasks.put("img_thumbPath", new TableInfo.Column("img_thumbPath", "TEXT", false, 0));
        _columnsTasks.put("img_createTime", new TableInfo.Column("img_createTime", "TEXT", false, 0));
        _columnsTasks.put("img_mime_type", new TableInfo.Column("img_mime_type", "TEXT", false, 0));
        _columnsTasks.put("img_local_id", new TableInfo.Column("img_local_id", "INTEGER", false, 0));
        _columnsTasks.put("img_imgsuffix", new TableInfo.Column("img_imgsuffix", "TEXT", false, 0));
        _columnsTasks.put("img_isNeedPart", new TableInfo.Column("img_isNeedPart", "INTEGER", false, 0));
        _columnsTasks.put("img__data", new TableInfo.Column("img__data", "TEXT", false, 0));
        _columnsTasks.put("img_title", new TableInfo.Column("img_title", "TEXT", false, 0));
        _columnsTasks.put("img_dest_dir", new TableInfo.Column("img_dest_dir", "TEXT", false, 0));
        _columnsTasks.put("img_enCodeFilePath", new TableInfo.Column("img_enCodeFilePath", "TEXT", false, 0));
        _columnsTasks.put("img_create_time", new TableInfo.Column("img_create_time", "TEXT", false, 0));
        _columnsTasks.put("img_media_type", new TableInfo.Column("img_media_type", "INTEGER", false, 0));
        _columnsTasks.put("img_md5", new TableInfo.Column("img_md5", "TEXT", false, 0));
        _columnsTasks.put("img_file_type", new TableInfo.Column("img_file_type", "TEXT", false, 0));
        _columnsTasks.put("img_isCheck", new TableInfo.Column("img_isCheck", "INTEGER", false, 0));
        _columnsTasks.put("img_smallImg", new TableInfo.Column("img_smallImg", "TEXT", false, 0));
        _columnsTasks.put("img_isStart", new TableInfo.Column("img_isStart", "INTEGER", false, 0));
        _columnsTasks.put("img_isEnd", new TableInfo.Column("img_isEnd", "INTEGER", false, 0));
        _columnsTasks.put("img_postion", new TableInfo.Column("img_postion", "INTEGER", false, 0));
        _columnsTasks.put("img_sum", new TableInfo.Column("img_sum", "INTEGER", false, 0));
        _columnsTasks.put("img_len", new TableInfo.Column("img_len", "INTEGER", false, 0));
        _columnsTasks.put("img_lastLen", new TableInfo.Column("img_lastLen", "INTEGER", false, 0));
        _columnsTasks.put("img_reply", new TableInfo.Column("img_reply", "INTEGER", false, 0));
        _columnsTasks.put("img_boxDeviceId", new TableInfo.Column("img_boxDeviceId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final TableInfo _existingTasks = TableInfo.read(_db, "tasks");
        if (! _infoTasks.equals(_existingTasks)) {
          throw new IllegalStateException("Migration didn't properly handle tasks(com.tc.pbox.upload.DownOrUploadTask).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(16);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("box_device_id", new TableInfo.Column("box_device_id", "TEXT", false, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsUser.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsUser.put("birth", new TableInfo.Column("birth", "TEXT", false, 0));
        _columnsUser.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsUser.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0));
        _columnsUser.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0));
        _columnsUser.put("loginInfoDeviceBeans", new TableInfo.Column("loginInfoDeviceBeans", "TEXT", false, 0));
        _columnsUser.put("deviceBeans", new TableInfo.Column("deviceBeans", "TEXT", false, 0));
        _columnsUser.put("passwod", new TableInfo.Column("passwod", "TEXT", false, 0));
        _columnsUser.put("isCurrentManager", new TableInfo.Column("isCurrentManager", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.tc.pbox.moudel.account.bean.UserBean).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "d94f3bcc35d80c5b0fda521d975df4c5", "4a3ee074513bc0c63bc6f7989b9c05e9");
    // The database file name comes from the Room builder configuration. A null name makes the
    // framework helper open an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so a custom SupportSQLiteOpenHelper.Factory set on
    // the builder is used here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the five tables for change tracking. There are no FTS shadow tables and no views, so
  // both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dirs","files","UpFile","tasks","user");
  }

  // Empties all five tables in one transaction, so either every table is cleared or none is. It
  // throws when called on the main thread unless the builder allowed main-thread queries. DELETE
  // leaves SQLite's AUTOINCREMENT counters in place, so new rows keep getting ids above the old
  // ones.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dirs`");
      _db.execSQL("DELETE FROM `files`");
      _db.execSQL("DELETE FROM `UpFile`");
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws; the data is committed only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file before VACUUM compacts
      // it. The cursor is closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller is already inside an outer
      // transaction, that transaction stays open after endTransaction and this step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the fast path reads the volatile field without a lock. The second null
  // check inside the synchronized block stops two threads from both constructing a FilesDao_Impl.
  @Override
  public FilesDao fileDao() {
    if (_filesDao != null) {
      return _filesDao;
    } else {
      synchronized(this) {
        if(_filesDao == null) {
          _filesDao = new FilesDao_Impl(this);
        }
        return _filesDao;
      }
    }
  }

  // Same double-checked scheme as fileDao, locking on the database object, so the two getters also
  // serialise with each other on first creation.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
