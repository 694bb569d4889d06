/*
 * Holds one box's state for device lists and connection handling: identity, name, remark, status
 * counters, memory figures, update time, token and password. The int constants are the values used
 * for connectBoxstate. Two setters reach beyond this object: setDevice_id also writes the id to
 * the global CommonBaseData.box_id, and setState logs a message that reads the current device from
 * UserUtils. copy pushes one bean's fields into another through those setters, and compareTo
 * orders beans with the newest utime first.
 */
package com.tc.pbox.moudel.account.bean;

import com.example.d_base_log.CommonBaseData;
import com.tc.pbox.utils.UserUtils;

import java.io.Serializable;

import org.linphone.core.connection.utils.PNUtils;

public class MyDeviceBean implements Serializable, Comparable<MyDeviceBean> {
    /**
     * Values for connectBoxstate: not connected, connected, connecting, failed.
     */
    public static final int NO_CONNECT = 0;
    public static final int CONNECT_SUCESS = 1;
    public static final int CONNECT_LOADING = 2;
    public static final int CONNECT_FAIL = 3;
    /**
     * Starts as an empty string, so getDevice_id returns null only after setDevice_id(null).
     */
    String device_id = "";
    public int connectBoxstate;

    public void setConnectBoxstate(int connectBoxstate) {
        this.connectBoxstate = connectBoxstate;
    }

    String box_name; //盒子名称
    String remark; //盒子备注
    int state;//盒子状态
    int bind_num;//绑定手机数
    int loginState;
    public boolean isDelete;//用户删除的盒子（软删除）
    int admin_account;
    public void setAdmin_account(int admin_account) {
        this.admin_account = admin_account;
    }
    public int getAdmin_account() {
        return admin_account;
    }

    public long utime;        //创建时间/更新时间
    int login_user;//登录用户数
    public long total_memory;
    public long used_memory;

    public String token;
    public String password;

    /**
     * Copies identity, name, state, counts, memory, remark, utime, login state and admin flag from
     * oldDeviceBean into newDeviceBean. The target's token, password, isDelete and connectBoxstate
     * stay as they were. Because the copy goes through setDevice_id and setState, it also
     * overwrites CommonBaseData.box_id and writes a log entry.
     */
    public static void copy(MyDeviceBean oldDeviceBean, MyDeviceBean newDeviceBean) {
        newDeviceBean.setBox_name(oldDeviceBean.getBox_name());
        newDeviceBean.setDevice_id(oldDeviceBean.getDevice_id());
        newDeviceBean.setState(oldDeviceBean.getState());
        newDeviceBean.setBind_num(oldDeviceBean.getBind_num());
        newDeviceBean.setTotal_memory(oldDeviceBean.total_memory);
        newDeviceBean.setUsed_memory(oldDeviceBean.used_memory);
        newDeviceBean.setRemark(oldDeviceBean.getRemark());
        newDeviceBean.utime = oldDeviceBean.utime;

        newDeviceBean.setLoginState(oldDeviceBean.getLoginState());
        newDeviceBean.setState(oldDeviceBean.getState());
        newDeviceBean.setLogin_user(oldDeviceBean.getLogin_user());
        newDeviceBean.setAdmin_account(oldDeviceBean.getAdmin_account());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {

        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBox_name() {
        return box_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public int getLogin_user() {
        return login_user;
    }

    public void setLogin_user(int login_user) {
        this.login_user = login_user;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Requires UserUtils.getCurrentDevice() to return a device. The logged id is that current
        // device's id, not this bean's.
        PNUtils.msg("SWICH_BOX_SUCEESS---setState:"+ UserUtils.getCurrentDevice().getDevice_id()+"---"+state);
        this.state = state;

    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public long getTotal_memory() {
        return total_memory;
    }

    public void setTotal_memory(long total_memory) {
        this.total_memory = total_memory;
    }

    public long getUsed_memory() {
        return used_memory;
    }

    public void setUsed_memory(long used_memory) {
        this.used_memory = used_memory;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;

        // Global side effect: the id most recently set on any bean becomes CommonBaseData.box_id.
        CommonBaseData.box_id = device_id;
    }

    public int getBind_num() {
        return bind_num;
    }

    public void setBind_num(int bind_num) {
        this.bind_num = bind_num;
    }

    @Override
    public String toString() {
        return "MyDeviceBean{" +
                "box_name='" + box_name + '\'' +
                '}';
    }

    /**
     * Sorts newest first. For utime 200 against 100 the result is -1, so the bean with 200 comes
     * first. Equal times fall through to the last branch, which then yields 0.
     */
    @Override
    public int compareTo(MyDeviceBean myDeviceBean) {
        if (utime - myDeviceBean.utime > 0) {
            return -1;
        } else if (utime - myDeviceBean.utime < 0) {
            return 1;
        } else {
            return (int) (myDeviceBean.utime - utime);
        }
    }
}
