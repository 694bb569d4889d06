/*
 * Room entity for the "user" table. It holds a signed-in user's profile, token, bound box id and
 * two device lists, and is also used as a serializable response object. Fields marked @Ignore
 * (request code, message, and the sound and vibration switches) live only in memory and are never
 * written to the table. The class-level TypeConverter is what lets Room store the two MyDeviceBean
 * lists in columns.
 */
package com.tc.pbox.moudel.account.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.tc.pbox.db.converter.TypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "user")
@TypeConverters(TypeConverter.class)
public class UserBean implements Serializable {
    /**
     * Room treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @Ignore
    public int code;// 对应请求的code
    @Ignore
    public String msg;// 错误描述
    public String token;
    public String box_device_id;
    /**
     * Not persisted, so an instance read back from the table carries the initializer value 1 here
     * and in vibrance, not any value set before saving.
     */
    @Ignore
    public int sound = 1;// 通知是否有声音
    @Ignore
    public int vibrance = 1;// 通知是否有震动
    public int sex;// 性别
    public String avatar;// url地址
    public int customer_id;// 用户ID
    public String birth;// 出生日期
    public String user_name;// 用户名
    public String nick_name;// 昵称

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int user_type;// 用户类型
    /**
     * Both lists start empty, not null, on a new instance. A row read from the database gets
     * whatever the TypeConverter rebuilds.
     */
    public List<MyDeviceBean> loginInfoDeviceBeans = new ArrayList<>();
    public List<MyDeviceBean> deviceBeans = new ArrayList<>();

    public boolean isCurrentManager() {

        return isCurrentManager;
    }

    public void setCurrentManager(boolean currentManager) {
        isCurrentManager = currentManager;
    }

    /**
     * Backs isCurrentManager() and setCurrentManager(). It is package-private, so code in other
     * packages must use the accessors.
     */
    boolean isCurrentManager;

    public long ctime;    // 创建时间
    public long utime;    // 更新时间
    public String passwod;// 密码

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBox_device_id(String box_device_id) {
        this.box_device_id = box_device_id;
    }

    public String getBox_device_id() {
        return box_device_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPasswod() {
        return passwod;
    }

    public void setPasswod(String passwod) {
        this.passwod = passwod;
    }
}
