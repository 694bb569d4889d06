/*
 * Maps UserBean objects to rows of the `user` table and back through Room's SQLite layer. Writes
 * go through two prebuilt statement adapters, one for insert-or-replace and one for update by id,
 * plus a shared delete-by-name statement. Each write runs inside a transaction that commits only
 * if the statement finishes without throwing. Both read methods run a query, walk the cursor and
 * rebuild one bean per row. The two device-list columns go through the shared TypeConverter to
 * text on write and back to objects on read.
 */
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

import com.tc.pbox.db.converter.TypeConverter;
import com.tc.pbox.moudel.account.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first asserts that the caller is not inside a suspending transaction, then
 * uses only the database passed to the constructor.
 */
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Binds all sixteen columns of a bean in the order listed in its INSERT text. Placeholder
   * numbers and column order must stay in step.
   */
  private final EntityInsertionAdapter<UserBean> __insertionAdapterOfUserBean;

  private final EntityDeletionOrUpdateAdapter<UserBean> __updateAdapterOfUserBean;

  /**
   * A single compiled DELETE that is acquired, bound and released on each call instead of being
   * recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * One converter instance shared by both adapters and both queries. objectToString serializes the
   * two device-list fields, and stringToObject reads them back.
   */
  private final TypeConverter typeConverter = new TypeConverter();

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new bean with id 0 is written with a NULL
        // id. OR REPLACE means a row that clashes on a unique key is deleted and replaced rather
        // than raising an error.
        return "INSERT OR REPLACE INTO `user`(`id`,`token`,`box_device_id`,`sex`,`user_type`,`avatar`,`customer_id`,`birth`,`user_name`,`nick_name`,`utime`,`ctime`,`loginInfoDeviceBeans`,`deviceBeans`,`passwod`,`isCurrentManager`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // Primitive fields are bound directly. Reference fields are checked first and bound as SQL
        // NULL when they are null.
        stmt.bindLong(1, value.id);
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.box_device_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.box_device_id);
        }
        stmt.bindLong(4, value.sex);
        stmt.bindLong(5, value.user_type);
        if (value.avatar == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.avatar);
        }
        stmt.bindLong(7, value.customer_id);
        if (value.birth == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.birth);
        }
        if (value.user_name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.user_name);
        }
        if (value.nick_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.nick_name);
        }
        stmt.bindLong(11, value.utime);
        stmt.bindLong(12, value.ctime);
        String _tmp;

        // The converted text, not the list, is stored. A null result from the converter becomes a
        // NULL column.
        _tmp = typeConverter.objectToString(value.loginInfoDeviceBeans);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }


        String _tmp_tmp;
        _tmp_tmp = typeConverter.objectToString(value.deviceBeans);

        if (_tmp_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_tmp);
        }
        if (value.passwod == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.passwod);
        }
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        _tmp_2 = value.isCurrentManager() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    // Builds the UPDATE adapter. Its first sixteen placeholders mirror the insert binding exactly,
    // and a seventeenth feeds the WHERE clause.
    this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows. A
        // bean whose id matches no row updates nothing.
        return "UPDATE OR ABORT `user` SET `id` = ?,`token` = ?,`box_device_id` = ?,`sex` = ?,`user_type` = ?,`avatar` = ?,`customer_id` = ?,`birth` = ?,`user_name` = ?,`nick_name` = ?,`utime` = ?,`ctime` = ?,`loginInfoDeviceBeans` = ?,`deviceBeans` = ?,`passwod` = ?,`isCurrentManager` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        stmt.bindLong(1, value.id);
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.box_device_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.box_device_id);
        }
        stmt.bindLong(4, value.sex);
        stmt.bindLong(5, value.user_type);
        if (value.avatar == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.avatar);
        }
        stmt.bindLong(7, value.customer_id);
        if (value.birth == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.birth);
        }
        if (value.user_name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.user_name);
        }
        if (value.nick_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.nick_name);
        }
        stmt.bindLong(11, value.utime);
        stmt.bindLong(12, value.ctime);
        String _tmp;

        _tmp = typeConverter.objectToString(value.loginInfoDeviceBeans);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }


        String _tmp_tmp;

        _tmp_tmp = typeConverter.objectToString(value.deviceBeans);
        if (_tmp_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_tmp);
        }
        if (value.passwod == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.passwod);
        }
        final int _tmp_2;
        _tmp_2 = value.isCurrentManager() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // Placeholder 17 is the WHERE id. Because placeholder 1 sets id to the same value, the row
        // keeps its key.
        stmt.bindLong(17, value.id);
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on user_name only, so every row with that name is removed in one call.
        final String _query = "DELETE FROM user Where user_name=? ";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final UserBean user) {
    // Sets up the write so that an exception from insert skips setTransactionSuccessful, and
    // endTransaction then rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBean.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction opened above is closed even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final UserBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows changed. That count is dropped, so callers cannot tell
      // whether any row matched.
      __updateAdapterOfUserBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final String user_name) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this call. It must be given back in the finally block below,
    // or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // A null name binds SQL NULL. In SQL, `user_name = NULL` is never true, so deleting with null
    // removes no rows.
    if (user_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed out again while
      // this delete is still running.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public List<UserBean> queryUsers() {
    // `!= ''` also drops rows whose user_name is NULL, because a comparison with NULL is never
    // true. Rows come back newest utime first.
    final String _sql = "SELECT * FROM user  where user_name!='' order by utime desc";
    // The second argument is the number of bind arguments. This query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once before the loop and reused for every row. A missing
      // column throws here instead of producing a half-filled bean.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfLoginInfoDeviceBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "loginInfoDeviceBeans");
      final int _cursorIndexOfDeviceBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBeans");
      final int _cursorIndexOfPasswod = CursorUtil.getColumnIndexOrThrow(_cursor, "passwod");
      final int _cursorIndexOfIsCurrentManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentManager");
      // Sized from the row count. With no matching rows the loop does not run and an empty list is
      // returned rather than null.
      final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBean _item;
        _item = new UserBean();
        // Reads mirror the insert binding. sex, user_type and customer_id go back through getInt,
        // and utime and ctime through getLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.user_type = _cursor.getInt(_cursorIndexOfUserType);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.birth = _cursor.getString(_cursorIndexOfBirth);
        _item.user_name = _cursor.getString(_cursorIndexOfUserName);
        _item.nick_name = _cursor.getString(_cursorIndexOfNickName);
        _item.utime = _cursor.getLong(_cursorIndexOfUtime);
        _item.ctime = _cursor.getLong(_cursorIndexOfCtime);
        String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLoginInfoDeviceBeans);
        // The stored text is turned back into the device list by the same converter used on write,
        // so both directions must agree on the format.
        _item.loginInfoDeviceBeans = typeConverter.stringToObject(_tmp);

        _tmp = _cursor.getString(_cursorIndexOfDeviceBeans);
        _item.deviceBeans = typeConverter.stringToObject(_tmp);

        _item.passwod = _cursor.getString(_cursorIndexOfPasswod);
        final boolean _tmpIsCurrentManager;
        final int _tmp_tmp;
        _tmp_tmp = _cursor.getInt(_cursorIndexOfIsCurrentManager);
        // Any nonzero stored value reads back as true. For example, 1 gives true and 0 gives
        // false.
        _tmpIsCurrentManager = _tmp_tmp != 0;
        _item.setCurrentManager(_tmpIsCurrentManager);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if building a bean throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserBean> queryUserByUserName(final String userName) {
    // Returns every row with this exact name, newest utime first, as a list rather than a single
    // bean. An empty list means no match.
    final String _sql = "SELECT * FROM user where user_name=? order by utime  desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userName binds SQL NULL, which matches no row, so the result is an empty list.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfBoxDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "box_device_id");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfUtime = CursorUtil.getColumnIndexOrThrow(_cursor, "utime");
      final int _cursorIndexOfCtime = CursorUtil.getColumnIndexOrThrow(_cursor, "ctime");
      final int _cursorIndexOfLoginInfoDeviceBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "loginInfoDeviceBeans");
      final int _cursorIndexOfDeviceBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBeans");
      final int _cursorIndexOfPasswod = CursorUtil.getColumnIndexOrThrow(_cursor, "passwod");
      final int _cursorIndexOfIsCurrentManager = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentManager");
      final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserBean _item;
        _item = new UserBean();
        // Rows are rebuilt field by field in the same way as in queryUsers, so both methods must
        // change together if a column is added.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.box_device_id = _cursor.getString(_cursorIndexOfBoxDeviceId);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.user_type = _cursor.getInt(_cursorIndexOfUserType);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.customer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.birth = _cursor.getString(_cursorIndexOfBirth);
        _item.user_name = _cursor.getString(_cursorIndexOfUserName);
        _item.nick_name = _cursor.getString(_cursorIndexOfNickName);
        _item.utime = _cursor.getLong(_cursorIndexOfUtime);
        _item.ctime = _cursor.getLong(_cursorIndexOfCtime);
        String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLoginInfoDeviceBeans);
        _item.loginInfoDeviceBeans = typeConverter.stringToObject(_tmp);
        _tmp = _cursor.getString(_cursorIndexOfDeviceBeans);
        _item.deviceBeans = typeConverter.stringToObject(_tmp);

        _item.passwod = _cursor.getString(_cursorIndexOfPasswod);

        final boolean _tmpIsCurrentManager;
        final int _tmp_tmp;
        _tmp_tmp = _cursor.getInt(_cursorIndexOfIsCurrentManager);
        _tmpIsCurrentManager = _tmp_tmp != 0;
        _item.setCurrentManager(_tmpIsCurrentManager);

        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


}
