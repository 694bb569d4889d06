/*
 * Funnels the app's box requests through one shared static ClientPerson. Each request method
 * builds a JSON body, usually from the current user's token and device in UserUtils, and passes it
 * with a command number to sendSocketMsg, with an optional MsgCallBack1 for the reply.
 * getClientPerson creates the connection lazily through initSocket, which first derives
 * ClientPerson.localDeviceId from the MAC address. The connect methods bind and log in with
 * EncryptorPbox, free and recreate the connection, wait for RtcUtils.rtcConenctCallBack and report
 * 0, 1 or 2 to a Handler.Callback; they share timer, timerTask, timer1 and isExit for the timeout
 * and a ten-minute retry window. initBoxAndLogin chains a connect with the login request and hands
 * the reply to handleLoginData, while reInit rebinds and calls initModle to move local storage and
 * upload state to the current user and post events.
 */
package com.tc.pbox.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tc.bmaplib.util.LogCat;

import com.demon.rxbus.RxBus;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.BaseActivity;
import com.tc.lib_com.event.LiveBus;
import com.tc.lib_com.utils.TUtil;
import com.tc.pbox.MainActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.db.DbHelp;
import com.tc.pbox.event.BackUpNetEvent;
import com.tc.pbox.event.MsgEvent;
import com.tc.pbox.moudel.account.bean.UserBean;
import com.tc.pbox.moudel.family.bean.FamilyPersonInfoBean;
import com.tc.pbox.moudel.health.bean.FamilyHealthDataBean;
import com.tc.pbox.moudel.health.bean.HealthMeasureDataBean;
import com.tc.pbox.moudel.health.bean.PubHealthDeviceBean;
import com.tc.pbox.moudel.health.bean.SelfHealthDeviceBean;
import com.tc.pbox.moudel.location.bean.DeviceTypeBean;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.moudel.prefile.bean.BackUpLogs;
import com.tc.pbox.moudel.prefile.bean.BackUpRequestBean;
import com.tc.pbox.moudel.recycle.bean.RecycleRequestBean;
import com.tc.pbox.upload.TaskManager;
import com.tc.pbox.upload.filemanager.FileConstant;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.EncryptorPbox;
import org.linphone.core.EncryptorPboxImpl;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.utils.PeerFactoryUtils;
import org.linphone.core.connection.utils.RtcUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientPersonUtils {
    /**
     * socket方式
     */
    public static ClientPerson clientPerson;

    public Handler.Callback rtcConenctAndLoginOkCallBack;

    /**
     * Shared connect-timeout timer. initBox swaps it under the instance lock, while reconnectBox
     * and reconnectBox1 cancel and replace it directly on their worker threads.
     */
    public Timer timer;
    /**
     * The pending connect-timeout task. initBox's task compares itself with this field to detect
     * that a newer attempt has replaced it, and closeTimer1 cancels and clears it.
     */
    public TimerTask timerTask;
    /**
     * Ten-minute window opened by initTimer after a failed bind while MainActivity is open.
     * Non-null means the window is running, and initTimer then opens no other.
     */
    public Timer timer1;
    /**
     * Becomes true when the timer1 window expires. The next failed bind in initBox then reports 2
     * to its callback and clears the flag; closeTimer1 also clears it.
     */
    public boolean isExit;
    private static final String TAG = "ClientPersonUtils";

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, and class
     * initialization builds the single instance exactly once.
     */
    static class ClientPersonUtilsHolder {
        static ClientPersonUtils instance = new ClientPersonUtils();
    }

    public static ClientPersonUtils getInstance() {
        return ClientPersonUtilsHolder.instance;
    }

    /**
     * Creates the shared ClientPerson through initSocket on first use. Most request methods below
     * go through here, so the first request also sets ClientPerson.localDeviceId.
     */
    public ClientPerson getClientPerson() {
        if (clientPerson == null) {
            initSocket();
        }
        return clientPerson;
    }

    /**
     * Binds and logs in to the current device on a worker. On result 0 it frees the existing
     * ClientPerson, waits one second, initializes the peer factory and creates a connection for
     * ClientPerson.localDeviceId. Unlike initBox(Handler.Callback), it sets no timeout and no
     * connect hook, and it reports to no caller. A failure only produces a toast: result 2 gives
     * the box-offline text, and otherwise the text depends on TUtil.isConnected.
     */
    public void initBox() {
        PNUtils.newThread(() -> {
            EncryptorPbox.instance().currentBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.idrcBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            // Result 0 is the success path. The only other value handled by name is 2, in the
            // toast choice below.
            int result = EncryptorPbox.instance().bindingAndLoginBox();
            if (result == 0) {
                ClientPersonUtils.getInstance().getClientPerson().free();
                try {
                    // The one-second pause comes between freeing the old connection and
                    // initializing the peer factory for the new one.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PeerFactoryUtils.getInstance().init(PboxApplication.instance());
                ClientPerson.create(PboxApplication.instance(), "172.17.100.16", 5546, ClientPerson.localDeviceId, clientPerson);
                //连接成功
            } else {
                //连接失败
                PNUtils.runOnUI(0, () -> {
                    if (result == 2) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "盒子离线");
                    } else if (!TUtil.isConnected(PboxApplication.instance())) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "当前网络不可用,请检查网络设置");
                    } else {
                        ToastUtils.showShortToast(PboxApplication.instance(), "idrc登录失败");
                    }
                });

            }
        });
    }

    /**
     * Runs only when EncryptorPboxImpl reports an idrc registration. It loads the user info,
     * connects through initBox(Handler.Callback) and, on what 0, sends the login whose reply goes
     * to handleLoginData.
     */
    public void initBoxAndLogin() {
        if (EncryptorPboxImpl.instance().isRegisterIdrc()) {
            UserUtils.initUserInfo();
            ClientPersonUtils.getInstance().initBox(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean result = false;
                    // what 0 is the code initBox reports once the RTC link is up, so the login
                    // request goes out over the new connection.
                    if (msg.what == 0) {
                        LogCat.d("handleLoginData---切换盒子 ---- 当前 token :" + UserUtils.getCurrentDevice().getDevice_id() + "----" + UserUtils.getCurrentToken());
                        Log.e("login", "--cmd---10022-initBoxAndLogin");
                        // Uses the stored user name and token. The lambda drops cmd and passes
                        // code, message and body to handleLoginData.
                        ClientPersonUtils.getInstance().login(UserUtils.getCurrentUser().getUser_name(), UserUtils.getCurrentToken(), (cmd, code, msg1, body) -> handleLoginData(code, msg1, body));
                    } else {
                        PNUtils.runOnUI(0, () -> {
                            // Toast choice traced: what 1 (the timeout) shows the box-offline
                            // text. what 2 (failed bind) shows the idrc-failure text when the
                            // network is up and the network-unavailable text when it is not.
                            ToastUtils.showShortToast(PboxApplication.instance(), msg.what == 2 ? (TUtil.isConnected(PboxApplication.instance()) ? "idrc登录失败" : "当前网络不可用，请检查网络设置") : "盒子离线");
                            LogCat.d("handleLoginData---异常登录 ---- 当前 token :" + UserUtils.getCurrentDevice().getDevice_id() + "----" + UserUtils.getCurrentToken());
                        });
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Reuses the existing connection. It copies UserUtils.getCurrentToken into the current user,
     * then rebinds on a worker and on result 0 calls initModle directly. It does not free or
     * recreate ClientPerson and sets no timeout. A failure gets the same three-way toast as
     * initBox().
     */
    public void reInit() {
        UserUtils.getCurrentUser().setToken(UserUtils.getCurrentToken());
        PNUtils.newThread(() -> {
            int result = EncryptorPbox.instance().bindingAndLoginBox();
            if (result == 0) {
                //连接成功
                ClientPersonUtils.getInstance().initModle();
            } else {
                //连接失败
                PNUtils.runOnUI(0, () -> {
                    if (result == 2) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "盒子离线");
                    } else if (!TUtil.isConnected(PboxApplication.instance())) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "当前网络不可用,请检查网络设置");
                    } else {
                        ToastUtils.showShortToast(PboxApplication.instance(), "idrc登录失败");
                    }
                });
            }
        });
    }

    public void setRtcConenctAndLoginOkCallBack(Handler.Callback rtcConenctAndLoginOkCallBack) {
        this.rtcConenctAndLoginOkCallBack = rtcConenctAndLoginOkCallBack;
    }

    /**
     * Switches the app's local state to the current user and device after a connection. Does
     * nothing when there is no current user.
     */
    public void initModle() {
        if (UserUtils.getCurrentUser() != null) {
            RxBus.getInstance().post(new BackUpNetEvent("ok"));
            // Clears the selected disk path and reopens DbHelp on FileUtils.getUserIndoorPath,
            // both before any event below is posted.
            FileUtils.selectedCurDiskpath = "";
            DbHelp.init(PboxApplication.instance(), FileUtils.getUserIndoorPath());
            // connectBoxstate 1 is written on the device object before the connectBoxSuccess event
            // goes out.
            UserUtils.getCurrentDevice().connectBoxstate = 1;
            // The upload reset runs in the background, and only when TaskManager.needReset is
            // true. The 500 ms pause follows switchUploadType and comes before the NumberRefersh
            // event.
            PNUtils.cacheThread(() -> {
                if (!TaskManager.needReset()) return;
                TaskManager.free();
                TaskManager.getInstance().switchUploadType();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RxBus.getInstance().post(new MsgEvent("NumberRefersh"));
            });

            // These two posts do not wait for the background reset, so listeners can see
            // connectBoxSuccess before NumberRefersh.
            LiveBus.postData("switchBox", "initModle");
            RxBus.getInstance().post(new MsgEvent("connectBoxSuccess"));
        }
    }

    /**
     * Dispatches the login reply by code. Code 0 stores the login info parsed from body. Code 111
     * calls UserUtils.handleIntent on the current activity with false. Code 104 unbinds the
     * current device, removes the stored test user, clears UserUtils.currentDevice and shows the
     * unbind dialog. Any other code toasts errorMsg. Exceptions inside the dispatch are printed
     * and swallowed.
     */
    public void handleLoginData(int code, String errorMsg, String body) {
        LogCat.d(UserUtils.getCurrentDevice().getDevice_id() + "----handleLoginData:" + body);
        try {
            if (code == 0) {
                UserUtils.updateLoginInfo(body);
            } else if (code == 111) {
                UserUtils.handleIntent(LifecycleHelper.getInstance().getCurrentActivity(), false);
            } else if (code == 104) {
                if (UserUtils.getCurrentDevice() != null) {
                    UserUtils.unBindBox(UserUtils.getCurrentDevice().getDevice_id());
                    AppSpUtils.getInstance(PboxApplication.instance()).removeUserTest();
                }
                // currentDevice is cleared whether or not it was set, and the dialog is posted
                // only after it is cleared.
                UserUtils.currentDevice = null;
                // runOnUiThread moves the dialog to the main thread, because the reply handler may
                // be called off it.
                LifecycleHelper.getInstance().getCurrentActivity().runOnUiThread(() -> {
                    DialogUtils.showUnBindDialog(LifecycleHelper.getInstance().getCurrentActivity());
                });
            } else {
                ToastUtils.showToast(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any of these holds: there is no current device, the device state is 3, or
     * no RtcUtils exists. It is also true when iceState is 4, 5 or 6, or when either channel state
     * is 9 or 10. Any other combination returns false; for example, iceState 3 with both channel
     * states at 8 returns false.
     */
    public boolean isDisConnectBox() {
        return (UserUtils.getCurrentDevice() == null
                || UserUtils.getCurrentDevice().getState() == 3
                || ClientPerson.rtcUtils == null
                || ClientPerson.rtcUtils.iceState == 4
                || ClientPerson.rtcUtils.iceState == 5
                || ClientPerson.rtcUtils.iceState == 6
                || ClientPerson.rtcUtils.datachannelState == 10
                || ClientPerson.rtcUtils.datachannelState == 9
                || ClientPerson.rtcUtils.filedatachannelState == 10
                || ClientPerson.rtcUtils.filedatachannelState == 9);
    }

    /**
     * Starts a connect attempt on a new thread and reports through callBack: 0 when the RTC link
     * comes up, 1 when the 7000 ms timeout fires while the current device's state is not 1, and 2
     * when binding fails and no retry window is opened. The synchronized lock covers only starting
     * the thread. The work inside runs outside it; overlapping calls swap timer and timerTask under
     * the same lock, and a timeout that is no longer the current one does nothing.
     */
    synchronized public void initBox(Handler.Callback callBack) {

        PNUtils.newThread(() -> {
            // Cancels any earlier attempt's timeout under the instance lock before anything else,
            // so an old task cannot fire during this bind.
            synchronized (ClientPersonUtils.this) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            }
            // With no current device the attempt ends here without calling callBack, so a caller
            // waiting for 0, 1 or 2 gets nothing.
            if (UserUtils.getCurrentDevice() == null) return;
            // The three ids are written before binding, so the bind and the later create run
            // against the device chosen now.
            EncryptorPbox.instance().currentBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.idrcBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            int result = EncryptorPbox.instance().bindingAndLoginBox();
            if (result == 0) {
                // The old connection is freed only after a successful bind; on failure the
                // existing ClientPerson stays as it was.
                ClientPersonUtils.getInstance().getClientPerson().free();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PeerFactoryUtils.getInstance().init(PboxApplication.instance());
                //连接成功

                RtcUtils.rtcConenctCallBack = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        closeTimer1();
                        if (callBack != null)
                            callBack.handleMessage(PNUtils.msgObj(0, null));
                        RtcUtils.rtcConenctCallBack = null;
                        return false;
                    }
                };
                // The lock is taken again because another initBox may have started meanwhile.
                // Whatever timer is current is cancelled before this attempt's own timer and task
                // are installed.
                synchronized (ClientPersonUtils.this) {
                if (timer != null) timer.cancel();
                if (timerTask != null) timerTask.cancel();
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (ClientPersonUtils.this) {
                            // Identity check: if a newer initBox replaced timerTask, this task
                            // returns without reporting. Example: attempt A schedules task A and
                            // attempt B then installs task B; if A still runs, it sees timerTask
                            // equal to B and exits.
                            if (timerTask != this) return;
                        }
                        // After 7000 ms, 1 is reported only if the current device exists and its
                        // state is not 1. With state 1 nothing is reported, but the timeout
                        // bookkeeping below is still cleared.
                        if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getState() != 1) {
                            if (callBack != null)
                                callBack.handleMessage(PNUtils.msgObj(1, null));
                        }
                        closeTimer1();
                    }
                };
                timer.schedule(timerTask, 7000);
                }
                // create runs after the timer is armed, so the 7000 ms count covers the whole
                // connect.
                ClientPerson.create(PboxApplication.instance(), "172.17.100.16", 5546, ClientPerson.localDeviceId, clientPerson);
            } else {
                // After a failed bind, the code looks for a MainActivity among
                // BaseActivity.activities. That decides between opening the retry window and
                // reporting 2.
                boolean hasMain = false;
                for (Activity activity : BaseActivity.activities) {
                    if (activity instanceof MainActivity) {
                        hasMain = true;
                    }
                }

                // The second clause implies the first, so the test reduces to hasMain && !isExit.
                // First failure with MainActivity open: opens the ten-minute window and reports
                // nothing. A failure after the window expired: finds isExit true, clears it and
                // reports 2. With no MainActivity: reports 2 at once.
                if (hasMain && !isExit || hasMain && !TUtil.isConnected(PboxApplication.instance()) && !isExit) {
                    initTimer();
                } else {
                    if (isExit) {
                        isExit = false;
                    }
                    if (callBack != null)
                        callBack.handleMessage(PNUtils.msgObj(2, null));
                }
                // The toast is shown on every failure, on top of whatever the callback receives.
                // Result 2 gives the box-offline text.
                PNUtils.runOnUI(0, () -> {
                    if (result == 2) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "盒子离线");
                    } else if (!TUtil.isConnected(PboxApplication.instance())) {
                        ToastUtils.showShortToast(PboxApplication.instance(), "当前网络不可用，请检查网络设置");
                    } else {
                        ToastUtils.showShortToast(PboxApplication.instance(), "erro 400");
                    }
                });

            }
        });
    }

    /**
     * Reconnect variant with a 6000 ms timeout. It calls free before binding, whereas reconnectBox
     * calls it only after a successful bind. On result 0 it initializes the peer factory, pauses
     * 200 ms, creates the connection and then installs the connect hook. It reads the current
     * device and calls callBack without null checks, so both must be present.
     */
    public void reconnectBox1(Handler.Callback callBack) {
        PNUtils.newThread(() -> {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            EncryptorPbox.instance().currentBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.idrcBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPersonUtils.getInstance().getClientPerson().free();
            int result = EncryptorPbox.instance().bindingAndLoginBox();
            if (result == 0) {
                PeerFactoryUtils.getInstance().init(PboxApplication.instance());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ClientPerson.create(PboxApplication.instance(), "172.17.100.16", 5546, ClientPerson.localDeviceId, clientPerson);

                //连接成功

                RtcUtils.rtcConenctCallBack = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        closeTimer1();
                        callBack.handleMessage(PNUtils.msgObj(0, null));
                        RtcUtils.rtcConenctCallBack = null;
                        return false;
                    }
                };
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getState() != 1) {
                            callBack.handleMessage(PNUtils.msgObj(1, null));
                        }
                    }
                };
                // Reports 1 after 6000 ms if the device state is still not 1. Unlike initBox's
                // task, it does no identity check and leaves timer1 and isExit untouched.
                timer.schedule(timerTask, 6000);
            } else {
                // A failed bind reports 2 at once. This path never opens the timer1 retry window
                // and shows no toast.
                callBack.handleMessage(PNUtils.msgObj(2, null));
            }
        });
    }

    /**
     * Same flow as reconnectBox1, except that free runs only after a successful bind, just before
     * the peer factory is re-initialized. On failure the existing ClientPerson is left alone and 2
     * is reported. It also needs a current device and a non-null callBack.
     */
    public void reconnectBox(Handler.Callback callBack) {
        PNUtils.newThread(() -> {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            EncryptorPbox.instance().currentBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.idrcBoxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            ClientPerson.boxDeviceId = UserUtils.getCurrentDevice().getDevice_id();
            int result = EncryptorPbox.instance().bindingAndLoginBox();
            if (result == 0) {
                ClientPersonUtils.getInstance().getClientPerson().free();
                PeerFactoryUtils.getInstance().init(PboxApplication.instance());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ClientPerson.create(PboxApplication.instance(), "172.17.100.16", 5546, ClientPerson.localDeviceId, clientPerson);

                //连接成功

                RtcUtils.rtcConenctCallBack = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        closeTimer1();
                        callBack.handleMessage(PNUtils.msgObj(0, null));
                        RtcUtils.rtcConenctCallBack = null;
                        return false;
                    }
                };
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (UserUtils.getCurrentDevice() != null && UserUtils.getCurrentDevice().getState() != 1) {
                            callBack.handleMessage(PNUtils.msgObj(1, null));
                        }
                    }
                };
                // The 6000 ms timeout reports 1 only while the device state is not 1. The connect
                // hook above cancels it through closeTimer1.
                timer.schedule(timerTask, 6000);
            } else {
                callBack.handleMessage(PNUtils.msgObj(2, null));
            }
        });
    }

    /**
     * Opens the retry window once. If timer1 already exists the call does nothing, so repeated
     * failures do not push the ten-minute deadline back.
     */
    public void initTimer() {
        if (timer1 == null) {
            timer1 = new Timer();
            // Fires once after 10 * 60 * 1000 = 600000 ms. It disposes of timer1, so a later
            // initTimer can open a new window, and sets isExit, so the next failed initBox reports
            // 2.
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer1.cancel();
                    timer1 = null;
                    isExit = true;
                }
            }, 10 * 60 * 1000);
        }
    }

    /**
     * Called on a successful connect and by initBox's timeout task. It ends the retry window,
     * cancels the pending timeout task and resets isExit; the timer field is left for the next
     * attempt to replace.
     */
    public void closeTimer1() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        isExit = false;
    }

    public void closeBoxConnect() {
    }

    public void logout() {
    }

    /**
     * Derives the local device id from the MAC: every colon is removed and the fixed suffix is
     * appended. The id is stored in ClientPerson.localDeviceId before the ClientPerson is created.
     * The connect methods later pass that same static value to ClientPerson.create.
     */
    public void initSocket() {
        String mac = NumUtils.getMac(PboxApplication.instance()).replace(":", "");
        mac += "androidmobile0000000";

        PNUtils.msg("mac:" + mac);
        ClientPerson.localDeviceId = mac;

        clientPerson = ClientPerson.create(PboxApplication.instance());
    }


    /**
     * Returns without sending, and without calling back, when there is no current device.
     * Otherwise it asks for one page of 20 entries for the current device.
     */
    public void getBoxAccountList(int page, ClientPerson.MsgCallBack1 back) {
        if (UserUtils.getCurrentDevice() == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            getClientPerson().sendSocketMsg(jsonObject.toString(), 10052, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Version-code form, with type fixed at 1. The other overload sends a version name with a
     * caller-chosen type under the same command, 10049.
     */
    public void checkUpdateApp(int versionNum, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version_code", versionNum);
            jsonObject.put("type", 1);
            getClientPerson().sendSocketMsg(jsonObject.toString(), 10049, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkUpdateApp(String versionName, int type, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", versionName);
            jsonObject.put("type", type);
            getClientPerson().sendSocketMsg(jsonObject.toString(), 10049, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the network work off the main thread. Called there, doLogin runs on a new worker and
     * this method returns at once; called elsewhere, doLogin runs inline and blocks through its
     * 200 ms pause. This method locks the instance, while doLogin is static synchronized and locks
     * the class.
     */
    public synchronized void login(String userName, String token, ClientPerson.MsgCallBack1 back) {
        if (PNUtils.isRunOnMainThread()) {
            PNUtils.newThread(() -> {
                LogCat.d("login1");
                doLogin(userName, token, back);
            });
        } else {
            LogCat.d("login2");
            doLogin(userName, token, back);
        }
    }


    /**
     * Drops the login without calling back when AntiShake.check(token, 2000) returns true, so the
     * caller then gets no reply at all. Otherwise it waits 200 ms and builds the request with a
     * fixed device name, device type 1 and the push registration id. It sends under 10022 and
     * reads the current device for its log line, so one must be set.
     */
    synchronized public static void doLogin(String userName, String token, ClientPerson.MsgCallBack1 back) {
        if (AntiShake.check(token, 2000)) {
            Log.e("login", "is chong fu");
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("user_name", userName);
            jsonObject.put("token", token);
            jsonObject.put("device_name", "android设备");
            jsonObject.put("device_type", 1);
            jsonObject.put("jpush_reg_id", PboxApplication.jpushReId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        LogCat.d("handleLoginData  send:" + UserUtils.getCurrentDevice().getDevice_id() + "----" + jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10022, back);
    }

    /**
     * Sends phone number, captcha and type under 10034. It carries no token and reads no UserUtils
     * state.
     */
    public void codeIsOk(String phone, String code, int type, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", phone);
            jsonObject.put("captcha", code);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10034, back);
    }

    /**
     * 获取欧鱼码
     *
     * @param boxDeviceId
     * @param phoneNumber
     * @param clientType
     * @param back
     */
    public void getOuYuCode(String boxDeviceId, String phoneNumber, String clientType, ClientPerson.MsgCallBack1 back) {
        // The box id comes from the caller rather than from UserUtils, but the token is still read
        // from the current user, which must be set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("client_type", clientType);
            jsonObject.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 16080, back);
    }

    /**
     * 查询是否已绑定OUYU注册码或欧鱼码
     *
     * @param boxDeviceId
     * @param phoneNumber
     * @param back
     */
    public void queryOuYuCode(String boxDeviceId, String phoneNumber, ClientPerson.MsgCallBack1 back) {
        // Same token, box and phone fields as getOuYuCode without client_type, sent under 10095.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10095, back);
    }


    /**
     * 绑定OUYU注册码
     * 旧接口，暂时保留
     *
     * @param boxDeviceId
     * @param phoneNumber
     * @param registrationCode
     * @param back
     */
    @Deprecated
    public void bindOuYuCode(String boxDeviceId, String phoneNumber, String registrationCode, ClientPerson.MsgCallBack1 back) {
        // Sends the registration code together with box and phone under 10096.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("phone_number", phoneNumber);
            jsonObject.put("registration_code", registrationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10096, back);
    }

    /**
     * 删除旧的OUYU注册码
     *
     * @param boxDeviceId
     * @param phoneNumber
     * @param back
     */
    public void deleteOuYuCode(String boxDeviceId, String phoneNumber, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 16082, back);
    }


    /**
     * 更新OUYU的通讯录
     *
     * @param boxDeviceId
     * @param back
     */
    public void updateOuYuContacts(String boxDeviceId, String phoneNumber, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 16083, back);
    }

    /**
     * 重置OUYU注册码
     *
     * @param boxDeviceId
     * @param registrationCode
     * @param back
     */
    public void resetOuYuCode(String boxDeviceId, String registrationCode, ClientPerson.MsgCallBack1 back) {
        // Carries the registration code but no phone number, unlike bindOuYuCode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("registration_code", registrationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogCat.v_request(jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 16081, back);
    }

    /**
     * Uses the two-argument sendSocketMsg, so no callback is attached to this request.
     */
    public void getUserInfoById(int customer_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("customer_id", customer_id);
            getClientPerson().sendSocketMsg(jsonObject.toString(), 10055);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the current device, with to_customer_id naming the recipient passed in.
     */
    public void giveOtherVip(int to_customer_id, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("to_customer_id", to_customer_id);
            getClientPerson().sendSocketMsg(jsonObject.toString(), 10041, back);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonObject is assigned before any put, so even if a put threw, the object sent below would
     * not be null; it would only lack the later fields.
     */
    public void loginBox(String boxDeviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10023);
    }

    /**
     * Logs out of the current device, so both a user and a current device must be set.
     */
    public void loginOutBox() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10032);
    }

    /**
     * No-callback form of bindingBox2, under the same command, 10050.
     */
    public void bindingBox(String boxDeviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10050);
    }

    public void bindingBox2(String boxDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10050, back);
    }

    /**
     * Built and sent from PNUtils.cacheThread, so this call returns before the request exists.
     * Only the token goes out.
     */
    public void getBoxList() {
        PNUtils.cacheThread(() -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10051);
        });
    }

    /**
     * Callback form of getBoxList; back is handed to sendSocketMsg from the worker.
     */
    public void getBoxList(ClientPerson.MsgCallBack1 back) {
        PNUtils.cacheThread(() -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10051, back);
        });
    }

    public void getBoxInfoByBoxId(String boxDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10048, back);
    }

    /**
     * No-callback form; the new name is sent as the remark field.
     */
    public void modifyBoxName(String name, String boxDeviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("remark", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10058);
    }

    public void modifyBoxName(String name, String boxDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
            jsonObject.put("remark", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10058, back);
    }

    public void unBindBox(String boxDeviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10043);
    }

    public void unBindBox(String boxDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", boxDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10043, back);
    }

    /**
     * Sends one request per user, all sharing back, so back can be called once per user. An empty
     * list sends nothing and never calls back.
     */
    public void withDrawUser(List<UserBean> userBeans, ClientPerson.MsgCallBack1 back) {
        for (UserBean user : userBeans) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("token", UserUtils.getCurrentUser().getToken());
                jsonObject.put("to_customer_id", user.getCustomer_id());
                jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10042, back);
        }
    }


    /**
     * The four feedback values go in as given. A null one leaves its key out, since JSONObject.put
     * removes the mapping for a null value.
     */
    public void feedBack(int type, String img_url, String feedback, String mobile) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("type", type);
            jsonObject.put("img_url", img_url);
            jsonObject.put("feedback", feedback);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10046);
    }

    /**
     * Both passwords go through NumUtils.encrypByMD5 before being placed in the request, so the
     * raw strings are never put into the JSON.
     */
    public void modifyPassWord(String newPass, String oldPass) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("new_passwd", NumUtils.encrypByMD5(newPass));
            jsonObject.put("old_passwd", NumUtils.encrypByMD5(oldPass));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10056);
    }

    /**
     * Returns without calling back when no user is logged in.
     */
    public void logout(ClientPerson.MsgCallBack1 back) {
        if (UserUtils.getCurrentUser() == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10031, back);
    }

    /**
     * Sets the static ClientPerson.boxDeviceId to the given id before sending. The assignment is
     * global and stays in place after this call.
     */
    public void sendBoxMessage(int messageType, String deviceId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("type", messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPerson.boxDeviceId = deviceId;
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 16030);
    }

    /**
     * Delegates to the three-argument overload, which always includes message_type and sends with
     * no callback.
     */
    public void getMessageListByType(int page, int messageType) {
        getMessageListByType(page, messageType, null);
    }

    /**
     * Asks for page 0 with type -1, which leaves message_type out, then sums four unread counters
     * from the reply. Example: counts 0, 2, 0 and 1 total 3, and back gets the reply's cmd and
     * code with "yes" and "ok". A total of 0 gives back code -1 with the reply's message and body.
     * A reply whose code is not 0, or a missing user, never reaches back.
     */
    public void isHaveMessage(ClientPerson.MsgCallBack1 back) {
        ClientPersonUtils.getInstance().getMessageListByType(0, -1, null, (cmd, code, msg, body) -> {
            if (code == 0) {
                Gson gson = new Gson();
                MessageRequestBean messageRequestBean = gson.fromJson(body, MessageRequestBean.class);
                int total = messageRequestBean.system_unread + messageRequestBean.location_unread + messageRequestBean.healthy_unread + messageRequestBean.memo_unread;
                if (total > 0) {
                    back.msgBack(cmd, code, "yes", "ok");
                } else {
                    back.msgBack(cmd, -1, msg, body);
                }
            }
        });
    }

    /**
     * Returns without sending when there is no user. A negative messageType omits message_type and
     * an empty sort_by omits sort_by; page_size is fixed at 20.
     */
    public void getMessageListByType(int page, int messageType, String sort_by, ClientPerson.MsgCallBack1 back) {
        if (UserUtils.getCurrentUser() == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            if (messageType >= 0) {
                jsonObject.put("message_type", messageType);
            }
            jsonObject.put("page", page);
            if (!TextUtils.isEmpty(sort_by)) {
                jsonObject.put("sort_by", sort_by);
            }
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10075, back);
    }

    /**
     * Uses the same command as the list request, 10075, but selects by message_id with no page
     * fields.
     */
    public void getMessageByMessageId(int messageId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10075, back);
    }

    /**
     * 查询是否绑定设备
     *
     * @param deviceId
     */
    public void queryDeviceIsBound1(String deviceId, int deviceType, ClientPerson.MsgCallBack1 back) {
        // Built with Gson's JsonObject instead of org.json. deviceId fills both device_id and
        // box_device_id. The payload goes out under 10097, the command also used by
        // queryHealthDeviceIsBinding and queryDevice2Box.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", UserUtils.getCurrentUser().getToken());
        jsonObject.addProperty("device_id", deviceId);
        jsonObject.addProperty("box_device_id", deviceId);
        jsonObject.addProperty("device_type", deviceType);
        String param = new Gson().toJson(jsonObject);
        LogCat.v_request(param);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(param, 10097, back);
    }

    /**
     * Unlike the callback overload, it has no user guard and always includes message_type,
     * negative values included.
     */
    public void getMessageListByType(int page, int messageType, String sort_by) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_type", messageType);
            jsonObject.put("page", page);
            if (!TextUtils.isEmpty(sort_by)) {
                jsonObject.put("sort_by", sort_by);
            }
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10075);
    }

    public void markIsRead(int messageId, int messageType, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_type", messageType);
            jsonObject.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10076, back);
    }

    /**
     * Passes an explicit null callback to the three-argument send.
     */
    public void markIsRead(int messageId, int messageType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_type", messageType);
            jsonObject.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10076, null);
    }

    /**
     * Registers back through setMsgCallBack2 on the static clientPerson, then sends with the
     * no-callback overload. Because it reads the static field directly, the connection must
     * already exist. A negative messageType omits message_type.
     */
    public void markAllIsRead(int messageType, ClientPerson.MsgCallBack1 back) {
        clientPerson.setMsgCallBack2(back);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            if (messageType >= 0) {
                jsonObject.put("message_type", messageType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10076);
    }

    /**
     * Registers the callback through setMsgCallBack2 in the same way as markAllIsRead, so the
     * connection must already exist. Type and id are both always sent.
     */
    public void deleteMessage(int messageId, int messageType, ClientPerson.MsgCallBack1 back) {
        clientPerson.setMsgCallBack2(back);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_type", messageType);
            jsonObject.put("message_id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10077);
    }

    /**
     * 删除全部我的消息
     *
     * @param messageType 消息类型
     */
    public void deleteAllMessage(int messageType, ClientPerson.MsgCallBack1 back) {
        // Sends message_status 1 and, for a non-negative type, message_type, under 10077 with back
        // attached directly.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_status", 1);
            if (messageType >= 0) {
                jsonObject.put("message_type", messageType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10077, back);
    }

    /**
     * Same command, 10077, without message_status; message_type is always sent.
     */
    public void deleteAllStateMessage(int messageType, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("message_type", messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10077, back);
    }

    /**
     * Logs the list as received, then removes every entry whose num is 0 from the caller's own
     * list. Example: entries with num 3, 0 and 5 leave 3 and 5, both in the request and in the
     * caller's list. A null list is sent as null, which Gson's default settings leave out of the
     * JSON.
     */
    public void upBackUpFile(List<BackUpLogs> logs, int isShare, ClientPerson.MsgCallBack1 back) {
        Log.e("upBackUpFile", "upBackUpFile:" + new Gson().toJson(logs));
        if (logs != null) {
            Iterator<BackUpLogs> it = logs.iterator();
            while (it.hasNext()) {
                if (it.next().num == 0) {
                    it.remove();
                }
            }
        }
        BackUpRequestBean requestBean = new BackUpRequestBean();
        requestBean.box_device_id = UserUtils.getCurrentDevice().getDevice_id();
        requestBean.customer_id = (UserUtils.getCurrentUser().getCustomer_id());
        requestBean.token = (UserUtils.getCurrentUser().getToken());
        // upload_type comes from FileConstant.UPLOAD_TYPE, as in getBackUpRecord.
        requestBean.upload_type = FileConstant.UPLOAD_TYPE;
        requestBean.isShare = isShare;
        requestBean.logs = logs;
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(requestBean), 10208, back);
    }


    /**
     * 获取备份记录
     */
    public void getBackUpRecord(int isShare, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("upload_type", FileConstant.UPLOAD_TYPE);
            jsonObject.put("customer_id", UserUtils.getCurrentUser().getCustomer_id());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10209, back);
    }

    /**
     * 根据日志id查询备份详情
     */
    public void getBackUpDetailByLogId(int backUpLog, ClientPerson.MsgCallBack1 back) {
        // Returns without sending or calling back when no connection exists yet. back is
        // registered on the static field through setMsgCallBack2 rather than passed to the send.
        if (ClientPersonUtils.clientPerson == null) return;
        clientPerson.setMsgCallBack2(back);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("customer_id", UserUtils.getCurrentUser().getCustomer_id());
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("log_id", backUpLog);
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10211);
    }

    /**
     * 根据文件id删除备份
     */
    public void deleteBackUpByIds(List<Integer> ids, ClientPerson.MsgCallBack1 back) {
        // upload_type is fixed at 0 here, while the upload and record requests take
        // FileConstant.UPLOAD_TYPE.
        BackUpRequestBean requestBean = new BackUpRequestBean();
        requestBean.box_device_id = UserUtils.getCurrentDevice().getDevice_id();
        requestBean.customer_id = (UserUtils.getCurrentUser().getCustomer_id());
        requestBean.token = (UserUtils.getCurrentUser().getToken());
        requestBean.upload_type = 0;
        requestBean.ids = ids;
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(requestBean), 10210, back);
    }

    /**
     * 重置密码
     *
     * @param account
     * @param password
     * @param captchaToken
     * @param back
     */
    public void resetPassword(String account, String password, String captchaToken, ClientPerson.MsgCallBack1 back) {
        // The new password is placed as passed, with no hashing, unlike modifyPassWord. It needs
        // no logged-in user.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_name", account);
            jsonObject.put("captcha_token", captchaToken);
            jsonObject.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10057, back);
    }

    /**
     * 获取验证码
     *
     * @param account
     * @param type
     * @param back
     */
    public void getCode(String account, int type, ClientPerson.MsgCallBack1 back) {
        // Needs no user or device; the account goes out as phone_num under 10053.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_num", account);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10053, back);
    }

    /**
     * 添加家庭人员
     *
     * @param familyPersonInfoBean
     * @param back
     */
    public void addFamilyPerson(FamilyPersonInfoBean familyPersonInfoBean, ClientPerson.MsgCallBack1 back) {
        // Writes the token and current box id into the caller's bean, so the bean is changed. It
        // is serialized twice, once for the log and once for the send.
        familyPersonInfoBean.setToken(UserUtils.getCurrentUser().getToken());
        familyPersonInfoBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        Log.d(TAG, "addFamilyPerson param: " + new Gson().toJson(familyPersonInfoBean).toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(familyPersonInfoBean), 10091, back);
    }

    /**
     * 编辑家庭人员
     *
     * @param familyPersonInfoBean
     * @param back
     */
    public void updateFamilyPerson(FamilyPersonInfoBean familyPersonInfoBean, ClientPerson.MsgCallBack1 back) {
        // Changes the bean in the same way as addFamilyPerson, but sends under 10092.
        familyPersonInfoBean.setToken(UserUtils.getCurrentUser().getToken());
        familyPersonInfoBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        Log.d(TAG, "updateFamilyPerson param: " + new Gson().toJson(familyPersonInfoBean).toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(familyPersonInfoBean), 10092, back);
    }

    /**
     * 删除家庭人员
     *
     * @param familyUserId
     * @param back
     */
    public void deleteFamilyPerson(Integer familyUserId, ClientPerson.MsgCallBack1 back) {
        // A JSON error is reported through PNUtils.msg, and the request is still sent with the
        // fields put before the failure.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("family_user_id", familyUserId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10093, back);
    }

    /**
     * 查询家庭人员列表
     *
     * @param page
     * @param back
     */
    public void queryFamilyPersonList(int page, ClientPerson.MsgCallBack1 back) {
        // page_size is 40 here, against 20 for the other paged requests.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 40);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10094, back);
    }

    /***
     * 查询家庭人员
     * @param familyUserId
     * @param back
     */
    public void queryFamilyPerson(Integer familyUserId, ClientPerson.MsgCallBack1 back) {
        // Same command, 10094, as the list query, but selects one member by family_user_id with no
        // page fields.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("family_user_id", familyUserId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10094, back);
    }

    /**
     * 添加自用设备
     * * @param selfHealthDeviceBean
     *
     * @param back
     */
    public void addSelfHealthDevice(SelfHealthDeviceBean selfHealthDeviceBean, ClientPerson.MsgCallBack1 back) {
        // Also writes the current customer id into the bean, which the family-person requests do
        // not.
        selfHealthDeviceBean.setToken(UserUtils.getCurrentUser().getToken());
        selfHealthDeviceBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        selfHealthDeviceBean.setCustomerId(UserUtils.getCurrentUser().getCustomer_id());
        Log.d(TAG, "addSelfHealthDevice Json: " + new Gson().toJson(selfHealthDeviceBean).toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(selfHealthDeviceBean), 10199, back);
    }

    /**
     * 添加位置设备
     * * @param selfHealthDeviceBean
     *
     * @param back
     */
    public void addLocationHealthDevice(SelfHealthDeviceBean locationHealthDeviceBean, ClientPerson.MsgCallBack1 back) {
        // Writes the same three fields as addSelfHealthDevice but sends under 10150.
        locationHealthDeviceBean.setToken(UserUtils.getCurrentUser().getToken());
        locationHealthDeviceBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        locationHealthDeviceBean.setCustomerId(UserUtils.getCurrentUser().getCustomer_id());
        Log.d(TAG, "addLocationHealthDevice Json: " + new Gson().toJson(locationHealthDeviceBean).toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(locationHealthDeviceBean), 10150, back);
    }

    /**
     * 编辑自用设备
     *
     * @param selfHealthDeviceBean
     * @param back
     */
    public void updateSelfHealthDevice(SelfHealthDeviceBean selfHealthDeviceBean, ClientPerson.MsgCallBack1 back) {
        // Token and box id are set, but unlike addSelfHealthDevice the customer id is not.
        selfHealthDeviceBean.setToken(UserUtils.getCurrentUser().getToken());
        selfHealthDeviceBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        String json = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fe) {
                        // Skips any field whose Java name contains addr, name or model, matched
                        // case-sensitively. A field named addr_info or username is dropped, while
                        // userName is kept. Matching uses the Java field name from
                        // FieldAttributes, not any serialized name.
                        if (fe.getName().contains("addr")) {
                            return true;
                        }
                        if (fe.getName().contains("name")) {
                            return true;
                        }
                        if (fe.getName().contains("model")) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is skipped; only the field rule above filters the output.
                        return false;
                    }
                }).create().toJson(selfHealthDeviceBean);
        Log.d(TAG, "updateSelfHealthDevice Json: " + json);
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(json, 10101, back);
    }

    /**
     * 删除自用设备
     *
     * @param healthDeviceId
     * @param back
     */
    public void deleteSelfHealthDevice(Integer healthDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_device_id", healthDeviceId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10102, back);
    }

    /**
     * 查询自用设备列表
     * * @param page
     *
     * @param back
     */
    public void querySelfHealthDeviceList(int page, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10103, back);
    }

    /**
     * 查询自用设备
     *
     * @param selfHealthDeviceId
     * @param back
     */
    public void querySelfHealthDevice(Integer selfHealthDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_device_id", selfHealthDeviceId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10104, back);
    }

    /**
     * 添加公用设备基础信息
     *
     * @param deviceTypeBean
     * @param back
     */
    public void addPubHealthDevice(DeviceTypeBean deviceTypeBean, ClientPerson.MsgCallBack1 back) {
        // Built field by field from the DeviceTypeBean: sequence, model, name and addr_info, plus
        // token and box id, under 10110.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("sequence", deviceTypeBean.getSequence());
            jsonObject.put("model", deviceTypeBean.getModel());
            jsonObject.put("name", deviceTypeBean.getName());
            jsonObject.put("addr_info", deviceTypeBean.getAddr_info());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10110, back);
    }

    /**
     * 添加公用设备基础信息
     *
     * @param deviceTypeBean
     * @param back
     */
    public void addLocationHealthDevice(DeviceTypeBean deviceTypeBean, ClientPerson.MsgCallBack1 back) {
        // Body and command 10110 match addPubHealthDevice. The overload taking a
        // SelfHealthDeviceBean sends under 10150 instead.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("sequence", deviceTypeBean.getSequence());
            jsonObject.put("model", deviceTypeBean.getModel());
            jsonObject.put("name", deviceTypeBean.getName());
            jsonObject.put("addr_info", deviceTypeBean.getAddr_info());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10110, back);
    }

    /**
     * 编辑公用设备
     *
     * @param pubHealthDeviceBean
     * @param back
     */
    public void updatePubHealthDevice(PubHealthDeviceBean pubHealthDeviceBean, ClientPerson.MsgCallBack1 back) {
        // Serialized with a plain Gson, so every field of the bean is sent, unlike in
        // updateSelfHealthDevice.
        pubHealthDeviceBean.setToken(UserUtils.getCurrentUser().getToken());
        pubHealthDeviceBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(pubHealthDeviceBean), 10111, back);
    }

    /**
     * 删除公用设备
     *
     * @param healthDeviceId
     * @param back
     */
    public void deletePubHealthDevice(Integer healthDeviceId, ClientPerson.MsgCallBack1 back) {
        // The request is logged inside the try, so a put failure skips the log.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_device_id", healthDeviceId);
            Log.d(TAG, "deletePubHealthDevice json: " + jsonObject.toString());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10112, back);
    }

    /**
     * 查询公用设备列表
     * * @param page
     *
     * @param back
     */
    public void queryPubHealthDeviceList(int page, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10113, back);
    }

    /**
     * 查询公用设备
     *
     * @param pubHealthDeviceId
     * @param back
     */
    public void queryPubHealthDevice(Integer pubHealthDeviceId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_device_id", pubHealthDeviceId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10114, back);
    }

    /**
     * 上传健康测量数据
     *
     * @param healthMeasureDataBean
     */
    public void uploadHealthMeasureData(HealthMeasureDataBean healthMeasureDataBean, ClientPerson.MsgCallBack1 back) {
        // Writes token and box id into the caller's bean before it is serialized.
        healthMeasureDataBean.setToken(UserUtils.getCurrentUser().getToken());
        healthMeasureDataBean.setBoxDeviceId(UserUtils.getCurrentDevice().getDevice_id());
        Log.d(TAG, "uploadHealthMeasureData json: " + new Gson().toJson(healthMeasureDataBean).toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(healthMeasureDataBean), 10120, back);
    }

    /**
     * 关联健康未知测量数据
     *
     * @param healthMeasureId
     * @param familyUserId
     * @param back
     */
    public void relateHealthUnknownMeasureData(int healthMeasureId, int familyUserId, ClientPerson.MsgCallBack1 back) {
        // Links one measurement to a family member by both ids.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_measure_id", healthMeasureId);
            jsonObject.put("family_user_id", familyUserId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10121, back);
    }

    /**
     * 删除健康未知测量数据
     *
     * @param healthMeasureId
     * @param back
     */
    public void deleteHealthUnknownMeasureData(Integer healthMeasureId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("health_measure_id", healthMeasureId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10122, back);
    }

    /***
     * 查询健康未知测量数据
     * @param back
     */
    public void queryHealthUnknownMeasureData(ClientPerson.MsgCallBack1 back) {
        // Sends only token and box id, covering every unknown measurement for the current device.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10123, back);
    }

    /**
     * 查询所有家人最新的健康数据
     *
     * @param page
     * @param back
     */
    public void queryHealthAllFamilyLatestData(int page, ClientPerson.MsgCallBack1 back) {
        // Single-page form; queryAllHealtFamilyLatestData below pages through the same command,
        // 10124.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
            LogCat.v_request(jsonObject.toString());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10124, back);
    }

    public void queryAllHealtFamilyLatestData(int page, List<FamilyHealthDataBean> results, ClientPerson.MsgCallBack1 back) {
        // Recursive pager. It returns without calling back when the device or user is missing,
        // which also ends a paging run silently if either is cleared midway.
        if (UserUtils.getCurrentDevice() == null || UserUtils.getCurrentUser() == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
            LogCat.v_request(jsonObject.toString());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        // A one-element array lets the lambda hold a changeable page number. pages[0]++ turns it
        // into page + 1 for the next call.
        int[] pages = new int[]{page};
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10124, (cmd, code, msg, body) -> {
            try {
                LogCat.v_request("1111111111");
                // The reply's code is not checked. A body that is not a JSON object, or that lacks
                // total or items, throws JSONException and reports -1 with the exception message.
                JSONObject jsonObject1 = new JSONObject(body);
                int total = jsonObject1.getInt("total");
                List<FamilyHealthDataBean> familyHealthDataBeans = new Gson().fromJson(jsonObject1.getJSONArray("items").toString(), new TypeToken<List<FamilyHealthDataBean>>() {
                }.getType());
                if (familyHealthDataBeans != null && familyHealthDataBeans.size() > 0) {
                    results.addAll(familyHealthDataBeans);
                }
                LogCat.v_request("222222222222222");
                // Stops when results reach total or a page comes back empty. Example: total 45
                // with 20 per page gives 20, 40, then 45, so three requests and one call to back
                // with code 0. Items already in the caller's list count toward total, so the list
                // should start empty.
                if (results.size() < total && familyHealthDataBeans != null && familyHealthDataBeans.size() > 0) {
                    pages[0]++;
                    queryAllHealtFamilyLatestData(pages[0], results, back);
                } else {
                    if (back != null) {
                        LogCat.v_request("33333333333333333333333333333333");
                        // Success is reported with an empty body; the collected data is in
                        // results.
                        back.msgBack(cmd, 0, "ok", "");
                    }
                }
            } catch (JSONException e) {
                LogCat.v_request("444444444444444444444444");
                if (back != null) {
                    LogCat.v_request("5555555555555555555555555555");
                    back.msgBack(cmd, -1, e.getMessage(), "");
                }
                Log.e(TAG, "Json Error: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 查询家人健康的历史数据
     *
     * @param familyUserId
     * @param type
     * @param back
     */
    public void queryHealthFamilyHistoryData(Integer familyUserId, int type, ClientPerson.MsgCallBack1 back) {
        // type goes in as given, along with the family user id.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("family_user_id", familyUserId);
            jsonObject.put("type", type);
            LogCat.v_request(jsonObject.toString());
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        Log.d(TAG, "queryHealthFamilyHistoryData request json: " + jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10125, back);
    }

    /**
     * 查询家人最新的健康数据
     *
     * @param familyUserId
     * @param back
     */
    public void queryHealthFamilyLatestData(Integer familyUserId, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("family_user_id", familyUserId);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        Log.d(TAG, "queryHealthFamilyLatestData request json: " + jsonObject.toString());
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10126, back);
    }

    /**
     * 查询健康设备是否被绑定
     * 旧接口，暂时保留
     *
     * @param deviceType
     * @param deviceId
     * @param back
     */
    @Deprecated
    public void queryHealthDeviceIsBinding(int deviceType, String deviceId, ClientPerson.MsgCallBack1 back) {
        // Same command, 10097, as queryDevice2Box and queryDeviceIsBound1, here with the current
        // device as box_device_id.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("device_id", deviceId);
            jsonObject.put("device_type", deviceType);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10097, back);
    }

    /**
     * 查询设备获取所属盒子，只发送非空的 sequence / mac
     *
     * @param sequence
     * @param mac
     * @param back
     */
    public void queryDevice2Box(String sequence, String mac, ClientPerson.MsgCallBack1 back) {
        // No token is sent; with both arguments empty the request is an empty JSON object.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(sequence)) {
                jsonObject.put("sequence", sequence);
            }
            if (!TextUtils.isEmpty(mac)) {
                jsonObject.put("mac", mac);
            }
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10097, back);
    }

    /**
     * upload_type comes from the caller; page_size is fixed at 20.
     */
    public void queryRecycleData(int page, int upload_type, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("upload_type", upload_type);
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10216, back);
    }

    /**
     * operater is used as the command number itself, so the caller picks which request this is.
     * The bean is changed in place with type, token and box id.
     */
    public void operateRecycleData(RecycleRequestBean requestBean, int upload_type, int operater, ClientPerson.MsgCallBack1 back) {
        requestBean.upload_type = upload_type;
        requestBean.token = UserUtils.getCurrentUser().getToken();
        requestBean.box_device_id = UserUtils.getCurrentDevice().getDevice_id();

        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(new Gson().toJson(requestBean), operater, back);
    }

    /**
     * 查询设备是否绑定成功
     *
     * @param sequence
     * @param mac
     * @param back
     */
    public void sendDeviceOk(String sequence, String mac, ClientPerson.MsgCallBack1 back) {
        // Sends sequence and mac as given. A null value leaves its key out, since JSONObject.put
        // removes the mapping for null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("sequence", sequence);
            jsonObject.put("mac", mac);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10098, back);
    }

    /**
     * The type argument goes out as the setting field, under 10040.
     */
    public void setNoticeSetting(int type, ClientPerson.MsgCallBack1 back) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("token", UserUtils.getCurrentUser().getToken());
            jsonObject.put("box_device_id", UserUtils.getCurrentDevice().getDevice_id());
            jsonObject.put("setting", type);
        } catch (JSONException e) {
            PNUtils.msg("Json Error: " + e.getLocalizedMessage());
        }
        ClientPersonUtils.getInstance().getClientPerson().sendSocketMsg(jsonObject.toString(), 10040, back);
    }
}
