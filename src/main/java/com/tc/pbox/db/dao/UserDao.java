/*
 * Room data access interface for the user table in the common database reached through
 * DbHelp.getUserDao. It lists users by latest utime first, saves with REPLACE, updates by primary
 * key and deletes by user_name.
 */
package com.tc.pbox.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tc.pbox.moudel.account.bean.UserBean;

import java.util.List;

@Dao
public interface UserDao {

    @Query("SELECT * FROM user  where user_name!='' order by utime desc")
    List<UserBean> queryUsers();

    @Query("SELECT * FROM user where user_name=:username order by utime  desc")
    List<UserBean> queryUserByUserName(String username);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser( UserBean userBeans);

    @Update
    void updateUser( UserBean sqlDirBean);

    /**
     * Removes every row with that user_name, not just one.
     */
    @Query("DELETE FROM user Where user_name=:userame ")
    void deleteUser(String userame);

}
