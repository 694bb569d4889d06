package com.tc.pbox.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.tc.pbox.db.entity.DoneFile;
import com.tc.pbox.db.entity.SqlDirBean;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.upload.DownOrUploadTask;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilesDao_Impl implements FilesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SqlFileBean> __insertionAdapterOfSqlFileBean;

  private final EntityInsertionAdapter<SqlDirBean> __insertionAdapterOfSqlDirBean;

  private final EntityInsertionAdapter<DownOrUploadTask> __insertionAdapterOfDownOrUploadTask;

  private final EntityInsertionAdapter<DoneFile> __insertionAdapterOfDoneFile;

  private final EntityDeletionOrUpdateAdapter<SqlDirBean> __deletionAdapterOfSqlDirBean;

  private final EntityDeletionOrUpdateAdapter<DownOrUploadTask> __deletionAdapterOfDownOrUploadTask;

  private final EntityDeletionOrUpdateAdapter<DownOrUploadTask> __updateAdapterOfDownOrUploadTask;

  private final SharedSQLiteStatement __preparedStmtOfClearDirs;

  private final SharedSQLiteStatement __preparedStmtOfClearTasks;

  private final SharedSQLiteStatement __preparedStmtOfClearFiles;

  private final SharedSQLiteStatement __preparedStmtOfClearDirs_1;

  private final SharedSQLiteStatement __preparedStmtOfClearDirs_2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUploadByDevice;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDoneFilesByDir;

  public FilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSqlFileBean = new EntityInsertionAdapter<SqlFileBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `files`(`id`,`name`,`suffix`,`dir`,`size`,`create_time`,`update_time`,`user_id`,`is_share`,`file_type`,`md5`,`one`,`small_img`,`thumbnail_size`,`thumbnail_md5`,`upload_type`,`thumbnail_url`,`thumbnail_key`,`key`,`url`,`fd`,`type`,`duration`,`box_device_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SqlFileBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.suffix == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.suffix);
        }
        if (value.dir == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dir);
        }
        stmt.bindLong(5, value.size);
        if (value.create_time == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.create_time);
        }
        if (value.update_time == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.update_time);
        }
        if (value.user_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.user_id);
        }
        stmt.bindLong(9, value.is_share);
        if (value.file_type == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.file_type);
        }
        if (value.md5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.md5);
        }
        if (value.one == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.one);
        }
        if (value.small_img == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.small_img);
        }
        stmt.bindLong(14, value.thumbnail_size);
        if (value.thumbnail_md5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.thumbnail_md5);
        }
        stmt.bindLong(16, value.upload_type);
        if (value.thumbnail_url == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.thumbnail_url);
        }
        if (value.thumbnail_key == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.thumbnail_key);
        }
        if (value.key == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.key);
        }
        if (value.url == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.url);
        }
        stmt.bindLong(21, value.fd);
        stmt.bindLong(22, value.type);
        stmt.bindLong(23, value.duration);
        if (value.box_device_id == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.box_device_id);
        }
      }
    };
    this.__insertionAdapterOfSqlDirBean = new EntityInsertionAdapter<SqlDirBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dirs`(`id`,`name`,`dir`,`user_id`,`create_time`,`update_time`,`is_share`,`file_type`,`fd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SqlDirBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.dir == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dir);
        }
        if (value.user_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.user_id);
        }
        if (value.create_time == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.create_time);
        }
        if (value.update_time == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.update_time);
        }
        stmt.bindLong(7, value.is_share);
        if (value.file_type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.file_type);
        }
        stmt.bindLong(9, value.fd);
      }
    };
    this.__insertionAdapterOfDownOrUploadTask = new EntityInsertionAdapter<DownOrUploadTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tasks`(`taskid`,`local_id`,`create_time`,`userid`,`boxDeviceId`,`type`,`destType`,`preType`,`size`,`doneTime`,`realSize`,`erro`,`img_url`,`recordState`,`parts`,`state`,`name`,`reply`,`start`,`postion`,`sum`,`len`,`lastLen`,`is_uploadcheck`,`isNeedPart`,`isCancel`,`prikey`,`isEnd`,`recordParts`,`isSaveAblum`,`fd`,`img_isShare`,`img_bucket_id`,`img_bucket_display_name`,`img_videoId`,`img_duration`,`img_size`,`img_thumbPath`,`img_createTime`,`img_mime_type`,`img_local_id`,`img_imgsuffix`,`img_isNeedPart`,`img__data`,`img_title`,`img_dest_dir`,`img_enCodeFilePath`,`img_create_time`,`img_media_type`,`img_md5`,`img_file_type`,`img_isCheck`,`img_smallImg`,`img_isStart`,`img_isEnd`,`img_postion`,`img_sum`,`img_len`,`img_lastLen`,`img_reply`,`img_boxDeviceId`,`sqlfile_id`,`sqlfile_name`,`sqlfile_suffix`,`sqlfile_dir`,`sqlfile_size`,`sqlfile_create_time`,`sqlfile_update_time`,`sqlfile_user_id`,`sqlfile_is_share`,`sqlfile_file_type`,`sqlfile_md5`,`sqlfile_one`,`sqlfile_small_img`,`sqlfile_thumbnail_size`,`sqlfile_thumbnail_md5`,`sqlfile_upload_type`,`sqlfile_thumbnail_url`,`sqlfile_thumbnail_key`,`sqlfile_key`,`sqlfile_url`,`sqlfile_fd`,`sqlfile_type`,`sqlfile_duration`,`sqlfile_box_device_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownOrUploadTask value) {
        stmt.bindLong(1, value.taskid);
        stmt.bindLong(2, value.local_id);
        if (value.create_time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.create_time);
        }
        if (value.userid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userid);
        }
        if (value.boxDeviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.boxDeviceId);
        }
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.destType);
        stmt.bindLong(8, value.preType);
        stmt.bindLong(9, value.size);
        stmt.bindLong(10, value.doneTime);
        stmt.bindLong(11, value.realSize);
        if (value.erro == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.erro);
        }
        if (value.img_url == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.img_url);
        }
        stmt.bindLong(14, value.recordState);
        stmt.bindLong(15, value.parts);
        stmt.bindLong(16, value.state);
        if (value.name == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.name);
        }
        stmt.bindLong(18, value.reply);
        stmt.bindLong(19, value.start);
        stmt.bindLong(20, value.postion);
        stmt.bindLong(21, value.sum);
        stmt.bindLong(22, value.len);
        stmt.bindLong(23, value.lastLen);
        final int _tmp;
        _tmp = value.is_uploadcheck ? 1 : 0;
        stmt.bindLong(24, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNeedPart ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCancel ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        if (value.prikey == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindBlob(27, value.prikey);
        }
        final int _tmp_3;
        _tmp_3 = value.isEnd ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        if (value.recordParts == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindBlob(29, value.recordParts);
        }
        final int _tmp_4;
        _tmp_4 = value.isSaveAblum ? 1 : 0;
        stmt.bindLong(30, _tmp_4);
        stmt.bindLong(31, value.fd);
        final AblumImageBean _tmpImageBean = value.imageBean;
        if(_tmpImageBean != null) {
          stmt.bindLong(32, _tmpImageBean.isShare);
          if (_tmpImageBean.bucket_id == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpImageBean.bucket_id);
          }
          if (_tmpImageBean.bucket_display_name == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpImageBean.bucket_display_name);
          }
          stmt.bindLong(35, _tmpImageBean.videoId);
          stmt.bindLong(36, _tmpImageBean.duration);
          stmt.bindLong(37, _tmpImageBean.size);
          if (_tmpImageBean.thumbPath == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpImageBean.thumbPath);
          }
          if (_tmpImageBean.createTime == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpImageBean.createTime);
          }
          if (_tmpImageBean.mime_type == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpImageBean.mime_type);
          }
          stmt.bindLong(41, _tmpImageBean.local_id);
          if (_tmpImageBean.imgsuffix == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpImageBean.imgsuffix);
          }
          final int _tmp_5;
          _tmp_5 = _tmpImageBean.isNeedPart ? 1 : 0;
          stmt.bindLong(43, _tmp_5);
          if (_tmpImageBean._data == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpImageBean._data);
          }
          if (_tmpImageBean.title == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpImageBean.title);
          }
          if (_tmpImageBean.dest_dir == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpImageBean.dest_dir);
          }
          if (_tmpImageBean.enCodeFilePath == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpImageBean.enCodeFilePath);
          }
          if (_tmpImageBean.create_time == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpImageBean.create_time);
          }
          stmt.bindLong(49, _tmpImageBean.media_type);
          if (_tmpImageBean.md5 == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpImageBean.md5);
          }
          if (_tmpImageBean.file_type == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpImageBean.file_type);
          }
          final int _tmp_6;
          _tmp_6 = _tmpImageBean.isCheck ? 1 : 0;
          stmt.bindLong(52, _tmp_6);
          if (_tmpImageBean.smallImg == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpImageBean.smallImg);
          }
          final int _tmp_7;
          _tmp_7 = _tmpImageBean.isStart ? 1 : 0;
          stmt.bindLong(54, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpImageBean.isEnd ? 1 : 0;
          stmt.bindLong(55, _tmp_8);
          stmt.bindLong(56, _tmpImageBean.postion);
          stmt.bindLong(57, _tmpImageBean.sum);
          stmt.bindLong(58, _tmpImageBean.len);
          stmt.bindLong(59, _tmpImageBean.lastLen);
          stmt.bindLong(60, _tmpImageBean.reply);
          if (_tmpImageBean.boxDeviceId == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpImageBean.boxDeviceId);
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
        }
        final SqlFileBean _tmpSqlFileBean = value.sqlFileBean;
        if(_tmpSqlFileBean != null) {
          stmt.bindLong(62, _tmpSqlFileBean.id);
          if (_tmpSqlFileBean.name == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmpSqlFileBean.name);
          }
          if (_tmpSqlFileBean.suffix == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmpSqlFileBean.suffix);
          }
          if (_tmpSqlFileBean.dir == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpSqlFileBean.dir);
          }
          stmt.bindLong(66, _tmpSqlFileBean.size);
          if (_tmpSqlFileBean.create_time == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindString(67, _tmpSqlFileBean.create_time);
          }
          if (_tmpSqlFileBean.update_time == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _tmpSqlFileBean.update_time);
          }
          if (_tmpSqlFileBean.user_id == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _tmpSqlFileBean.user_id);
          }
          stmt.bindLong(70, _tmpSqlFileBean.is_share);
          if (_tmpSqlFileBean.file_type == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindString(71, _tmpSqlFileBean.file_type);
          }
          if (_tmpSqlFileBean.md5 == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _tmpSqlFileBean.md5);
          }
          if (_tmpSqlFileBean.one == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _tmpSqlFileBean.one);
          }
          if (_tmpSqlFileBean.small_img == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpSqlFileBean.small_img);
          }
          stmt.bindLong(75, _tmpSqlFileBean.thumbnail_size);
          if (_tmpSqlFileBean.thumbnail_md5 == null) {
            stmt.bindNull(76);
          } else {
            stmt.bindString(76, _tmpSqlFileBean.thumbnail_md5);
          }
          stmt.bindLong(77, _tmpSqlFileBean.upload_type);
          if (_tmpSqlFileBean.thumbnail_url == null) {
            stmt.bindNull(78);
          } else {
            stmt.bindString(78, _tmpSqlFileBean.thumbnail_url);
          }
          if (_tmpSqlFileBean.thumbnail_key == null) {
            stmt.bindNull(79);
          } else {
            stmt.bindString(79, _tmpSqlFileBean.thumbnail_key);
          }
          if (_tmpSqlFileBean.key == null) {
            stmt.bindNull(80);
          } else {
            stmt.bindString(80, _tmpSqlFileBean.key);
          }
          if (_tmpSqlFileBean.url == null) {
            stmt.bindNull(81);
          } else {
            stmt.bindString(81, _tmpSqlFileBean.url);
          }
          stmt.bindLong(82, _tmpSqlFileBean.fd);
          stmt.bindLong(83, _tmpSqlFileBean.type);
          stmt.bindLong(84, _tmpSqlFileBean.duration);
          if (_tmpSqlFileBean.box_device_id == null) {
            stmt.bindNull(85);
          } else {
            stmt.bindString(85, _tmpSqlFileBean.box_device_id);
          }
        } else {
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
      }
    };
    this.__insertionAdapterOfDoneFile = new EntityInsertionAdapter<DoneFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UpFile`(`id`,`localid`,`boxDeviceId`,`upload_type`,`userid`,`isShare`,`dir`,`md5`,`filetype`,`name`,`fd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoneFile value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.localid);
        if (value.boxDeviceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.boxDeviceId);
        }
        stmt.bindLong(4, value.upload_type);
        if (value.userid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userid);
        }
        stmt.bindLong(6, value.isShare);
        if (value.dir == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dir);
        }
        if (value.md5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.md5);
        }
        if (value.filetype == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.filetype);
        }
        if (value.name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.name);
        }
        stmt.bindLong(11, value.fd);
      }
    };
    this.__deletionAdapterOfSqlDirBean = new EntityDeletionOrUpdateAdapter<SqlDirBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dirs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SqlDirBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfDownOrUploadTask = new EntityDeletionOrUpdateAdapter<DownOrUploadTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tasks` WHERE `taskid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownOrUploadTask value) {
        stmt.bindLong(1, value.taskid);
      }
    };
    this.__updateAdapterOfDownOrUploadTask = new EntityDeletionOrUpdateAdapter<DownOrUploadTask>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tasks` SET `taskid` = ?,`local_id` = ?,`create_time` = ?,`userid` = ?,`boxDeviceId` = ?,`type` = ?,`destType` = ?,`preType` = ?,`size` = ?,`doneTime` = ?,`realSize` = ?,`erro` = ?,`img_url` = ?,`recordState` = ?,`parts` = ?,`state` = ?,`name` = ?,`reply` = ?,`start` = ?,`postion` = ?,`sum` = ?,`len` = ?,`lastLen` = ?,`is_uploadcheck` = ?,`isNeedPart` = ?,`isCancel` = ?,`prikey` = ?,`isEnd` = ?,`recordParts` = ?,`isSaveAblum` = ?,`fd` = ?,`img_isShare` = ?,`img_bucket_id` = ?,`img_bucket_display_name` = ?,`img_videoId` = ?,`img_duration` = ?,`img_size` = ?,`img_thumbPath` = ?,`img_createTime` = ?,`img_mime_type` = ?,`img_local_id` = ?,`img_imgsuffix` = ?,`img_isNeedPart` = ?,`img__data` = ?,`img_title` = ?,`img_dest_dir` = ?,`img_enCodeFilePath` = ?,`img_create_time` = ?,`img_media_type` = ?,`img_md5` = ?,`img_file_type` = ?,`img_isCheck` = ?,`img_smallImg` = ?,`img_isStart` = ?,`img_isEnd` = ?,`img_postion` = ?,`img_sum` = ?,`img_len` = ?,`img_lastLen` = ?,`img_reply` = ?,`img_boxDeviceId` = ?,`sqlfile_id` = ?,`sqlfile_name` = ?,`sqlfile_suffix` = ?,`sqlfile_dir` = ?,`sqlfile_size` = ?,`sqlfile_create_time` = ?,`sqlfile_update_time` = ?,`sqlfile_user_id` = ?,`sqlfile_is_share` = ?,`sqlfile_file_type` = ?,`sqlfile_md5` = ?,`sqlfile_one` = ?,`sqlfile_small_img` = ?,`sqlfile_thumbnail_size` = ?,`sqlfile_thumbnail_md5` = ?,`sqlfile_upload_type` = ?,`sqlfile_thumbnail_url` = ?,`sqlfile_thumbnail_key` = ?,`sqlfile_key` = ?,`sqlfile_url` = ?,`sqlfile_fd` = ?,`sqlfile_type` = ?,`sqlfile_duration` = ?,`sqlfile_box_device_id` = ? WHERE `taskid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownOrUploadTask value) {
        stmt.bindLong(1, value.taskid);
        stmt.bindLong(2, value.local_id);
        if (value.create_time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.create_time);
        }
        if (value.userid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userid);
        }
        if (value.boxDeviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.boxDeviceId);
        }
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.destType);
        stmt.bindLong(8, value.preType);
        stmt.bindLong(9, value.size);
        stmt.bindLong(10, value.doneTime);
        stmt.bindLong(11, value.realSize);
        if (value.erro == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.erro);
        }
        if (value.img_url == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.img_url);
        }
        stmt.bindLong(14, value.recordState);
        stmt.bindLong(15, value.parts);
        stmt.bindLong(16, value.state);
        if (value.name == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.name);
        }
        stmt.bindLong(18, value.reply);
        stmt.bindLong(19, value.start);
        stmt.bindLong(20, value.postion);
        stmt.bindLong(21, value.sum);
        stmt.bindLong(22, value.len);
        stmt.bindLong(23, value.lastLen);
        final int _tmp;
        _tmp = value.is_uploadcheck ? 1 : 0;
        stmt.bindLong(24, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNeedPart ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCancel ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        if (value.prikey == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindBlob(27, value.prikey);
        }
        final int _tmp_3;
        _tmp_3 = value.isEnd ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        if (value.recordParts == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindBlob(29, value.recordParts);
        }
        final int _tmp_4;
        _tmp_4 = value.isSaveAblum ? 1 : 0;
        stmt.bindLong(30, _tmp_4);
        stmt.bindLong(31, value.fd);
        final AblumImageBean _tmpImageBean = value.imageBean;
        if(_tmpImageBean != null) {
          stmt.bindLong(32, _tmpImageBean.isShare);
          if (_tmpImageBean.bucket_id == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpImageBean.bucket_id);
          }
          if (_tmpImageBean.bucket_display_name == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpImageBean.bucket_display_name);
          }
          stmt.bindLong(35, _tmpImageBean.videoId);
          stmt.bindLong(36, _tmpImageBean.duration);
          stmt.bindLong(37, _tmpImageBean.size);
          if (_tmpImageBean.thumbPath == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpImageBean.thumbPath);
          }
          if (_tmpImageBean.createTime == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpImageBean.createTime);
          }
          if (_tmpImageBean.mime_type == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpImageBean.mime_type);
          }
          stmt.bindLong(41, _tmpImageBean.local_id);
          if (_tmpImageBean.imgsuffix == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpImageBean.imgsuffix);
          }
          final int _tmp_5;
          _tmp_5 = _tmpImageBean.isNeedPart ? 1 : 0;
          stmt.bindLong(43, _tmp_5);
          if (_tmpImageBean._data == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpImageBean._data);
          }
          if (_tmpImageBean.title == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpImageBean.title);
          }
          if (_tmpImageBean.dest_dir == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpImageBean.dest_dir);
          }
          if (_tmpImageBean.enCodeFilePath == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpImageBean.enCodeFilePath);
          }
          if (_tmpImageBean.create_time == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpImageBean.create_time);
          }
          stmt.bindLong(49, _tmpImageBean.media_type);
          if (_tmpImageBean.md5 == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpImageBean.md5);
          }
          if (_tmpImageBean.file_type == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpImageBean.file_type);
          }
          final int _tmp_6;
          _tmp_6 = _tmpImageBean.isCheck ? 1 : 0;
          stmt.bindLong(52, _tmp_6);
          if (_tmpImageBean.smallImg == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpImageBean.smallImg);
          }
          final int _tmp_7;
          _tmp_7 = _tmpImageBean.isStart ? 1 : 0;
          stmt.bindLong(54, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpImageBean.isEnd ? 1 : 0;
          stmt.bindLong(55, _tmp_8);
          stmt.bindLong(56, _tmpImageBean.postion);
          stmt.bindLong(57, _tmpImageBean.sum);
          stmt.bindLong(58, _tmpImageBean.len);
          stmt.bindLong(59, _tmpImageBean.lastLen);
          stmt.bindLong(60, _tmpImageBean.reply);
          if (_tmpImageBean.boxDeviceId == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpImageBean.boxDeviceId);
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
        }
        final SqlFileBean _tmpSqlFileBean = value.sqlFileBean;
        if(_tmpSqlFileBean != null) {
          stmt.bindLong(62, _tmpSqlFileBean.id);
          if (_tmpSqlFileBean.name == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmpSqlFileBean.name);
          }
          if (_tmpSqlFileBean.suffix == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmpSqlFileBean.suffix);
          }
          if (_tmpSqlFileBean.dir == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpSqlFileBean.dir);
          }
          stmt.bindLong(66, _tmpSqlFileBean.size);
          if (_tmpSqlFileBean.create_time == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindString(67, _tmpSqlFileBean.create_time);
          }
          if (_tmpSqlFileBean.update_time == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _tmpSqlFileBean.update_time);
          }
          if (_tmpSqlFileBean.user_id == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _tmpSqlFileBean.user_id);
          }
          stmt.bindLong(70, _tmpSqlFileBean.is_share);
          if (_tmpSqlFileBean.file_type == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindString(71, _tmpSqlFileBean.file_type);
          }
          if (_tmpSqlFileBean.md5 == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _tmpSqlFileBean.md5);
          }
          if (_tmpSqlFileBean.one == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _tmpSqlFileBean.one);
          }
          if (_tmpSqlFileBean.small_img == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpSqlFileBean.small_img);
          }
          stmt.bindLong(75, _tmpSqlFileBean.thumbnail_size);
          if (_tmpSqlFileBean.thumbnail_md5 == null) {
            stmt.bindNull(76);
          } else {
            stmt.bindString(76, _tmpSqlFileBean.thumbnail_md5);
          }
          stmt.bindLong(77, _tmpSqlFileBean.upload_type);
          if (_tmpSqlFileBean.thumbnail_url == null) {
            stmt.bindNull(78);
          } else {
            stmt.bindString(78, _tmpSqlFileBean.thumbnail_url);
          }
          if (_tmpSqlFileBean.thumbnail_key == null) {
            stmt.bindNull(79);
          } else {
            stmt.bindString(79, _tmpSqlFileBean.thumbnail_key);
          }
          if (_tmpSqlFileBean.key == null) {
            stmt.bindNull(80);
          } else {
            stmt.bindString(80, _tmpSqlFileBean.key);
          }
          if (_tmpSqlFileBean.url == null) {
            stmt.bindNull(81);
          } else {
            stmt.bindString(81, _tmpSqlFileBean.url);
          }
          stmt.bindLong(82, _tmpSqlFileBean.fd);
          stmt.bindLong(83, _tmpSqlFileBean.type);
          stmt.bindLong(84, _tmpSqlFileBean.duration);
          if (_tmpSqlFileBean.box_device_id == null) {
            stmt.bindNull(85);
          } else {
            stmt.bindString(85, _tmpSqlFileBean.box_device_id);
          }
        } else {
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
        stmt.bindLong(86, value.taskid);
      }
    };
    this.__preparedStmtOfClearDirs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dirs where fd=? ";
        return _query;
      }
    };
    this.__preparedStmtOfClearTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks";
        return _query;
      }
    };
    this.__preparedStmtOfClearFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM files Where is_share=? ";
        return _query;
      }
    };
    this.__preparedStmtOfClearDirs_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dirs";
        return _query;
      }
    };
    this.__preparedStmtOfClearDirs_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dirs where dir like ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks Where boxDeviceId=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upfile Where fd=? and upload_type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUploadByDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upfile Where boxDeviceId=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveDoneFilesByDir = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM upfile WHERE dir like ?";
        return _query;
      }
    };
  }

  @Override
  public long insertFile(final SqlFileBean files) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSqlFileBean.insertAndReturnId(files);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFile(final List<SqlFileBean> files) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSqlFileBean.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDir(final SqlDirBean sqlDirBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSqlDirBean.insert(sqlDirBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDir(final List<SqlDirBean> sqlDirBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSqlDirBean.insert(sqlDirBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTask(final DownOrUploadTask downOrUploadTask) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownOrUploadTask.insertAndReturnId(downOrUploadTask);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long setFileUpLoad(final DoneFile doneFile) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDoneFile.insertAndReturnId(doneFile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDir(final SqlDirBean sqlDirBean) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSqlDirBean.handle(sqlDirBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTask(final List<DownOrUploadTask> downOrUploadTasks) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDownOrUploadTask.handleMultiple(downOrUploadTasks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(final DownOrUploadTask downOrUploadTask) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDownOrUploadTask.handle(downOrUploadTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(final List<DownOrUploadTask> downOrUploadTasks) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDownOrUploadTask.handleMultiple(downOrUploadTasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDirs(final int fd) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDirs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fd);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDirs.release(_stmt);
    }
  }

  @Override
  public void clearTasks() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTasks.release(_stmt);
    }
  }

  @Override
  public void clearFiles(final int isShare) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFiles.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isShare);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFiles.release(_stmt);
    }
  }

  @Override
  public void clearDirs() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDirs_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDirs_1.release(_stmt);
    }
  }

  @Override
  public void clearDirs(final String Pattern) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDirs_2.acquire();
    int _argIndex = 1;
    if (Pattern == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Pattern);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDirs_2.release(_stmt);
    }
  }

  @Override
  public void deleteList(final String boxDeviceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteList.acquire();
    int _argIndex = 1;
    if (boxDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, boxDeviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteList.release(_stmt);
    }
  }

  @Override
  public void deleteUpload(final int fd, final int upload_type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fd);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, upload_type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpload.release(_stmt);
    }
  }

  @Override
  public void deleteUploadByDevice(final String boxDeviceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploadByDevice.acquire();
    int _argIndex = 1;
    if (boxDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, boxDeviceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploadByDevice.release(_stmt);
    }
  }

  @Override
  public void removeDoneFilesByDir(final String uuid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDoneFilesByDir.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveDoneFilesByDir.release(_stmt);
    }
  }

  @Override
  public List<SqlFileBean> queryAllFiles(final String userid) {
    final String _sql = "SELECT * FROM files WHERE user_id=? order by create_time  desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryByMD5(final String userid, final String MD5) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and md5=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (MD5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, MD5);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFileByDirAndName(final String userid, final String dir) {
    final String _sql = "select * from files  where user_id=? and dir=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirByDirAndName(final String userid, final String dir,
      final String name) {
    final String _sql = "select * from dirs  where user_id=? and dir=? and name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByDir(final String userid, final String dir) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir =?  order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByDirAndUploadType(final String userid, final String dir,
      final int upload_type) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir =? and upload_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByDirName(final String userid, final String dir) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir =? order by name ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByDirDesc(final String userid, final String dir) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir =? order by create_time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByDirNameDesc(final String userid, final String dir) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir =? order by name  desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByFileType(final String userid, final String fileType,
      final String diskPath) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and file_type =?  and dir like ? order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByFileTypeName(final String userid, final String fileType,
      final String diskPath) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and file_type =? and dir like ? order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByFileTypeTimeDesc(final String userid, final String fileType,
      final String diskPath) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and file_type =?  and dir like ? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByFileTypeNameDesc(final String userid, final String fileType,
      final String diskPath) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and file_type =? and dir like ? order by name desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryAllFiles(final int isShare) {
    final String _sql = "SELECT * FROM files WHERE is_share=? order by create_time  desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryAllDir(final String userid) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryAllDirDesc(final String userid) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=?  order by create_time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryAllDirName(final String userid) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=?  order by name  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryAllDirNameDesc(final String userid) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=?  order by name desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirListByDir(final String userid, final String dir) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? and dir=? order by create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirListByDirDesc(final String userid, final String dir) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? and dir=?  order by create_time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirListByDirName(final String userid, final String dir) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? and dir=?  order by name  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirListByDirNameDesc(final String userid, final String dir) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? and dir=?  order by name  desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesContainDir(final String userid, final String dir) {
    final String _sql = "SELECT * FROM files WHERE user_id=? and dir like ?  order by create_time  desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlDirBean> queryDirsContainPattern(final String userid, final String dir,
      final String pattern) {
    final String _sql = "SELECT * FROM dirs WHERE user_id=? and  dir like ? and name like ?  escape '/' order by create_time  desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 3;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<SqlDirBean> _result = new ArrayList<SqlDirBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlDirBean _item;
        _item = new SqlDirBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesContainPattern(final String userid, final String dir,
      final String pattern) {
    final String _sql = "SELECT * FROM files WHERE is_share=0 and user_id=? and  dir!='/文件备份'and dir like ? and   name like ? escape '/'  order by create_time  desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 3;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByDateDesc(final String userid, final String startTime,
      final String endTime, final int isShare, final String diskPath) {
    final String _sql = "select * from files WHERE  datetime(update_time) between datetime(?) and datetime(?) and user_id=?  and is_share=? and  dir like ?  and dir not like '%/#lorvelix@20190731#/%'  and dir not like '%/#lorvelix@20190731#'  order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 3;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 5;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByDate(final String userid, final String diskPath,
      final String startTime, final int isShare, final String endTime) {
    final String _sql = "select * from files WHERE user_id=?  and is_share=? and dir like ?  and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and  datetime(create_time) between datetime(?) and datetime(?) order by create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    _argIndex = 4;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 5;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByFileTypeDesc(final String userid,
      final String diskPath, final String fileType, final String startTime, final int isShare,
      final String endTime) {
    final String _sql = "select * from files WHERE user_id=?  and is_share=? and dir like ? and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and   file_type=? and  datetime(create_time) between datetime(?) and datetime(?) order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    _argIndex = 4;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 5;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 6;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByFileType(final String userid, final String fileType,
      final String diskPath, final String startTime, final int isShare, final String endTime) {
    final String _sql = "select * from files WHERE user_id=?  and is_share=?  and file_type=? and dir like ? and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  and  datetime(create_time) between datetime(?) and datetime(?) order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 4;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    _argIndex = 5;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 6;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByFileType1(final String fileType,
      final String startTime, final String endTime, final int isShare) {
    final String _sql = "select * from files WHERE is_share=?  and file_type=? and datetime(update_time) between datetime(?)  and datetime(?)  and is_share=? order by fd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByFileTypeDesc1(final String fileType,
      final String startTime, final String endTime, final int isShare) {
    final String _sql = "select * from files WHERE is_share=?  and file_type=? and datetime(update_time) between datetime(?) and datetime(?) and is_share=? order by fd desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 2;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 3;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByDate1(final String startTime, final String endTime,
      final int isShare) {
    final String _sql = "select * from files WHERE  is_share=? and datetime(create_time) between datetime(?)  and datetime(?) and is_share=? order by fd ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 2;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 3;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryImgAndVideosByDateDesc1(final String startTime,
      final String endTime, final int isShare) {
    final String _sql = "select * from files WHERE  datetime(create_time) between datetime(?) and datetime(?) and is_share=?   order by fd desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesByLastTen() {
    final String _sql = "select * from files WHERE is_share=1   order by update_time desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryDateByFiles(final String userid, final int isShare,
      final String diskPath) {
    final String _sql = "select create_time from files WHERE user_id=?  and is_share=? and dir like ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryDateByFilesDesc(final String userid, final int isShare,
      final String diskPath) {
    final String _sql = "select create_time from files WHERE user_id=?  and is_share=? and dir like ?  and dir not like '%/#lorvelix@20190731#/%' and dir not like '%/#lorvelix@20190731#'  order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (diskPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, diskPath);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFamilyAblum(final String userid, final String file_type) {
    final String _sql = "select * from files WHERE user_id=? and file_type=? order by create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (file_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file_type);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesIsHaveUp(final String md5, final String userid) {
    final String _sql = "SELECT * FROM files WHERE md5=? and user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 2;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SqlFileBean> queryFilesIsHaveUp(final String md5, final String userid,
      final int isShare) {
    final String _sql = "SELECT * FROM files WHERE md5=? and user_id=? and is_share=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 2;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final List<SqlFileBean> _result = new ArrayList<SqlFileBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SqlFileBean _item;
        _item = new SqlFileBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.suffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        _item.is_share = _cursor.getInt(_cursorIndexOfIsShare);
        _item.file_type = _cursor.getString(_cursorIndexOfFileType);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.one = _cursor.getString(_cursorIndexOfOne);
        _item.small_img = _cursor.getString(_cursorIndexOfSmallImg);
        _item.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
        _item.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryDateByFiles1(final int isShare) {
    final String _sql = "select create_time from files WHERE  is_share=? order by create_time ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryDateByFiles1BytimeDesc(final int isShare) {
    final String _sql = "select create_time from files WHERE  is_share=? order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> isUping(final int localId, final int isShare, final String fileType,
      final String userId, final String boxDeviceId, final String dir, final int preType,
      final int upload_type) {
    final String _sql = "select * from tasks where  local_id=? and img_isShare=? and img_file_type=? and userid=? and boxDeviceId=? and preType=? and img_dest_dir=? and destType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, preType);
    _argIndex = 7;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> getTask(final String dir, final int isShare, final String md5,
      final String userId, final String boxDeviceId) {
    final String _sql = "select * from tasks where  sqlfile_dir=? and sqlfile_is_share=? and sqlfile_md5=? and userid=? and boxDeviceId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 3;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> isDowning(final int fd, final String userId,
      final String boxDeviceId, final int upload_type) {
    final String _sql = "select * from tasks where  fd=? and  userid=? and boxDeviceId=? and destType=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fd);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoneFile> isHave(final int isShare, final int localId, final String userId,
      final String boxDeviceId, final String fileType, final int upload_type) {
    final String _sql = "select * from UpFile where  isShare=? and localid=? and userid=? and boxDeviceId=? and filetype=? and upload_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 2;
    _statement.bindLong(_argIndex, localId);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    _argIndex = 5;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalid = CursorUtil.getColumnIndexOrThrow(_cursor, "localid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<DoneFile> _result = new ArrayList<DoneFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneFile _item;
        _item = new DoneFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.localid = _cursor.getInt(_cursorIndexOfLocalid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.isShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.filetype = _cursor.getString(_cursorIndexOfFiletype);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoneFile> isCanUp(final int isShare, final int localId, final String userId,
      final String boxDeviceId, final String fileType, final String dir, final int upload_type) {
    final String _sql = "select * from UpFile where  isShare=? and localid=? and userid=? and  boxDeviceId=? and filetype=? and dir=? and upload_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isShare);
    _argIndex = 2;
    _statement.bindLong(_argIndex, localId);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    _argIndex = 5;
    if (fileType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileType);
    }
    _argIndex = 6;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalid = CursorUtil.getColumnIndexOrThrow(_cursor, "localid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<DoneFile> _result = new ArrayList<DoneFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneFile _item;
        _item = new DoneFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.localid = _cursor.getInt(_cursorIndexOfLocalid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.isShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.filetype = _cursor.getString(_cursorIndexOfFiletype);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryDowningTaskByPattern(final String pattern) {
    final String _sql = "select * from tasks where state!=2 and type=1 and name like ? order by taskid desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryDowningTask(final String userid, final String deviceId) {
    final String _sql = "select * from tasks where state!=2 and type=1 and preType=0 and userid=? and boxDeviceId=?  order by taskid desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryDownloadDoneTaskByPattern(final String pattern) {
    final String _sql = "select * from tasks where state=2 and type=1 and name like ? order by doneTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryDownloadDoneTask(final String userid, final String deviceId,
      final int upload_type) {
    final String _sql = "select * from tasks where state=2 and type=1 and preType=0 and userid=? and boxDeviceId=? and destType=?  order by doneTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryUpingTaskByPattern(final String pattern) {
    final String _sql = "select * from tasks where state!=2 and type=0 and name like ? order by taskid desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryUpingTask(final String userid, final String deviceId,
      final int preType, final int upload_type) {
    final String _sql = "select * from tasks where state!=2 and type=0  and userid=? and preType=? and boxDeviceId=? and destType=? order by taskid  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, preType);
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryIsPalyingTask(final String userid, final String deviceId) {
    final String _sql = "select * from tasks where state!=2 and type=0 and userid=? and boxDeviceId=?    order by taskid  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryAllUpingTask(final String userid, final String deviceId) {
    final String _sql = "select * from tasks where state!=2 and type=0  and userid=?  and boxDeviceId=? order by taskid  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryUpDoneTaskByPattern(final String pattern) {
    final String _sql = "select * from tasks where state=2 and type=0 and name like ? order by doneTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryUpDoneTask(final String userid, final String deviceId,
      final int preType, final int upload_type) {
    final String _sql = "select * from tasks where state=2 and type=0  and userid=? and boxDeviceId=?  and preType=? and destType=? order by doneTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, preType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryTasksByLocalId(final int localid, final int preType,
      final String deviceId) {
    final String _sql = "select * from tasks  WHERE local_id=? and preType=? and boxDeviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, preType);
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryTasksByTaskId(final int taskid) {
    final String _sql = "select * from tasks  WHERE taskid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskid);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownOrUploadTask> queryAllTask(final String userid, final String deviceId) {
    final String _sql = "select * from tasks  where userid=? and boxDeviceId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "taskid");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "destType");
      final int _cursorIndexOfPreType = CursorUtil.getColumnIndexOrThrow(_cursor, "preType");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "doneTime");
      final int _cursorIndexOfRealSize = CursorUtil.getColumnIndexOrThrow(_cursor, "realSize");
      final int _cursorIndexOfErro = CursorUtil.getColumnIndexOrThrow(_cursor, "erro");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfRecordState = CursorUtil.getColumnIndexOrThrow(_cursor, "recordState");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "reply");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfPostion = CursorUtil.getColumnIndexOrThrow(_cursor, "postion");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "len");
      final int _cursorIndexOfLastLen = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLen");
      final int _cursorIndexOfIsUploadcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_uploadcheck");
      final int _cursorIndexOfIsNeedPart = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedPart");
      final int _cursorIndexOfIsCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancel");
      final int _cursorIndexOfPrikey = CursorUtil.getColumnIndexOrThrow(_cursor, "prikey");
      final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
      final int _cursorIndexOfRecordParts = CursorUtil.getColumnIndexOrThrow(_cursor, "recordParts");
      final int _cursorIndexOfIsSaveAblum = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaveAblum");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isShare");
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_id");
      final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "img_bucket_display_name");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "img_videoId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "img_duration");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_thumbPath");
      final int _cursorIndexOfCreateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_createTime");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_mime_type");
      final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_local_id");
      final int _cursorIndexOfImgsuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "img_imgsuffix");
      final int _cursorIndexOfIsNeedPart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isNeedPart");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "img__data");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "img_title");
      final int _cursorIndexOfDestDir = CursorUtil.getColumnIndexOrThrow(_cursor, "img_dest_dir");
      final int _cursorIndexOfEnCodeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_enCodeFilePath");
      final int _cursorIndexOfCreateTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_create_time");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_media_type");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_file_type");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isCheck");
      final int _cursorIndexOfSmallImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img_smallImg");
      final int _cursorIndexOfIsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isStart");
      final int _cursorIndexOfIsEnd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_isEnd");
      final int _cursorIndexOfPostion_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_postion");
      final int _cursorIndexOfSum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_sum");
      final int _cursorIndexOfLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_len");
      final int _cursorIndexOfLastLen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_lastLen");
      final int _cursorIndexOfReply_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_reply");
      final int _cursorIndexOfBoxDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_boxDeviceId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_name");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_suffix");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_dir");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_size");
      final int _cursorIndexOfCreateTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_update_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_user_id");
      final int _cursorIndexOfIsShare_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_is_share");
      final int _cursorIndexOfFileType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_file_type");
      final int _cursorIndexOfMd5_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_md5");
      final int _cursorIndexOfOne = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_one");
      final int _cursorIndexOfSmallImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_small_img");
      final int _cursorIndexOfThumbnailSize = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_size");
      final int _cursorIndexOfThumbnailMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_md5");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_upload_type");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_url");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_thumbnail_key");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_url");
      final int _cursorIndexOfFd_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_fd");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_type");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_duration");
      final int _cursorIndexOfBoxDeviceId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sqlfile_box_device_id");
      final List<DownOrUploadTask> _result = new ArrayList<DownOrUploadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownOrUploadTask _item;
        final AblumImageBean _tmpImageBean;
        if (! (_cursor.isNull(_cursorIndexOfIsShare) && _cursor.isNull(_cursorIndexOfBucketId) && _cursor.isNull(_cursorIndexOfBucketDisplayName) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSize_1) && _cursor.isNull(_cursorIndexOfThumbPath) && _cursor.isNull(_cursorIndexOfCreateTime_1) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfImgsuffix) && _cursor.isNull(_cursorIndexOfIsNeedPart_1) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDestDir) && _cursor.isNull(_cursorIndexOfEnCodeFilePath) && _cursor.isNull(_cursorIndexOfCreateTime_2) && _cursor.isNull(_cursorIndexOfMediaType) && _cursor.isNull(_cursorIndexOfMd5) && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfIsCheck) && _cursor.isNull(_cursorIndexOfSmallImg) && _cursor.isNull(_cursorIndexOfIsStart) && _cursor.isNull(_cursorIndexOfIsEnd_1) && _cursor.isNull(_cursorIndexOfPostion_1) && _cursor.isNull(_cursorIndexOfSum_1) && _cursor.isNull(_cursorIndexOfLen_1) && _cursor.isNull(_cursorIndexOfLastLen_1) && _cursor.isNull(_cursorIndexOfReply_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_1))) {
          _tmpImageBean = new AblumImageBean();
          _tmpImageBean.isShare = _cursor.getInt(_cursorIndexOfIsShare);
          _tmpImageBean.bucket_id = _cursor.getString(_cursorIndexOfBucketId);
          _tmpImageBean.bucket_display_name = _cursor.getString(_cursorIndexOfBucketDisplayName);
          _tmpImageBean.videoId = _cursor.getInt(_cursorIndexOfVideoId);
          _tmpImageBean.duration = _cursor.getLong(_cursorIndexOfDuration);
          _tmpImageBean.size = _cursor.getLong(_cursorIndexOfSize_1);
          _tmpImageBean.thumbPath = _cursor.getString(_cursorIndexOfThumbPath);
          _tmpImageBean.createTime = _cursor.getString(_cursorIndexOfCreateTime_1);
          _tmpImageBean.mime_type = _cursor.getString(_cursorIndexOfMimeType);
          _tmpImageBean.local_id = _cursor.getInt(_cursorIndexOfLocalId_1);
          _tmpImageBean.imgsuffix = _cursor.getString(_cursorIndexOfImgsuffix);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsNeedPart_1);
          _tmpImageBean.isNeedPart = _tmp != 0;
          _tmpImageBean._data = _cursor.getString(_cursorIndexOfData);
          _tmpImageBean.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpImageBean.dest_dir = _cursor.getString(_cursorIndexOfDestDir);
          _tmpImageBean.enCodeFilePath = _cursor.getString(_cursorIndexOfEnCodeFilePath);
          _tmpImageBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_2);
          _tmpImageBean.media_type = _cursor.getInt(_cursorIndexOfMediaType);
          _tmpImageBean.md5 = _cursor.getString(_cursorIndexOfMd5);
          _tmpImageBean.file_type = _cursor.getString(_cursorIndexOfFileType);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheck);
          _tmpImageBean.isCheck = _tmp_1 != 0;
          _tmpImageBean.smallImg = _cursor.getString(_cursorIndexOfSmallImg);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsStart);
          _tmpImageBean.isStart = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnd_1);
          _tmpImageBean.isEnd = _tmp_3 != 0;
          _tmpImageBean.postion = _cursor.getLong(_cursorIndexOfPostion_1);
          _tmpImageBean.sum = _cursor.getInt(_cursorIndexOfSum_1);
          _tmpImageBean.len = _cursor.getLong(_cursorIndexOfLen_1);
          _tmpImageBean.lastLen = _cursor.getLong(_cursorIndexOfLastLen_1);
          _tmpImageBean.reply = _cursor.getLong(_cursorIndexOfReply_1);
          _tmpImageBean.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId_1);
        }  else  {
          _tmpImageBean = null;
        }
        final SqlFileBean _tmpSqlFileBean;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfSuffix) && _cursor.isNull(_cursorIndexOfDir) && _cursor.isNull(_cursorIndexOfSize_2) && _cursor.isNull(_cursorIndexOfCreateTime_3) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShare_1) && _cursor.isNull(_cursorIndexOfFileType_1) && _cursor.isNull(_cursorIndexOfMd5_1) && _cursor.isNull(_cursorIndexOfOne) && _cursor.isNull(_cursorIndexOfSmallImg_1) && _cursor.isNull(_cursorIndexOfThumbnailSize) && _cursor.isNull(_cursorIndexOfThumbnailMd5) && _cursor.isNull(_cursorIndexOfUploadType) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfThumbnailKey) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfFd_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfBoxDeviceId_2))) {
          _tmpSqlFileBean = new SqlFileBean();
          _tmpSqlFileBean.id = _cursor.getInt(_cursorIndexOfId);
          _tmpSqlFileBean.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpSqlFileBean.suffix = _cursor.getString(_cursorIndexOfSuffix);
          _tmpSqlFileBean.dir = _cursor.getString(_cursorIndexOfDir);
          _tmpSqlFileBean.size = _cursor.getLong(_cursorIndexOfSize_2);
          _tmpSqlFileBean.create_time = _cursor.getString(_cursorIndexOfCreateTime_3);
          _tmpSqlFileBean.update_time = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpSqlFileBean.user_id = _cursor.getString(_cursorIndexOfUserId);
          _tmpSqlFileBean.is_share = _cursor.getInt(_cursorIndexOfIsShare_1);
          _tmpSqlFileBean.file_type = _cursor.getString(_cursorIndexOfFileType_1);
          _tmpSqlFileBean.md5 = _cursor.getString(_cursorIndexOfMd5_1);
          _tmpSqlFileBean.one = _cursor.getString(_cursorIndexOfOne);
          _tmpSqlFileBean.small_img = _cursor.getString(_cursorIndexOfSmallImg_1);
          _tmpSqlFileBean.thumbnail_size = _cursor.getLong(_cursorIndexOfThumbnailSize);
          _tmpSqlFileBean.thumbnail_md5 = _cursor.getString(_cursorIndexOfThumbnailMd5);
          _tmpSqlFileBean.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
          _tmpSqlFileBean.thumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
          _tmpSqlFileBean.thumbnail_key = _cursor.getString(_cursorIndexOfThumbnailKey);
          _tmpSqlFileBean.key = _cursor.getString(_cursorIndexOfKey);
          _tmpSqlFileBean.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpSqlFileBean.fd = _cursor.getInt(_cursorIndexOfFd_1);
          _tmpSqlFileBean.type = _cursor.getInt(_cursorIndexOfType_1);
          _tmpSqlFileBean.duration = _cursor.getLong(_cursorIndexOfDuration_1);
          _tmpSqlFileBean.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId_2);
        }  else  {
          _tmpSqlFileBean = null;
        }
        _item = new DownOrUploadTask();
        _item.taskid = _cursor.getInt(_cursorIndexOfTaskid);
        _item.local_id = _cursor.getInt(_cursorIndexOfLocalId);
        _item.create_time = _cursor.getString(_cursorIndexOfCreateTime);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.destType = _cursor.getInt(_cursorIndexOfDestType);
        _item.preType = _cursor.getInt(_cursorIndexOfPreType);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.doneTime = _cursor.getLong(_cursorIndexOfDoneTime);
        _item.realSize = _cursor.getLong(_cursorIndexOfRealSize);
        _item.erro = _cursor.getString(_cursorIndexOfErro);
        _item.img_url = _cursor.getString(_cursorIndexOfImgUrl);
        _item.recordState = _cursor.getInt(_cursorIndexOfRecordState);
        _item.parts = _cursor.getInt(_cursorIndexOfParts);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.reply = _cursor.getLong(_cursorIndexOfReply);
        _item.start = _cursor.getLong(_cursorIndexOfStart);
        _item.postion = _cursor.getLong(_cursorIndexOfPostion);
        _item.sum = _cursor.getInt(_cursorIndexOfSum);
        _item.len = _cursor.getLong(_cursorIndexOfLen);
        _item.lastLen = _cursor.getLong(_cursorIndexOfLastLen);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadcheck);
        _item.is_uploadcheck = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedPart);
        _item.isNeedPart = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCancel);
        _item.isCancel = _tmp_6 != 0;
        _item.prikey = _cursor.getBlob(_cursorIndexOfPrikey);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.isEnd = _tmp_7 != 0;
        _item.recordParts = _cursor.getBlob(_cursorIndexOfRecordParts);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaveAblum);
        _item.isSaveAblum = _tmp_8 != 0;
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _item.imageBean = _tmpImageBean;
        _item.sqlFileBean = _tmpSqlFileBean;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoneFile> queryAllDoneFiles(final String userid, final String boxDeviceId,
      final int upload_type) {
    final String _sql = "SELECT * FROM upfile WHERE userid=?  and boxDeviceId=? and upload_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (boxDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boxDeviceId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, upload_type);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalid = CursorUtil.getColumnIndexOrThrow(_cursor, "localid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<DoneFile> _result = new ArrayList<DoneFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneFile _item;
        _item = new DoneFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.localid = _cursor.getInt(_cursorIndexOfLocalid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.isShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.filetype = _cursor.getString(_cursorIndexOfFiletype);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoneFile> queryDoneFilesByDir(final String dir) {
    final String _sql = "SELECT * FROM upfile WHERE  dir like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalid = CursorUtil.getColumnIndexOrThrow(_cursor, "localid");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDeviceId");
      final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFd = CursorUtil.getColumnIndexOrThrow(_cursor, "fd");
      final List<DoneFile> _result = new ArrayList<DoneFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoneFile _item;
        _item = new DoneFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.localid = _cursor.getInt(_cursorIndexOfLocalid);
        _item.boxDeviceId = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.upload_type = _cursor.getInt(_cursorIndexOfUploadType);
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.isShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item.dir = _cursor.getString(_cursorIndexOfDir);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.filetype = _cursor.getString(_cursorIndexOfFiletype);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.fd = _cursor.getInt(_cursorIndexOfFd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
