/*
 * Keeps the signed-in user, that user's list of box devices and the selected device as static
 * state, and mirrors them into shared preferences through AppSpUtils and into the user table
 * reached through DbHelp. Setters such as setCurrentUser, setDeviceList and setCurrentDevice
 * change the in-memory objects first and then call insertOrUpdateUser or updateUser, which look
 * the user up by name and either insert a row or merge into the stored one, moving to a PNUtils
 * background thread when called on the main thread. getCurrentUser and getCurrentDevice fill
 * themselves lazily from preferences and from the first entry of the sorted device list. Switching
 * devices marks the new one as connecting and arms a six-second timer that posts a failure over
 * LiveBus if the connection is still pending, while loginOut tears this state down along with
 * upload tasks and the service managers.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.velnelix.ouyu.URLConfig;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DataUtil;
import com.tc.bmaplib.util.LogCat;
import cn.jpush.android.api.JPushInterface;

import com.example.d_base_log.DPNUtils;
import com.google.gson.Gson;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.common.Constant;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.upload.TaskManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;

public class UserUtils {
    /**
     * Null until getCurrentUser loads it from preferences or a setter assigns it, and set back to
     * null by loginOut. After getDeviceList or setDeviceList runs, its deviceBeans list is the
     * same object that deviceList points to.
     */
    public static volatile UserBean currentUser;
    /**
     * Guards list reads and merges in setDeviceList, getDeviceList and the background branch of
     * updateUser; the synchronized static methods lock the class object, which is a separate
     * monitor.
     */
    public static Object lock = new Object();
    /**
     * May be the same object as an entry in the user's list, when getCurrentDevice took entry 0,
     * or a separate bean passed to setCurrentDevice; that is why setDeviceList copies the remark
     * across by device id.
     */
    public static MyDeviceBean currentDevice;
    /**
     * Last list handed out by getDeviceList; starts empty so getDeviceList can still iterate when
     * no user is loaded.
     */
    static List<MyDeviceBean> deviceList = new ArrayList<>();


    /**
     * Requires both a current device and a current user, since both getters are dereferenced
     * straight away.
     */
    public static boolean isUserManager() {
        if (getCurrentDevice().getAdmin_account() == getCurrentUser().getCustomer_id()) {
            //管理员
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires a current device to exist, because its admin account decides the manager flag and
     * is posted on the "data_is_manager" channel before the user is stored.
     */
    public synchronized static void setCurrentUser(UserBean userBean) {
        boolean currentManager = userBean.getCustomer_id() == getCurrentDevice().getAdmin_account();
        userBean.setCurrentManager(currentManager);
        LiveBus.getDefault().postEvent("data_is_manager", getCurrentDevice().getAdmin_account());
        // Appending "" turns the numeric id into text, so a customer id of 1234 becomes "1234".
        URLConfig.USER_ID = userBean.getCustomer_id() + "";
        currentUser = userBean;
        // insertOrUpdateUser inserts a row when none exists for this user name; updateUser below
        // also writes the preferences copy, which the insert path does not do.
        insertOrUpdateUser(currentUser);
        updateUser(currentUser);
    }


    /**
     * Loads from preferences the first time it is asked for after startup or after loginOut
     * cleared it; later calls return the cached object.
     */
    public static UserBean getCurrentUser() {
        if (currentUser == null) {
            currentUser = AppSpUtils.getInstance(PboxApplication.instance()).getUser();
        }
        return currentUser;
    }

    /**
     * Relies on getCurrentUser returning a user, either cached or loaded from preferences.
     */
    public static void initUserInfo() {
        URLConfig.USER_ID = getCurrentUser().getCustomer_id() + "";
    }


    /**
     * Pairs each incoming bean with the current user's bean of the same device id and calls
     * MyDeviceBean.copy on them (the stored bean keeps its token). An incoming bean with no match
     * is a box the user was bound to since (it brings its token) and joins the user's list.
     * Nothing happens for a null list, no current user, or a null user device list.
     */
    public synchronized static void setDeviceList(List<MyDeviceBean> list) {
        synchronized (lock) {
            if (list == null || currentUser == null) {
                return;
            }
            if (currentUser != null && currentUser.deviceBeans != null) {
                List<MyDeviceBean> added = new ArrayList<>();
                for (MyDeviceBean myDeviceBean : list) {
                    MyDeviceBean match = null;
                    for (MyDeviceBean bean : currentUser.deviceBeans) {
                        if (myDeviceBean.getDevice_id() != null && myDeviceBean.getDevice_id().equals(bean.getDevice_id())) {
                            match = bean;
                            MyDeviceBean.copy(myDeviceBean, bean);
                            // the current device may be another object for the same box: its name follows the list
                            if (currentDevice != null && currentDevice != bean && bean.getDevice_id().equals(currentDevice.getDevice_id())) {
                                currentDevice.setRemark(bean.getRemark());
                            }
                            break;
                        }
                    }
                    if (match == null && !TextUtils.isEmpty(myDeviceBean.getDevice_id())) {
                        added.add(myDeviceBean);
                    }
                }
                // New beans are appended only after the scan, because the inner loop iterates
                // currentUser.deviceBeans. When a caller passes the user's own list (as
                // setCurrentDeviceState does), every bean matches itself and nothing is added.
                currentUser.deviceBeans.addAll(added);

                if (currentUser == null) {
                    return;
                }

                deviceList = currentUser.deviceBeans;
                // The whole list is stored as JSON under the key "deviceList" before the user row
                // is merged by updateUser.
                AppSpUtils.getInstance().putSP("deviceList", new Gson().toJson(deviceList));
                Log.e("setDeviceList", "111111111");
                updateUser(currentUser);
            }
        }

    }


    /**
     * Returns the user's own list object rather than a copy, so callers that remove from it change
     * the user's in-memory list. When no user is loaded it returns the static list instead.
     */
    public static List<MyDeviceBean> getDeviceList() {
        synchronized (lock) {
            if (getCurrentUser() != null) {
                if (getCurrentUser().deviceBeans == null) {
                    getCurrentUser().deviceBeans = new ArrayList<>();
                } else if (getCurrentUser().deviceBeans.size() > 0) {
                    for (MyDeviceBean myDeviceBean : getCurrentUser().deviceBeans) {
                        // Any bean left at state 2 is set back to 0 on every read.
                        if (myDeviceBean.getState() == 2) {
                            myDeviceBean.setState(0);
                        }
                    }
                    // Sorting uses the bean's natural ordering, so entry 0, which getCurrentDevice
                    // picks by default, depends on MyDeviceBean's compareTo.
                    Collections.sort(currentUser.deviceBeans);
                }
            }

            if (currentUser != null) {
                deviceList = currentUser.deviceBeans;
            }
            // Beans with an empty device id are dropped through the iterator, which allows removal
            // while iterating.
            for (Iterator<MyDeviceBean> it = deviceList.iterator(); it.hasNext(); ) {
                if (TextUtils.isEmpty(it.next().getDevice_id())) {
                    it.remove();
                }
            }
        }
        return deviceList;
    }

    /**
     * Matches by device id without breaking, so the last matching bean is the one removed; removal
     * happens after the loop so the list is not changed while it is being iterated. Only the
     * in-memory list changes, and nothing is persisted here.
     */
    public static boolean removeDevice(MyDeviceBean myDeviceBean) {
        MyDeviceBean toDeleteBean = null;
        List<MyDeviceBean> list = getDeviceList();
        for (MyDeviceBean bean : list) {
            if (bean.getDevice_id().equals(myDeviceBean.getDevice_id())) {
                toDeleteBean = bean;
            }
        }
        if (toDeleteBean != null) {
            getDeviceList().remove(toDeleteBean);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same last-match, remove-after-loop rule as removeDevice, but keyed by a raw id string.
     */
    public static boolean removeDeviceByDeviceId(String id) {
        MyDeviceBean toDeleteBean = null;
        List<MyDeviceBean> list = getDeviceList();
        for (MyDeviceBean bean : list) {
            if (bean.getDevice_id().equals(id)) {
                toDeleteBean = bean;
            }
        }
        if (toDeleteBean != null) {
            getDeviceList().remove(toDeleteBean);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Every call goes through getDeviceList, so the sort, the state reset and the empty-id cleanup
     * happen as side effects.
     */
    public static boolean isHasDevice(String id) {
        List<MyDeviceBean> list = getDeviceList();
        for (MyDeviceBean bean : list) {
            if (bean.getDevice_id().equals(id)) {
                return true;
            }
        }
        return false;
    }


    /**
     * When nothing is selected, the first bean of the sorted list becomes current; with an empty
     * list the result stays null.
     */
    public synchronized static MyDeviceBean getCurrentDevice() {
        if (currentDevice == null) {
            if (getDeviceList() != null && getDeviceList().size() >= 1) {
                currentDevice = deviceList.get(0);
            }
        }
        return currentDevice;
    }

    /**
     * Uses the remark when one is set and otherwise the first ten characters of the device id; a
     * null bean or an empty id gives the fixed placeholder string.
     */
    public static String getDeviceName(MyDeviceBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getDevice_id())) {
            if (TextUtils.isEmpty(bean.getRemark())) {
                return bean.getDevice_id().substring(0, 10);
            } else {
                return bean.getRemark();
            }
        } else {
            return "无设备";
        }
    }

    /**
     * Returns the first bean whose id matches, or null when none does.
     */
    public static MyDeviceBean getDeviceBeanById(String id) {
        List<MyDeviceBean> list = getDeviceList();
        for (MyDeviceBean bean : list) {
            if (bean.getDevice_id().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The state and timestamp are set both on the current device and on the list bean with the
     * same id, because these may be separate objects. setDeviceList then receives the user's own
     * list, so nothing is added, and the list is saved to preferences and the database.
     */
    public synchronized static void setCurrentDeviceState(int state) {
        if (getCurrentDevice() != null) {
            getCurrentDevice().setState(state);
            getCurrentDevice().utime = System.currentTimeMillis();
        }
        if (getCurrentDevice() != null && currentUser != null) {
            for (MyDeviceBean bean : currentUser.deviceBeans) {
                if (bean.getDevice_id() != null && bean.getDevice_id().equals(getCurrentDevice().getDevice_id())) {
                    bean.setState(state);
                    bean.utime = System.currentTimeMillis();
                }
            }
            setDeviceList(UserUtils.getDeviceList());
        }
    }

    /**
     * Gives the index of the current device by id. With list [A, B, C], a current device of B
     * gives 1, an id that is not in the list gives 3 (the list size), and no current device gives
     * 0.
     */
    public static int getCurrentDevicePosition() {
        int position = 0;
        if (currentDevice != null) {
            List<MyDeviceBean> list = getDeviceList();
            for (MyDeviceBean bean : list) {
                if (bean.getDevice_id().equals(currentDevice.getDevice_id())) {
                    break;
                } else {
                    position++;
                }
            }
        }
        return position;
    }

    /**
     * connectBoxstate 2 is what setCurrentDevice sets while a switch is pending; in that case a
     * short toast is shown and false is returned.
     */
    public static boolean isCanOpreate(Context context) {

        if (getCurrentDevice() != null && getCurrentDevice().connectBoxstate == 2) {
            ToastUtils.showShortToast(context, "连接盒子中,无法操作");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test and toast as isCanOpreate.
     */
    public static boolean isCanOpreate1(Context context) {

        if (getCurrentDevice() != null && getCurrentDevice().connectBoxstate == 2) {
            ToastUtils.showShortToast(context, "连接盒子中,无法操作");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set to true by clearCache and loginOut; no code here sets it back to false.
     */
    public static boolean isOut = false;
    static Timer timer;
    static TimerTask task;
    /**
     * startTime is used only in the watchdog's log line.
     */
    static long startTime;
    /**
     * Id of the device the watchdog was armed for, compared by the task to detect a later switch.
     */
    static String recordDevice;

    /** Cancels the device-switch watchdog, if one is set. */
    private static void cancelWatchdog() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public static void setCurrentDevice(MyDeviceBean dev) {
        // The whole switch runs inside the lambda handed to PNUtils.singleThread2, so the static
        // fields change inside that call rather than in the caller's code.
        PNUtils.singleThread2(() -> {
            // A null device only clears the selection: no watchdog is armed and no connection is
            // started.
            if (dev == null) {
                currentDevice = null;
                return;
            }
            if (currentDevice != null) {
                currentDevice.getDevice_id();
                currentDevice.getState();
            }
            // By id match, the previously selected box goes back to state 0 in the list and the
            // newly chosen box gets a fresh utime.
            if (currentDevice != null) {
                for (MyDeviceBean bean : getDeviceList()) {
                    if (bean.getDevice_id().equals(currentDevice.getDevice_id())) {
                        bean.setState(0);
                    }
                    if (bean.getDevice_id().equals(dev.getDevice_id())) {
                        bean.utime = System.currentTimeMillis();
                    }
                }
            }
            dev.setState(1);
            dev.utime = System.currentTimeMillis();
            // The user is saved while dev holds state 1; the connecting marks (state 2,
            // connectBoxstate 2) are set only afterwards, in memory.
            UserUtils.updateUser(UserUtils.currentUser);

            currentDevice = dev;
            // updateUserToBoxByUserName later reads this field to decide which box a login token
            // belongs to.
            ClientPerson.boxDeviceId = currentDevice.getDevice_id();
            currentDevice.setConnectBoxstate(2);
            currentDevice.setState(2);

            Log.e("BOX_SUCEESS", "ClientPersonUtils--2");
            LiveBus.postData("switchBox", "loading");

            PNUtils.msg("UserUtils--11111111111111111111111111111111111111");

            // Persists the list after the switch through setDeviceList.
            UserUtils.setDeviceList(deviceList);


            // Cancelling any earlier watchdog first means only the latest switch is timed.
            cancelWatchdog();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    /**
                     * 6秒延时触发
                     */
                    if (currentDevice == null) {
                        // A device cleared in the meantime ends the check with no failure posted.
                        return;
                    }
                    Log.e("BOX_SUCEESS", "timer end:" + timer + "----" + (startTime - System.currentTimeMillis()) + "---" + recordDevice + "--" + "last--" + currentDevice.getDevice_id());
                    // When another switch has happened since this task was scheduled, the recorded
                    // id differs and this run does nothing.
                    if (!recordDevice.equals(currentDevice.getDevice_id())) {
                        Log.e("BOX_SUCEESS", "异常捕获");
                        return;
                    }

                    if (currentDevice != null) {
                        Log.e("BOX_SUCEESS", "loading state：" + currentDevice.getState());
                        // A box still at connectBoxstate 2 after six seconds, or one
                        // ClientPersonUtils reports as disconnected, is marked 3, saved and
                        // announced as "CONNECT_FAIL".
                        if (currentDevice.connectBoxstate == 2 || ClientPersonUtils.getInstance().isDisConnectBox()) {
                            currentDevice.setState(3);
                            currentDevice.setConnectBoxstate(3);
                            UserUtils.setDeviceList(getDeviceList());
                            PNUtils.msg("连接失败");
                            Log.e("BOX_SUCEESS", "ClientPersonUtils--322");
                            LiveBus.postData("switchBox", "CONNECT_FAIL");
                        }
                    }
                }

            };
            Log.e("BOX_SUCEESS", "timer start:" + timer);
            startTime = System.currentTimeMillis();
            // The id is captured before scheduling so the task can compare it with whatever device
            // is current when it fires.
            recordDevice = currentDevice.getDevice_id();
            timer.schedule(task, 1000 * 6);
            // Connecting starts only after the watchdog is armed, so even a fast failure is
            // covered by the timer.
            ClientPersonUtils.getInstance().initBoxAndLogin();
        });


    }

    /**
     * Unlike loginOut, the in-memory currentUser and currentDevice are left as they are; only the
     * stored user, the task box id and LiveBus are cleared.
     */
    public static void clearCache() {
        isOut = true;
        TaskManager.boxDeviceId = "";
        AppSpUtils.getInstance(PboxApplication.instance()).removeUser();
        LiveBus.getDefault().clear();
    }

    /**
     * The order matters: the client is logged out and freed, the watchdog is cancelled so no
     * CONNECT_FAIL arrives after logout, the user is dropped, LiveBus is cleared and upload tasks
     * stop before the other managers are reset.
     */
    public static void loginOut(boolean clearData) {
        isOut = true;
        TaskManager.boxDeviceId = "";
        AppSpUtils.getInstance(PboxApplication.instance()).removeUserTest();
        //断开客户端
        ClientPersonUtils.getInstance().logout();
        ClientPersonUtils.getInstance().getClientPerson().free();
        cancelWatchdog();
        currentUser = null;

        LiveBus.getDefault().clear();
        TaskManager.getInstance().stop();
        TaskManager.getInstance().clearData();

        loginOutOy(clearData);
    }

    /**
     * An InizilaizeException from the service calls or DataUtil is printed and swallowed, so it
     * does not propagate to loginOut; clearData true also wipes stored data through DataUtil.
     */
    public static void loginOutOy(boolean clearData) {
        UserInfoManager.getInstance().reload(); //清除 OyUser信息
        try {
            if (SeekerServiceManager.getInstance().getService() != null) {
                SeekerServiceManager.getInstance().getService().reload(false);
                SeekerServiceManager.getInstance().getService().clearAccounts(false);
            }
            if (clearData) {
                DataUtil.clearData();
            }
        } catch (InizilaizeException ignore) {
            ignore.printStackTrace();
        }
    }

    public static void initCache() {
        // mkdir creates one level only, so the parent of USER_EXT_CACHE_DIR must already exist;
        // the cache directory is made first because compress lives inside it.
        File cacheDir = new File(Constant.USER_EXT_CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        File compressDir = new File(Constant.USER_EXT_CACHE_DIR + "/compress");
        if (!compressDir.exists()) {
            compressDir.mkdir();
        }
    }

    /**
     * Loads the stored user by name, or starts a fresh bean, and attaches the token to the box
     * currently in ClientPerson.boxDeviceId. An empty user name does nothing.
     */
    public static void updateUserToBoxByUserName(String userName, String token) {

        if (TextUtils.isEmpty(userName)) {
            return;
        }
        UserBean user = UserUtils.getUserByUserName(userName);
        if (user == null) {
            user = new UserBean();
        }
        user.setUser_name(userName);

        user.utime = System.currentTimeMillis();
        user.setBox_device_id(ClientPerson.boxDeviceId);
        MyDeviceBean bean = new MyDeviceBean();
        bean.setDevice_id(ClientPerson.boxDeviceId);
        bean.setBox_name(ClientPerson.boxDeviceId);
        bean.setState(1);
        bean.setConnectBoxstate(1);
        bean.setToken(token);
        boolean isHasBean = false;
        // A bean already held for this box keeps its other fields: it only gets the new token and
        // loses its soft-delete flag, which brings a box hidden by deleteDevice back.
        for (MyDeviceBean b : user.deviceBeans) {
            if (b.getDevice_id() != null && b.getDevice_id().equals(bean.getDevice_id())) {
                isHasBean = true;
                b.setToken(token);
                b.isDelete = false;
                break;
            }
        }
        if (!isHasBean) {
            user.deviceBeans.add(bean);
        }


        // When any user is signed in, the loaded user replaces it through setCurrentUser, which
        // also stores it.
        if (currentUser != null) {
            currentUser.getUser_name().equals(userName);
            currentUser = user;
            setCurrentUser(currentUser);
        }
        insertOrUpdateUser(user);

    }

    /**
     * Renames the first bean with that id in memory only; it needs a signed-in user.
     */
    public static void updateNameByBoxDeviceId(String name, String deviceId) {
        for (MyDeviceBean bean : currentUser.deviceBeans) {
            if (deviceId.equals(bean.getDevice_id())) {
                bean.setRemark(name);
                break;
            }
        }
    }

    public static void removeCurrentUserBoxByBoxId(String boxId) {
        if (currentUser != null) {
            // Breaking right after the remove stops the for-each before it touches the changed
            // list; the change is then written to both the database and preferences.
            for (MyDeviceBean bean : currentUser.deviceBeans) {
                if (boxId.equals(bean.getDevice_id())) {
                    getCurrentUser().deviceBeans.remove(bean);
                    DbHelp.getUserDao().updateUser(currentUser);
                    AppSpUtils.getInstance(PboxApplication.instance()).setUser(currentUser);
                    break;
                }
            }

        }
    }

    /**
     * Same removal as removeCurrentUserBoxByBoxId for any user, written to the database only; a
     * null user does nothing.
     */
    public static void removeUserBoxByBoxId(UserBean userBean, String boxId) {
        if (userBean != null) {
            for (MyDeviceBean bean : userBean.deviceBeans) {
                if (boxId.equals(bean.getDevice_id())) {
                    userBean.deviceBeans.remove(bean);
                    DbHelp.getUserDao().updateUser(userBean);
                    break;
                }
            }

        }
    }

    static boolean isRun;

    /**
     * Users without a name are skipped. On the main thread the lookup runs on
     * PNUtils.cacheThread1, otherwise inline; no row means insert, and an existing row goes
     * through updateUser's merge.
     */
    public static void insertOrUpdateUser(UserBean userBean) {
        if (userBean == null || TextUtils.isEmpty(userBean.getUser_name())) {
            return;
        }
        if (PNUtils.isRunOnMainThread()) {
            PNUtils.cacheThread1(() -> {
                List<UserBean> users = DbHelp.getUserDao().queryUserByUserName(userBean.getUser_name());
                if (users.size() == 0) {
                    DbHelp.getUserDao().insertUser(userBean);
                } else {
                    UserUtils.updateUser(userBean);
                }
            });
        } else {
            List<UserBean> users = DbHelp.getUserDao().queryUserByUserName(userBean.getUser_name());
            if (users.size() == 0) {
                DbHelp.getUserDao().insertUser(userBean);
            } else {
                UserUtils.updateUser(userBean);
            }
        }
    }

    public static void updateUser(UserBean userBean) {
        // This stores currentUser, not the argument, and it runs before the null and name checks.
        AppSpUtils.getInstance(PboxApplication.instance()).setUser(currentUser);
        if (userBean == null || TextUtils.isEmpty(userBean.getUser_name())) {
            return;
        }
        // The incoming list is sorted before the merge, so the saved order follows MyDeviceBean's
        // ordering.
        Collections.sort(userBean.deviceBeans);
        if (PNUtils.isRunOnMainThread()) {
            PNUtils.cacheThread1(() -> {
                synchronized (lock) {
                List<UserBean> users = DbHelp.getUserDao().queryUserByUserName(userBean.getUser_name());
                // With no stored row nothing is written to the database, since updateUser never
                // inserts.
                if (users.size() > 0) {
                    userBean.id = users.get(0).id;
                    if (users.get(0).deviceBeans != null) {
                        for (Iterator<MyDeviceBean> it = users.get(0).deviceBeans.iterator(); it.hasNext(); ) {
                            if (TextUtils.isEmpty(it.next().getDevice_id())) {
                                it.remove();
                            }
                        }
                        // The longer list wins: with 3 boxes stored and 2 incoming, the row keeps
                        // the stored 3 and userBean.deviceBeans is replaced by that list. Empty-id
                        // beans are removed before the sizes are compared.
                        if (users.get(0).deviceBeans.size() > userBean.deviceBeans.size()) {
                            userBean.deviceBeans = users.get(0).deviceBeans;
                        }
                    }
                    if (users.get(0).loginInfoDeviceBeans != null && users.get(0).loginInfoDeviceBeans.size() > userBean.loginInfoDeviceBeans.size()) {
                        userBean.loginInfoDeviceBeans = users.get(0).loginInfoDeviceBeans;
                    }

                    userBean.utime = System.currentTimeMillis();
                    DbHelp.getUserDao().updateUser(userBean);
                }
                }
            });
        } else {
            // Same merge as the background branch, run inline and without taking the lock.
            List<UserBean> users = DbHelp.getUserDao().queryUserByUserName(userBean.getUser_name());
            if (users.size() > 0) {
                userBean.id = users.get(0).id;
                if (users.get(0).deviceBeans != null) {
                    for (Iterator<MyDeviceBean> it = users.get(0).deviceBeans.iterator(); it.hasNext(); ) {
                        if (TextUtils.isEmpty(it.next().getDevice_id())) {
                            it.remove();
                        }
                    }
                    if (users.get(0).deviceBeans.size() > userBean.deviceBeans.size()) {
                        userBean.deviceBeans = users.get(0).deviceBeans;
                    }
                }
                if (users.get(0).loginInfoDeviceBeans != null && users.get(0).loginInfoDeviceBeans.size() > userBean.loginInfoDeviceBeans.size()) {
                    userBean.loginInfoDeviceBeans = users.get(0).loginInfoDeviceBeans;
                }
                userBean.utime = System.currentTimeMillis();
                DbHelp.getUserDao().updateUser(userBean);
            }
        }
    }

    public static void removeUser(String userName) {
        DbHelp.getUserDao().deleteUser(userName);
    }

    /**
     * Empty-id beans are removed only from the returned objects; the rows themselves are not
     * rewritten.
     */
    public static List<UserBean> getUsers() {
        List<UserBean> list = DbHelp.getUserDao().queryUsers();
        for (Iterator<UserBean> it = list.iterator(); it.hasNext(); ) {
            UserBean userBean = it.next();
            if (userBean.deviceBeans != null) {
                for (Iterator<MyDeviceBean> it1 = userBean.deviceBeans.iterator(); it1.hasNext(); ) {
                    if (TextUtils.isEmpty(it1.next().getDevice_id())) {
                        it1.remove();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the first row with that name, or null when there is none.
     */
    public static UserBean getUserByUserName(String userName) {
        List<UserBean> list = DbHelp.getUserDao().queryUserByUserName(userName);
        if (list.size() > 0) {
            return list.get(0);

        }
        return null;
    }

    /**
     * Returns the token of the user's bean for the current device, or "" when none matches; it
     * needs both a current user and a current device.
     */
    public static String getCurrentToken() {
        for (MyDeviceBean bean : getCurrentUser().deviceBeans) {
            if (bean.getDevice_id().equals(getCurrentDevice().getDevice_id())) {
                return bean.getToken();
            }
        }
        return "";
    }

    /**
     * Soft delete: the bean stays in the list with isDelete set and is saved through updateUser;
     * getVisibleData hides it, and updateUserToBoxByUserName clears the flag again.
     */
    public static void deleteDevice(UserBean bean, MyDeviceBean device) {
        if (bean.deviceBeans != null) {
            for (MyDeviceBean b : bean.deviceBeans) {
                if (b.getDevice_id().equals(device.getDevice_id())) {
                    b.isDelete = true;
                    updateUser(bean);
                    return;
                }
            }
        }

    }


    /**
     * Always returns a new list, empty for a null user or a null device list, so callers never get
     * null.
     */
    public static List<MyDeviceBean> getVisibleData(UserBean bean) {
        List<MyDeviceBean> result = new ArrayList<>();
        if (bean == null || bean.deviceBeans == null) {
            return result;
        }
        for (MyDeviceBean myDeviceBean : bean.deviceBeans) {
            if (!myDeviceBean.isDelete) {
                result.add(myDeviceBean);
            }
        }
        return result;
    }


    /**
     * The current user's bean and the binding flag are removed right away, while the box's upload
     * records and file list rows are deleted on PNUtils.cacheThread.
     */
    public static void unBindBox(String boxId) {

        UserUtils.removeCurrentUserBoxByBoxId(boxId);
        UserUtils.removeBidingBox(boxId);

        PNUtils.cacheThread(() -> {
            DbHelp.getFilesDao().deleteUploadByDevice(boxId);
            DbHelp.getFilesDao().deleteList(boxId);
        });
    }

    /**
     * Same as unBindBox, but for the given user, whose change is written to the database only.
     */
    public static void unBindBoxByUser(UserBean user, String boxId) {
        UserUtils.removeUserBoxByBoxId(user, boxId);
        UserUtils.removeBidingBox(boxId);

        PNUtils.cacheThread(() -> {
            DbHelp.getFilesDao().deleteUploadByDevice(boxId);
            DbHelp.getFilesDao().deleteList(boxId);
        });
    }

    /**
     * The device id itself is the preference key, and "1" marks it as bound.
     */
    public static void saveBidingBox(String deviceId) {

        AppSpUtils.getInstance().putSP(deviceId, "1");
    }

    public static void removeBidingBox(String deviceId) {

        // An empty value is written instead of removing the key, which is why isBindingBox tests
        // for a non-empty value.
        AppSpUtils.getInstance().putSP(deviceId, "");
    }

    public static boolean isBindingBox(String deviceId) {
        return !TextUtils.isEmpty(AppSpUtils.getInstance().getSP(deviceId));
    }

    public static void handleIntent(Activity activity, boolean isExist) {


        // The selection is dropped before routing so the next screen starts with no box chosen.
        ClientPerson.boxDeviceId = null;
        UserUtils.currentDevice = null;
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // Emits 0 when the first stored user has at least one device bean, and -1 otherwise,
            // such as when there are no users or the list is empty.
            if (getUsers() == null || getUsers().size() <= 0 || getUsers().get(0).deviceBeans == null || getUsers().get(0).deviceBeans.size() <= 0) {
                emitter.onNext(-1);
            } else {
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            Activity currentActivity = null;
            if (activity == null) {
                currentActivity = PboxApplication.instance().getCurrentActivity();
            } else {
                currentActivity = activity;
            }
            DPNUtils.msg("handleIntent " + activity);
            // 0 opens LoginActivity and -1 opens RegisterOneActivity, in a fresh task that
            // replaces the old stack; a null activity falls back to the application's current
            // activity.
            Intent intent = new Intent(currentActivity, integer == 0 ? LoginActivity.class : RegisterOneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        });

    }


    /**
     * Parses the login JSON into a UserBean, makes it current, ties its token to the connected box
     * and sets the push alias. It needs a current device, because the device id is read for
     * logging and for the alias.
     */
    public static void updateLoginInfo(String data) {

        Gson gson = new Gson();
        UserBean userBean = gson.fromJson(data, UserBean.class);
        UserUtils.setCurrentUser(userBean);
        UserUtils.getCurrentUser().setToken(userBean.getToken());
        UserUtils.getCurrentUser().setCustomer_id(userBean.getCustomer_id());
        LogCat.d("handleLoginData  setToken:" + UserUtils.getCurrentDevice().getDevice_id() + "---" + userBean.getToken());
        UserUtils.setCurrentUser(UserUtils.getCurrentUser());
        // Stores the token on the bean for the box in ClientPerson.boxDeviceId, creating that bean
        // when needed.
        UserUtils.updateUserToBoxByUserName(UserUtils.getCurrentUser().user_name, userBean.getToken());
        ClientPersonUtils.getInstance().initModle();

        LogCat.d("setAlias:" + UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id());
        // The alias joins device id and customer id with "|", so box "abc" and customer 42 give
        // "abc|42"; 0 is passed as the sequence number.
        JPushInterface.setAlias(PboxApplication.instance(), 0, UserUtils.getCurrentDevice().getDevice_id() + "|" + UserUtils.getCurrentUser().getCustomer_id());
    }

}
