/*
 * Runs the app's long-lived background service, which holds the Linphone SIP core and the
 * Encryptor session. onCreate registers broadcast receivers and the event bus and starts
 * OuYuService. Encryptor callbacks then drive startup: an idrc update in state 3 with a path leads
 * to judgeOuyu and requestConfig, which post an encrypted config request, save the decrypted
 * answer and call startCore, and startCore creates the core and logs in through login.
 * onStartCommand reads extras that receivers and alarms put on the intent, and uses them to
 * refresh registration, toggle network reachability or end calls. Core callbacks keep
 * mRegistrationState current, route incoming messages to task invokers and pass call states to
 * call-state handlers; the shared state is core, encryptor, mRegistrationState and
 * checkEncryptorNeedWhenKeepAlive.
 */
package cn.velnelix.ouyu.service;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.vmeeting.VideoMeetingStateHolder;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.call.state.ICallState;
import cn.velnelix.ouyu.chat.msg.send.ContactorToPcTimeMsg;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.config.ConstServer;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.entity.GroupMessage;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.UnMapedMessage;
import cn.velnelix.ouyu.database.entity.UserInfo;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.CallManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.KeepLiveManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.requestor.GetConfigSyncRequestor;
import cn.velnelix.ouyu.network.respentity.UserConfigResp;
import cn.velnelix.ouyu.notifyer.ScreenStateChangeEvent;
import cn.velnelix.ouyu.notifyer.ToastEvent;
import cn.velnelix.ouyu.receiver.HeadsetReceiver;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.task.async.NetworkDisconnectedNotifyTask;
import cn.velnelix.ouyu.task.async.receivetask.ITaskInvoker;
import cn.velnelix.ouyu.task.async.receivetask.MessageCCDeliverResultTask;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.task.util.MessageAnalysis;
import cn.velnelix.ouyu.task.util.MessageTypeMapper;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.timer.task.CheckRefreshRegisterTask;
import cn.velnelix.ouyu.timer.task.RetryCmdTask;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.NetworkUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.util.VersionUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.linphone.seeker.HomeKeyBroadcastReceiver;
import com.linphone.seeker.KeepAliveReceiver;
import com.linphone.seeker.NetworkManager;
import com.linphone.seeker.PhoneStateChangedReceiver;
import com.linphone.seeker.RingReceiver;
import com.linphone.seeker.ServiceStarter;
import com.example.d_base_log.DPNUtils;
import com.example.d_base_log.LogInit;
import com.orhanobut.logger.Logger;
import com.tc.libpublicpboxouyu.LogCat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.linphone.core.AccountBuilder;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.Encryptor;
import org.linphone.core.PayloadType;
import org.linphone.core.Reason;
import org.linphone.mediastream.Version;
import org.linphone.mediastream.video.capture.hwconf.Hacks;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.SocketHelper;

import timber.log.Timber;

public class SeekerService extends LinphoneCoreService implements
        org.linphone.core.Encryptor.EncryptorListener, IBusRegister {
    /**
     * Used as the debug tag passed to the core factory in startSeeker.
     */
    private static final String TAG = SeekerService.class.getCanonicalName() + " ";
    private ServiceStarter serviceStarter;
    private PhoneStateChangedReceiver mPhoneStateReceiver;
    public BluetoothManager bluetoothManager;
    /**
     * Holds the last state from registrationState. It stays null until the first callback after
     * the service starts, and onStartCommand handles null as a separate branch that queues an
     * encryption task.
     */
    private LinphoneCore.RegistrationState mRegistrationState;

    private NetworkManager networkManager;
    private HomeKeyBroadcastReceiver homeKeyBroadcastReceiver;
    private HeadsetReceiver headsetReceiver;
    private KeepAliveReceiver keepAliveReceiver;
    /**
     * Only ever assigned true in this class, both here and on idrc update state 3; callers read it
     * through isIdrcCompleted.
     */
    private boolean idrcCompleted = true;
    /**
     * Set by loginState state 3 and used up on the next RegistrationOk, which then sends a single
     * ContactorToPcTimeMsg, as long as no database upgrade is pending.
     */
    private boolean shouldRequestContactor = false;
    private SeekerPresenter mPresenter;

    public boolean isIdrcCompleted() {
        return idrcCompleted;
    }

    private String basePath;

    public static boolean isContinue = true;
    private String factoryConfigFile;
    private String configFile;
    private String ringSoundFileUri;
    private String ringbackSoundFile;
    private String pauseSoundFile;
    private String errorToneFile;
    private String messageSound;
    /**
     * Created lazily on the first keepalive intent. It is a partial wake lock, always acquired
     * with a timeout so it releases itself without an explicit release call.
     */
    private PowerManager.WakeLock keepaliveWakeLock;
    private final static int dbStep = 4;

    @Override
    public void onCreate() {
        // The parent service must finish its own setup before the presenter and receivers are
        // created.
        super.onCreate();
        mPresenter = new SeekerPresenter();
        // stopSelf only asks the system to stop the service, so the rest of onCreate still runs in
        // this call even without a validated account.
        if (!SpUtil.isAccountExist$Validate()) {
            stopSelf();
        }
        // A missing network only produces a toast here; startup continues and reachability is
        // tracked later through the connectivity receiver.
        if (!NetUtil.isNetworkOK(this)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.please_check_network_availability));
        }

        LogUtil.d("SeekerService onCreate..........");
        // A LinphoneCoreException returns here before any receiver or the event bus is
        // registered. An IOException lets setup continue.
        try {
            startSeeker();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        TaskManager.inputInitTbsTask();
        TaskManager.inputMoveFileTask();

        // Fills the config and sound-file paths that startCore needs later, when a config response
        // arrives through judgeOuyu and requestConfig.
        initPath();
        // Registers this service as the Encryptor listener; from here on, the register, login and
        // idrc update callbacks drive the rest of startup.
        initEncrytor();
        SqlChiperUtil.loadDb(this);



        bluetoothManager = new BluetoothManager(OuYuBaseApplication.getInstance());
        // initBluetooth runs only on API level 11 and above.
        if (Version.sdkAboveOrEqual(11)) {
            bluetoothManager.initBluetooth();
        }
        KeepLiveManager.startkeepLiveService(this);

        // Each receiver registered from here on is unregistered in unRegistReceiver during
        // onDestroy; a new receiver added here must also be removed there, or the context leaks
        // it.
        keepAliveReceiver = new KeepAliveReceiver();
        IntentFilter brodcastFilter2 = new IntentFilter("android.intent.action.SCREEN_ON");
        brodcastFilter2.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(keepAliveReceiver, brodcastFilter2);
        //注册接收广播
        serviceStarter = new ServiceStarter();
        IntentFilter brodcastFilter = new IntentFilter();
        // A custom alarm action picked up by ServiceStarter.
        brodcastFilter.addAction("cn.velnelix.ouyu.alarm.wakeup");
        registerReceiver(serviceStarter, brodcastFilter);
        networkManager = new NetworkManager();
        IntentFilter brodcastFilter3 = new IntentFilter();
        // Connectivity broadcasts go to NetworkManager; onStartCommand handles its extra by
        // setting core reachability.
        brodcastFilter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkManager, brodcastFilter3);

        mPhoneStateReceiver = new PhoneStateChangedReceiver();
        IntentFilter brodcastFilter5 = new IntentFilter();
        // Phone state changes go to PhoneStateChangedReceiver; onStartCommand handles its extra by
        // ending SIP and WebRTC calls while a cellular call is off-hook.
        brodcastFilter5.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mPhoneStateReceiver, brodcastFilter5);

        homeKeyBroadcastReceiver = new HomeKeyBroadcastReceiver();
        IntentFilter brodcastFilter6 = new IntentFilter();
        // ACTION_CLOSE_SYSTEM_DIALOGS is the system broadcast sent when system dialogs are
        // dismissed, for example by the home key.
        brodcastFilter6.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyBroadcastReceiver, brodcastFilter6);

        headsetReceiver = new HeadsetReceiver();
        IntentFilter brodcastFilter7 = new IntentFilter();
        brodcastFilter7.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, brodcastFilter7);
        // Paired with unregisterHookBrodcast in unRegistReceiver.
        registerHookBroadcast();
        // Puts this instance on the event bus so the toast_event and screen_change_state
        // subscribers below receive events; onDestroy removes it again.
        EventManager.registEvent(this);
        Intent intent = new Intent(this, OuYuService.class);
        // From API 26 a background app must start services with startForegroundService; the
        // NotifyManager call follows that start on the same branch.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
            NotifyManager.HOLDER.startForgroundService(this);
        } else {
            startService(intent);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // encryptor is null after unbindService, reload(false) or onDestroy, so each start command
        // rebuilds it before any branch below needs it.
        if (encryptor == null) {
            initEncrytor();
        }
        LogUtil.d("SeekerService onStartCommand ");
        // Sends the current RegistrationOk again so components started after registration still
        // learn the state.
        if (SpUtil.isAccountExist$Validate() && mRegistrationState == LinphoneCore.RegistrationState.RegistrationOk) {
            EventManager.sendRegistrationStateEvent(mRegistrationState);
        }
        try {
            // The intent is null when the system restarts a START_STICKY service; with no extras,
            // control falls to the final else branch.
            Bundle extra = null;
            if (intent != null)
                extra = intent.getExtras();
            LogUtil.d("extra:" + extra + "----core:" + core);
            // Extras are only acted on once the core exists, because every branch calls into it.
            if (extra != null && core != null) {
                // Keepalive branch. The wake lock timeout defaults to 1000 ms. If the last
                // registration failed while the network is reachable, it becomes 30000 ms and the
                // encryptor is rebuilt before refreshRegisters. If registration is still in
                // progress, a flag is set so the next RegistrationFailed queues an encryption task
                // instead of a delayed register check.
                if (extra.containsKey(ServiceStarter.INTENTFILTER_KEEPALIVE)) {
                    mPresenter.submitOuYuPushId(this);
                    boolean needrefreshencrypt = false;
                    int timeout = 1 * 1000;
                    if (keepaliveWakeLock == null) {
                        keepaliveWakeLock = cn.velnelix.ouyu.manager.PowerManager.getManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SeekerService:keepAliveWakeLock");
                    }

                    if (mRegistrationState == LinphoneCore.RegistrationState.RegistrationFailed && core.isNetworkReachable()) {
                        timeout = 30 * 1000;
                        needrefreshencrypt = true;
                    } else if (mRegistrationState == LinphoneCore.RegistrationState.RegistrationProgress && core.isNetworkReachable()) {
                        checkEncryptorNeedWhenKeepAlive = true;
                    }

                    if (needrefreshencrypt) {
                        initEncrytor();
                    }
                    // Acquiring only when the lock isn't held keeps repeated keepalive ticks from
                    // stacking holds, and acquire with a timeout releases it automatically.
                    if (!keepaliveWakeLock.isHeld())
                        keepaliveWakeLock.acquire(timeout);
                    Logger.d("ouyu: keepalive trigger refreshing registers ...");
                    getCore().refreshRegisters();
                } else if (extra.containsKey(KeepAliveReceiver.INTENTFILTER_SCREENT_ACTION)) {
                    LogUtil.d("ouyu: refreshing registers ...");
                    getCore().refreshRegisters();
                } else if (extra.containsKey(PhoneStateChangedReceiver.INTENTFILTER_PHONE_STATE)) {
                    Boolean is_idle = extra.getBoolean("is-idle");
                    String idle = extra.getString("idle");
                    if (!idle.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        if (idle.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            core.setMaxCalls(0);
                            core.terminateAllCalls();
                            VideoMeetingStateHolder.HOLDER.onCallEnd(VideoMeetingStateHolder.HOLDER.getMeetingId(), true, true);
                            getWebRtcCore().hungupCall();
                        } else if (idle.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            core.setMaxCalls(1);
                            core.refreshRegisters();
                            if (AudioManager.HOLDER.isHeadWired()) {
                                AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(false);
                            }
                            LogUtil.d("-----idle refresh register");
                        }
                    }
                } else if (extra.containsKey("gcm-register-id")) {
                    String pushId = extra.getString("gcm-register-id");
                    if (!TextUtils.isEmpty(pushId)) {
                        core.setNetworkReachable(false);
                        core.setNetworkReachable(true);
                    }
                } else if (extra.containsKey(NetworkManager.INTENTFILETER_NETWORK_CONNECTIVITY_CHANGED)) {
                    LogUtil.d("----------Netstate:" + NetworkUtil.getNetWorkState());
                    if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
                        TimerTask.submitThreadTask(new NetworkDisconnectedNotifyTask(), 2);
                        core.setNetworkReachable(false);
                        LogUtil.d("ouyu: network-connectivity-changed , cureent status is disconnected ");
                    } else {
                        core.setNetworkReachable(true);
                        core.refreshRegisters();
                        LogUtil.d("ouyu: network-connectivity-changed , cureent status is connected and send register ");
                    }
                } else if (extra.containsKey("extra_push")) {
                    LogUtil.d("ouyu: refreshing registers ...");
                    getCore().refreshRegisters();
                } else if (mRegistrationState == null) {
                    boolean existAccount = SpUtil.isAccountExist$Validate();
                    if (existAccount) {
                        TaskManager.inputEncriyTask(true, 1000);
                        LogUtil.d("kill service when mRegistrationState null");
                    }
                } else {
                    boolean existAccount = SpUtil.isAccountExist$Validate();
                    if (existAccount) {
                        getCore().refreshRegisters();
                    }
                }
            } else {
                // With no extras or no core, any existing core refreshes. A task scheduled with a
                // delay of 60 then rebuilds paths and the encryptor, but only if the manager still
                // reports no core.
                if (core != null)
                    core.refreshRegisters();
                // Kept in a public field so other code can dispose the pending retry; each pass
                // through this branch overwrites it.
                retryTaskDisposable = TimerTask.submitThreadTask(new ITimerTask() {
                    @Override
                    protected void process() {
                        if (SeekerServiceManager.getInstance().getCore() == null) {
                            initPath();
                            initEncrytor();
                        }
                    }
                }, 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Only turns the core factory's debug mode off under TAG; the checked exceptions are the ones
     * onCreate catches.
     */
    private synchronized void startSeeker() throws LinphoneCoreException, IOException {
        LinphoneCoreFactory.instance().setDebugMode(false, TAG);
    }


    private Encryptor encryptor;

    /**
     * Takes the Encryptor singleton and adds this as its listener. The stored idcpath is passed
     * only if that file still exists, otherwise null, together with the stored encrypUrl. Any
     * failure in initialise is printed and swallowed, so callers cannot tell whether it succeeded.
     */
    public void initEncrytor() {
        LogCat.e("初始化加密库 initEncrytor()");

        encryptor = Encryptor.instance();
        encryptor.addListener(this);
        Application app = OuYuBaseApplication.getInstance();
        String path = SpUtil.readString("idcpath", "");
        if (!FileUtil.isFileExists(path)) {
            path = null;
        }

        try {
            String url = SpUtil.readString("encrypUrl", "");
            encryptor.initialise(app, 1, path, url);
            boolean isAreaCode = SpUtil.readBoolean("select_number", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    /**
     * Each bind returns a new SeekerBinder, and callers reach this same service instance through
     * getService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new SeekerBinder();
    }

    /**
     * Unbinding resets the Encryptor library and drops the field, so the next onStartCommand calls
     * initEncrytor again.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        Encryptor.reload();
        encryptor = null;
        super.unbindService(conn);
    }

    /**
     * Resets the Encryptor library and clears the field; only when init is true is a new session
     * set up right away, and reload() always passes true.
     */
    public void reload(boolean init) {
        Encryptor.reload();
        encryptor = null;
        if (init)
            initEncrytor();
    }

    public void reload() {
        reload(true);
    }

    /**
     * State 3 reads three channel fields by index and stores them in preferences. For any other
     * state the method logs and returns; state 4 also marks the update state 4 and goes through
     * the register error handler.
     */
    @Override
    public void registerState(Encryptor encryptor, int i, String s) {

        LogUtil.d("IDCR registerState:" + i);
        if (i != 3) {
            LogUtil.d("loginState:--state--" + i + "--msg--" + s);
            if (i == 4) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                handleEncryptorRegistError(s);
            }
            return;
        }
        // The byte arrays become Strings in the platform default charset.
        byte[] uidwithstorage = encryptor.getChannelInfomation(0, 10);
        byte[] userName = encryptor.getChannelInfomation(0, 41);
        byte[] regist_process_id = encryptor.getChannelInfomation(0, 79);

        // userid and username are saved only when both fields are present; regist_process_id is
        // saved on its own.
        if (uidwithstorage != null && userName != null) {
            SpUtil.saveString("userid", new String(uidwithstorage));
            SpUtil.saveString("username", new String(userName));
            LogUtil.d("registerState:--state--" + i + "--msg--" + s + "--userid--" + new String(uidwithstorage));
        }

        if (regist_process_id != null) {
            SpUtil.saveString("regist_process_id", new String(regist_process_id));
        }

    }

    /**
     * State 3 only flags that contacts should be requested after the next successful SIP
     * registration; state 4 goes through the login error handler; all other states are only
     * logged.
     */
    @Override
    public void loginState(Encryptor encryptor, int i, String s) {

        LogUtil.d("IDCR login state:" + i);
        switch (i) {
            case 3:
                shouldRequestContactor = true;
                break;
            case 4:
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                handleEncrptorLoginError(s);
                break;
            default:
                break;
        }


    }

    /**
     * A non-empty code ending in "06" marks the account removed and sends del_hardware, then
     * returns before the kill step below. Other codes show a toast only while no core exists, that
     * is, before a config response has started it. At the end, no core means the service is killed
     * with a 2000 delay; with a core, the update state is set to 4. Example: "10101" with no core
     * shows other_net_unusable, then killService(this, true, 2000).
     */
    private void handleEncryptorRegistError(String s) {
        if (!TextUtils.isEmpty(s) && s.endsWith("06")) {

            SpUtil.setAccountRemoved();
            EventManager.sendAccountEvent("del_hardware");
            return;
        }
        switch (s) {
            case "10101":
            case "10102":
            case "10201":
            case "10202":
                LogUtil.d("-----------encryption error:" + s);
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_net_unusable));
                }
                break;
            // "netunreachable" always sends the network-unreachable event; the toast is shown only
            // when no core exists.
            case "netunreachable":
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_net_unusable));
                }
                EventManager.sendNetworkUnReachableEvent();
                break;
            case "10105":
            case "10205":
            case "ErrorCreateAeadChannel-in-first-step":
            case "ErrorBuildHelloReq-in-first-step":
            case "ErrorRequsestToCryptoManager-in-first-step-challenge-info-required":
            case "ErrorParseChallenge-in-first-step":
            case "ErrorRequsestToCryptoManager-in-first-step-challenge-info-sent":
            case "ErrorParseChallengeResult-in-first-step":
            case "10203":
            case "10204":
            // The listed codes fall through to default, which also logs through DPNUtils; the "1"
            // appended to other_error marks a register failure, where the login and update
            // handlers append "2" and "3".
            default:

                if (getCore() == null) {
                    DPNUtils.msg("handleEncryptorRegistError " + s);
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_error) + "1");
                }
                break;

        }
        if (getCore() == null) {
            KeepLiveManager.killService(this, true, 2000);
        } else if (encryptor != null)
            encryptor.setIdrcUpdateState(4);

    }

    /**
     * Works like the register handler for "06" codes, but it never kills the service. Once a core
     * exists, each path ends with the update state at 4.
     */
    private void handleEncrptorLoginError(String s) {
        if (encryptor != null) {
            encryptor.setIdrcUpdateState(4);
        }
        if (!TextUtils.isEmpty(s) && s.endsWith("06")) {

            SpUtil.setAccountRemoved();
            EventManager.sendAccountEvent("del_hardware");
            return;
        }
        // default is listed first but matches only codes not named in the later cases, so "20101"
        // and "20201" still reach their own case.
        switch (s) {
            default:
                LogUtil.d("-----------encryption error:" + s);
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_error) + "2");
                }
                break;
            case "20101":
            case "20201":
                LogUtil.d("-----------encryption error:" + s);
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_secret_manage_error));
                }
                break;
            // Unlike registration, an unreachable network during login sends the unreachable event
            // only while no core exists.
            case "netunreachable":
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_net_unusable));
                    EventManager.sendNetworkUnReachableEvent();
                } else {
                    LogUtil.d("------------------------------------idrc login error");
                    if (encryptor != null)
                        encryptor.setIdrcUpdateState(4);
                }
                break;

        }
        if (getCore() != null && encryptor != null)
            encryptor.setIdrcUpdateState(4);
    }

    /**
     * Handles failures of the idrc update. It has no "06" check, and it kills with the
     * two-argument killService form when no core exists.
     */
    private void handleEncryptorUpdateError(String s) {
        if (encryptor != null) {
            encryptor.setIdrcUpdateState(4);
        }
        switch (s) {
            case "30101":
            case "30102":
            case "30201":
            case "30202":
                LogUtil.d("-----------encryption error:" + s);
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_secret_manage_error));
                }
                break;
            default:
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                LogCat.e(StringUtil.getInstance().getString(R.string.other_error) + ":" + s);
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_error) + "3");
                }
                break;
            case "netunreachable":
                if (getCore() == null) {
                    EventManager.sendNetworkUnReachableEvent();
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_net_unusable));
                } else {
                    LogUtil.d("------------------------------------idrc update error");
                    if (encryptor != null)
                        encryptor.setIdrcUpdateState(4);
                }

                break;
        }
        if (getCore() == null) {
            KeepLiveManager.killService(this, 2000);
        } else if (encryptor != null)
            encryptor.setIdrcUpdateState(4);
    }

    /**
     * The encryptor parameter shadows the field throughout this method. States 1, 2, 3, 4 and -1
     * are copied into the encryptor's stored update state. State 3 with a non-empty message saves
     * it as idcpath, which initEncrytor reads next time, and then runs the blocking config request
     * before setting up the database key supplier. State 3 with an empty message stops after
     * marking completion.
     */
    @Override
    public void idrcUpdateState(Encryptor encryptor, int i, String msg) {

        LogUtil.d("IDCR idrcUpdateState:" + i + "msg:" + msg);
        switch (i) {
            case 1:
                encryptor.setIdrcUpdateState(1);
                break;
            case 2:
                encryptor.setIdrcUpdateState(2);
                break;
            case 3:
                encryptor.setIdrcUpdateState(3);
                idrcCompleted = true;
                if (TextUtils.isEmpty(msg))
                    return;
                SpUtil.saveString("idcpath", msg);
                judgeOuyu();

                // Runs after judgeOuyu, so requestConfig has already had its chance to save the
                // user info that the key supplier checks.
                initializeCipherDatabase();


                break;
            case 4:
                encryptor.setIdrcUpdateState(4);
                handleEncryptorUpdateError(msg);


                break;
            // State 5 restarts an update only if the stored state is 6 (set after a good config
            // response), 4 (set after errors) or -1. It never does so during a call. Example: a
            // stored 4 outside a call is reset to 0 and an encryption task is queued.
            case 5:
                int ret = encryptor.getIdrcUpdateState();
                if (ret == 6 || ret == 4 || ret == -1) {
                    if (SeekerServiceManager.isInCall()) {
                        LogUtil.d("in call abort idrc update");
                        return;
                    }
                    if (encryptor == null) {
                        Logger.d("impossible here");
                        return;
                    }
                    encryptor.setIdrcUpdateState(0);
                    TaskManager.inputEncriyTask(false);
                }
                break;
            case -1:
                encryptor.setIdrcUpdateState(-1);
                break;
        }
    }


    public void judgeOuyu() {
        try {
            Thread.sleep(1000);
            LogUtil.d("ouyu : SeekerService excute judgeOuyu()");
            if (TextUtils.isEmpty(baseUrl)) {
                this.baseUrl = ConstServer.getBaseServer();
            }
            String domain = (baseUrl + "backend/get_client_config").replaceAll("^.*://", "").replaceAll(":.*", "");
            requestConfig(baseUrl, domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing without an encryptor. It builds a request_config JSON with version, platform
     * and device details, encrypts it, base64-encodes it and sends it together with the channel
     * uuid. Because getResult is read straight after call, the request must complete
     * synchronously. Failures lead to exit only while no core is running, so a config refresh
     * failing after startup leaves the running core alone.
     */
    @SuppressLint("MissingPermission")
    public void requestConfig(String baseUrl, String domain) {

        LogUtil.d("IDRC ouyu: SeekerService excute requestConfig()");
        try {
            if (encryptor == null) {
                return;
            }
            byte[] uuid = encryptor.getChannelInfomation(0, 25);
            String uuidStr = null;
            if (uuid != null)
                uuidStr = new String(uuid);
            LogUtil.d("application uuid = " + uuidStr);
            JSONObject j1 = new JSONObject();

            String md5 = SpUtil.readString("config_md5", "");

            j1.put("method", "request_config");
            j1.put("app_version", AppUtil.getVersionCode(OuYuBaseApplication.getInstance()));
            j1.put("version_detail", VersionUtil.getVersionName());
            j1.put("platform", ConstCode.Client_Android);
            j1.put("sip_pass_type", "iDRCUuidStorageKey");
            j1.put("client_type_detail", AppUtil.getMobileType());
            j1.put("HWID", AppUtil.getSerialNum());

            // When no WebRTC TURN server is stored, an empty config_md5 is sent even if a hash was
            // saved.
            if (TextUtils.isEmpty(UserInfoManager.getWebRtcTurnServer())) {
                md5 = "";
            }

            if (TextUtils.isEmpty(md5)) {
                j1.put("config_md5", "");
            } else {
                j1.put("config_md5", md5);
            }
            j1.put("ip", domain);
            LogUtil.d("====================" + j1.toString());
            String retStr = Utils.setBase64Encryption(encryptor.encode(j1.toString().getBytes()));

            LogUtil.d("====================" + retStr);
            GetConfigSyncRequestor getEmailSyncRequestor = new GetConfigSyncRequestor(uuidStr, retStr);
            getEmailSyncRequestor.call();

            // The reply is base64-decoded and then decrypted by the same Encryptor; a null result
            // is handled like a broken config.
            byte[] resultStrEncrypt = Utils.base64DecodeToByte(getEmailSyncRequestor.getResult());
            byte[] output = getEncryptor().decode(resultStrEncrypt);
            if (output == null) {
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_config_error_ouyu_will_exit));
                    KeepLiveManager.killService(this, true, 2000);
                }
                return;
            }
            String resultStr1 = new String(output);
            LogUtil.d("=================" + resultStr1);
            OuYuBaseApplication.initEmail();
            if (TextUtils.isEmpty(resultStr1)) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_config_error_ouyu_will_exit));

                    KeepLiveManager.killService(this, true, 2000);
                }
                return;
            }

            // Response codes containing "01001" or "02003" are handled as errors. If the core is
            // already GlobalOn the method returns quietly; otherwise it shows the matching toast
            // and kills the service.
            UserConfigResp resp = Utils.parseJson(resultStr1, UserConfigResp.class);
            if (resp != null && ObjectHelper.requireNotNullString(resp.code).contains("01001")) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                if (core != null && core.getGlobalState() == LinphoneCore.GlobalState.GlobalOn) {
                    return;
                }
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_param_error_then_exit));
                    KeepLiveManager.killService(this, true, 2000);
                }
                return;
            } else if (resp != null && ObjectHelper.requireNotNullString(resp.code).contains("02003")) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                if (core != null && core.getGlobalState() == LinphoneCore.GlobalState.GlobalOn) {
                    return;
                }
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_id_not_exit));

                    KeepLiveManager.killService(this, true, 2000);
                }
                return;
            }
            // State 6 is set before the null check below, so a response that fails to parse moves
            // through 6 to 4.
            encryptor.setIdrcUpdateState(6);

            if (resp == null) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                if (core != null && core.getGlobalState() == LinphoneCore.GlobalState.GlobalOn) {
                    return;
                }
                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_service_config_error));
                    KeepLiveManager.killService(this, 2000);
                }
                return;
            }
            // mistiming is local milliseconds minus server seconds times 1000. Example: local
            // 10000 ms and server_time 7 give 3000, meaning the device runs 3 s ahead. A
            // server_time of 0 leaves the stored value unchanged.
            if (resp != null && resp.server_time != 0) {
                SpUtil.saveLong("mistiming",
                        (System.currentTimeMillis() - resp.server_time * 1000L));
            }

            // new_config saves the user info, reloads the HTTP and socket helpers, clears
            // oss_token, starts both cores, and stores the MD5 of the "data" field for the next
            // request. no_change only refreshes the saved info and starts the cores. A later call
            // to startCore, with the core already present, clears the accounts and logs in again.
            if ("new_config".equals(resp.result)) {
                checkOuYuServiceChanged(resp);
                UserInfoManager.getInstance().saveUserInfo(resp);
                HttpRequestUtil.reload();
                SocketHelper.HOLDER.reload();
                SpUtil.saveString("oss_token", "");
                startCore();
                LogUtil.d("start core is started");
                createWebRtcCore();
                LogUtil.d("start webRtccore is started");
                JSONObject jsonObject = new JSONObject(resultStr1);
                String data_json = jsonObject.optString("data");
                if (!TextUtils.isEmpty(data_json)) {
                    SpUtil.saveString("config_md5",
                            Utils.MD5(data_json));
                }
            } else if ("no_change".equals(resp.result)) {
                checkOuYuServiceChanged(resp);
                UserInfoManager.getInstance().saveWithNoChange(resp);
                startCore();

                LogUtil.d("start core is started");
                createWebRtcCore();
                LogUtil.d("start webRtccore is started");
            } else if ("error".equals(resp.result)) {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }
                if (core != null && core.getGlobalState() == LinphoneCore.GlobalState.GlobalOn) {
                    return;
                }
                if (getCore() == null) {
                    EventManager.sendToastEvent(resp.message + StringUtil.getInstance().getString(R.string.other_ouyu_will_exit));

                    KeepLiveManager.killService(this, 2000);
                }
            } else {
                if (encryptor != null) {
                    encryptor.setIdrcUpdateState(4);
                }

                if (core != null && core.getGlobalState() == LinphoneCore.GlobalState.GlobalOn) {
                    return;
                }

                if (getCore() == null) {
                    EventManager.sendToastEvent(StringUtil.getInstance().getString(R.string.other_not_find_config_will_exit));
                    KeepLiveManager.killService(this, 2000);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the service's call history when UserInfoManager reports that the service number
     * changed.
     */
    private void checkOuYuServiceChanged(UserConfigResp resp) {
        if (UserInfoManager.isServiceNumberChanged(resp)) {
            DaoFactory.getCallHistoryDao().resetOuYuServiceHistory();
        }

    }

    /**
     * Logs on every call. Many handlers use a null result to mean startup has not finished, and in
     * that case they treat errors as fatal.
     */
    public LinphoneCore getCore() {
        LogUtil.d("controll core:" + core);
        return core;
    }

    /**
     * Assigned either by startCore or by the first globalState callback, whichever comes first.
     */
    private LinphoneCore core = null;

    /**
     * Returns the last state from the globalState callback; it starts as GlobalOff.
     */
    public LinphoneCore.GlobalState getGlobalSate() {
        return globalState;
    }

    @Override
    public void globalState(LinphoneCore core, LinphoneCore.GlobalState globalState, String s) {
        LogUtil.d("ouyu: globalState is " + globalState + " and message is:" + s.toString());
        // The first callback sets core, which can happen while createLinphoneCore is still
        // running. Later callbacks never replace it.
        if (this.core == null) {
            this.core = core;
        }
        this.globalState = globalState;
        LogUtil.d("ouyu: native callback status is " + globalState);
    }

    private LinphoneCore.GlobalState globalState = LinphoneCore.GlobalState.GlobalOff;
    private Timer coreTimer;

    /**
     * On every call, copies the bundled config files and any missing sounds. The first call
     * creates the core with this service as its listener, runs initcore (whose failure is only
     * printed) and starts a timer that calls iterate every 20 ms from a background thread. Later
     * calls clear the existing accounts instead. Every call then logs in with the stored number,
     * password and domain, with the SIP port appended to the domain as-is, and submits the push
     * id.
     */
    private synchronized void startCore() {
        try {
            copyAssetsFromPackage();
            if (core == null) {
                FileUtil.createExtDir(OuYuBaseApplication.getInstance());
                if (core == null) {
                    core = LinphoneCoreFactory.instance().createLinphoneCore(this, configFile,
                            factoryConfigFile, null, this);
                }
                try {
                    initcore();
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
                // drives the core's event loop every 20 ms
                java.util.TimerTask task = new java.util.TimerTask() {
                    public void run() {
                        try {
                            if (core != null)
                                core.iterate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                coreTimer = new Timer("SeekerCore scheduler");
                coreTimer.schedule(task, 0, 20);
                // Read before login adds an account, so this uses whatever default proxy the core
                // loaded from its config files.
                mySipNumber = getMySipNumber();
                LogUtil.d("ouyu: my sip number is -- " + mySipNumber);

            } else {
                clearAccounts(true);
            }

            login(UserInfoManager.getNumber(), UserInfoManager.getPassword(), UserInfoManager.getDomain() + UserInfoManager
                    .getSipPort());
            mPresenter.submitOuYuPushId(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String mySipNumber = null;

    /**
     * Returns "" when the core has no default proxy and otherwise stores the proxy identity;
     * without a core it returns the last stored value, which is null until set.
     */
    public String getMySipNumber() {
        if (core != null) {
            LinphoneProxyConfig proxy = core.getDefaultProxyConfig();
            if (proxy == null) return "";
            mySipNumber = proxy.getIdentity();
        }
        return mySipNumber;
    }


    CallManager callManager = null;

    public CallManager getCallManager() {
        return callManager;
    }

    /**
     * setCoreDefaultConfig must run first, since it sets the transport ports before anything else
     * touches the core. The sound paths come from initPath, so initPath must have run before this.
     */
    private synchronized void initcore() throws LinphoneCoreException {
        setCoreDefaultConfig();
        callManager = new CallManager(core);

        core.setContext(OuYuBaseApplication.getInstance());
        String userAgent = "OuYu";
        try {
            String version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            core.setUserAgent(userAgent, version);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(e.toString() + "cannot get version name");
        }
        core.setPlayFile(pauseSoundFile);
        core.setRingback(ringbackSoundFile);
        core.setChatDatabasePath(messageSound);
        core.setCallErrorTone(Reason.NotFound, errorToneFile);
        // Gives the core the number of processors available to the JVM.
        int availableCores = Runtime.getRuntime().availableProcessors();
        LogUtil.d("Seeker : " + availableCores + " cores detected and configured");
        core.setCpuCount(availableCores);
        core.migrateToMultiTransport();

        updateNetworkReachability();


        core.setFirewallPolicy(LinphoneCore.FirewallPolicy.NoFirewall);
        core.setStunServer(getResources().getString(R.string.stun_server_addr));
        core.enableVideo(true, true);
        core.setVideoPolicy(true, true);
        core.setPreferredVideoSizeByName("vga");
        // Allows one call at a time, matching makeCall's check; the phone-state idle branch
        // restores this value after an off-hook call set it to 0.
        core.setMaxCalls(1);
        core.setIncomingTimeout(30);

        core.setDnsServers(new String[]{"172.17.100.11", "114.114.114.114", "8.8.8.8"});
        // Codec setup errors are printed so the rest of initialisation is kept; login runs the
        // same selection again.
        try {
            enableAudioCodec("AMR-WB", true);
            enableAudioCodec("PCMU", true);
            enableAudioCodec("PCMA", true);
            enableVideoCodec("VP8", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables random ports, then gives TCP -1 and UDP and TLS 0; in the core's transport API, -1
     * asks for a random port and 0 disables a transport, which matches login's TCP-only account.
     */
    private void setCoreDefaultConfig() {
        core.getConfig().setBool("app", "random_port", true);
        LinphoneCore.Transports transport = core.getSignalingTransportPorts();
        transport.tcp = -1;
        transport.udp = 0;
        transport.tls = 0;
        core.setSignalingTransportPorts(transport);
    }

    /**
     * Enables every payload whose MIME type matches the name, ignoring case, so a codec offered at
     * several rates is enabled at all of them; an unknown name does nothing.
     */
    private void enableAudioCodec(String codecName, boolean enable) throws LinphoneCoreException {
        PayloadType[] audioCodecs = getAudioCodecs();
        for (PayloadType pt : audioCodecs) {
            if (pt.getMime().equalsIgnoreCase(codecName)) {
                core.enablePayloadType(pt, enable);
            }
        }
    }

    private void enableVideoCodec(String codecName, boolean enable) throws LinphoneCoreException {
        PayloadType[] videoCodecs = getVideoCodecs();
        for (PayloadType pt : videoCodecs) {
            if (pt.getMime().equalsIgnoreCase(codecName)) {
                core.enablePayloadType(pt, enable);
            }
        }
    }

    /**
     * Each payload's failure is caught on its own, so one bad payload does not stop the loop.
     */
    private void enableAllAudioCodecs(boolean enable) {
        PayloadType[] audioCodecs = getAudioCodecs();
        for (PayloadType pt : audioCodecs) {
            try {
                core.enablePayloadType(pt, enable);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }

    private void enableAllVideoCodecs(boolean enable) {
        PayloadType[] videoCodecs = getVideoCodecs();
        for (PayloadType pt : videoCodecs) {
            try {
                core.enablePayloadType(pt, enable);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }

    private PayloadType[] getAudioCodecs() {
        return core.getAudioCodecs();
    }

    private PayloadType[] getVideoCodecs() {
        return core.getVideoCodecs();
    }

    /**
     * Starts at -1 so the first connected check always counts as a network change.
     */
    private int mLastNetworkType = -1;

    /**
     * No network, or a DISCONNECTED one, makes the core unreachable. A CONNECTED network is
     * reachable, but only over Wi-Fi when the wifi_only config flag is set. A change of network
     * type since the last check first toggles reachability off, so the core resets its
     * connections. Example: Wi-Fi then mobile gives false then true, and stores the mobile type.
     * Other states, such as CONNECTING, leave reachability as it is.
     */
    private void updateNetworkReachability() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || ni.getState() == NetworkInfo.State.DISCONNECTED) {
            LogUtil.d("No connectivity: setting network unreachable");
            core.setNetworkReachable(false);
        } else if (ni.getState() == NetworkInfo.State.CONNECTED) {
            boolean wifiOnly = core.getConfig().getBool("app", "wifi_only", false);
            if (wifiOnly) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    core.setNetworkReachable(true);
                } else {
                    LogUtil.d("Wifi-only mode, setting network not reachable");
                    core.setNetworkReachable(false);
                }
            } else {
                final int curtype = ni.getType();
                if (curtype != mLastNetworkType) {
                    LogUtil.d("Connectivity has changed.");
                    core.setNetworkReachable(false);
                }
                core.setNetworkReachable(true);
                mLastNetworkType = curtype;
            }
        }
    }


    /**
     * Static, so the storage password is read into AppConfig only once per process, even if the
     * service is recreated.
     */
    private static boolean passwordLoaded = false;

    /**
     * An empty password is replaced with the Encryptor's SIP identity when the client type is one
     * of the three listed names; without an encryptor, no account is added at all.
     */
    public void login(String username, String password, String domain) {
        LogUtil.i("login password empty=" + TextUtils.isEmpty(password));
        LogUtil.i("login password encryptor=" + encryptor);
        if (StringUtils.isEmpty(password)) {
            if (encryptor == null)
                return;

            if (("Android".equals(ConstCode.Client_Android)
                    || "ThreeDefense".equals(ConstCode.Client_Android) || "TouchPhone"
                    .equals(ConstCode.Client_Android))) {
                password = encryptor.getSipIdentify();
            }
        }

        if (!passwordLoaded) {
            passwordLoaded = true;

            byte[] oritorykey = Encryptor.instance().getStoragePassLocal();
            if (oritorykey != null) {
                String storagePass = new String(oritorykey);
                // Keys longer than 32 are cut to their first 32 characters; shorter keys are used
                // whole.
                if (oritorykey.length > 32) {
                    AppConfig.password = storagePass.substring(0, 32);
                } else {
                    AppConfig.password = storagePass;
                }
            }
        }

        LogUtil.d("--------sip password empty:" + TextUtils.isEmpty(password));

        AccountBuilder builder = new AccountBuilder(core);


        // Builds a TCP account that uses the outbound proxy and an expiry of "1800"; the account
        // is only saved at the end of the try block below.
        builder.setUsername(username)
                .setPassword(password)
                .setDomain(domain)
                .setExpires("1800")
                .setOutboundProxyEnabled(true)
                .setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);

        core.setFirewallPolicy(LinphoneCore.FirewallPolicy.NoFirewall);
        core.setStunServer(getResources().getString(R.string.stun_server_addr));

        // Every codec is disabled first, so after the enables only AMR-WB, PCMU, PCMA and VP8 stay
        // on, whatever the config files enabled before.
        enableAllAudioCodecs(false);
        enableAllVideoCodecs(false);
        core.enableVideo(true, true);
        core.setVideoPolicy(true, true);
        core.setPreferredVideoSizeByName("vga");
        try {
            enableAudioCodec("AMR-WB", true);
            enableAudioCodec("PCMU", true);
            enableAudioCodec("PCMA", true);
            enableVideoCodec("VP8", true);
            // The account is saved inside the same try as the codec enables, so if an enable
            // throws, the account is never saved.
            builder.saveNewAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private String baseUrl;

    /**
     * All paths are under the app's files directory. A ringtone URI already stored in preferences
     * marks the ring as custom, so the bundled ring is not copied over it. Otherwise ring.wav
     * becomes the default and is recorded as default_ring.
     */
    private void initPath() {
        basePath = getFilesDir().getAbsolutePath();
        factoryConfigFile = basePath + "/rc_factory";
        configFile = basePath + "/rc_config";

        ringSoundFileUri = SpUtil.readString("ringtoneUri", "");
        if (TextUtils.isEmpty(ringSoundFileUri)) {
            ringSoundFileUri = basePath + "/ring.wav";
            SpUtil.saveString("default_ring", ringSoundFileUri);
            isCustom = false;
        } else {
            isCustom = true;
        }
        ringbackSoundFile = basePath + "/ringback.wav";
        pauseSoundFile = basePath + "/pausesound.wav";
        errorToneFile = basePath + "/errortone.wav";
        messageSound = basePath + "/incoming_chat.wav";
        SpUtil.saveString("outgoing_du_sound", ringbackSoundFile);
    }

    private boolean isCustom = false;

    /**
     * Sounds are copied only when missing, but the default and factory config files are
     * overwritten on every startCore. The factory file is the MTK variant when Build.HARDWARE
     * starts with "mt".
     */
    private void copyAssetsFromPackage() throws IOException {
        if (!isCustom)
            copyIfNotExist(R.raw.ring, ringSoundFileUri);
        copyIfNotExist(R.raw.incoming_chat, messageSound);
        copyIfNotExist(R.raw.ringback, ringbackSoundFile);
        copyIfNotExist(R.raw.pausesound, pauseSoundFile);
        copyIfNotExist(R.raw.errortone, errorToneFile);
        copyFromPackage(R.raw.rc_default, new File(configFile).getName());
        if (Build.HARDWARE.startsWith("mt")) {
            copyFromPackage(R.raw.rc_factory_mtk, new File(factoryConfigFile).getName());
        } else {
            copyFromPackage(R.raw.rc_factory_none_mtk, new File(factoryConfigFile).getName());
        }
    }

    /**
     * Only the file name of the target is used, because copyFromPackage writes through
     * openFileOutput into the files directory; targets must therefore be paths built by initPath.
     */
    private void copyIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(ressourceId, lFileToCopy.getName());
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE, which replaces any existing file. The data is copied in 8048-byte
     * chunks, and both streams are closed in finally blocks even if the copy fails.
     */
    private void copyFromPackage(int ressourceId, String target) throws IOException {
        FileOutputStream lOutputStream = openFileOutput(target, 0);
        try {
            InputStream lInputStream = getResources().openRawResource(ressourceId);
            try {
                int readByte;
                byte[] buff = new byte[8048];
                while ((readByte = lInputStream.read(buff)) != -1) {
                    lOutputStream.write(buff, 0, readByte);
                }
                lOutputStream.flush();
            } finally {
                lInputStream.close();
            }
        } finally {
            lOutputStream.close();
        }
    }

    /**
     * Stores the state and sends it as an event for every change. On RegistrationOk it clears the
     * keepalive flag, sends the pending contact request, schedules RetryCmdTask with a delay of 10
     * when the network is up, and starts OuYuCheckService when group info is pending. On
     * RegistrationFailed it queues an encryption task if a keepalive found registration in
     * progress; otherwise it schedules CheckRefreshRegisterTask with a delay of 30.
     */
    @Override
    public void registrationState(LinphoneCore core, LinphoneProxyConfig proxy,
                                  LinphoneCore.RegistrationState state, String message) {
        super.registrationState(core, proxy, state, message);
        mRegistrationState = state;
        LogUtil.d("registrationState:" + state);
        LogInit.log("registrationState: " + state);
        EventManager.sendRegistrationStateEvent(state);
        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            checkEncryptorNeedWhenKeepAlive = false;
            if (!SpUtil.readBoolean("should_upgrade_db", false)) {
                if (shouldRequestContactor) {
                    SendMessageTask.sendCMD(new ContactorToPcTimeMsg());
                    shouldRequestContactor = false;
                }

            }
            if (NetUtil.isNetworkOK(this)) {
                TimerTask.submitThreadTask(new RetryCmdTask(), 10);
            }
            if (SpUtil.readBoolean("need_request_groups_info", false)) {
                Intent checkGroups = new IntentUtil.IntentBuilder().addStringExtra("check_groups").build(this, OuYuCheckService.class);
                startService(checkGroups);
            }
        } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {

            if (checkEncryptorNeedWhenKeepAlive) {
                checkEncryptorNeedWhenKeepAlive = false;
                TaskManager.inputEncriyTask(false);
            } else {
                TimerTask.submitThreadTask(new CheckRefreshRegisterTask(), 30);
            }
        }
    }

    public LinphoneCore.RegistrationState getRegistrationState() {
        return mRegistrationState;
    }

    /**
     * Returns null before the core exists; a null target opens the chat room with this device's
     * own SIP number.
     */
    public synchronized LinphoneChatRoom getChatRoom(String to) {

        if (core == null)
            return null;
        if (to == null)
            return core.getOrCreateChatRoom(mySipNumber);

        return core.getOrCreateChatRoom(to);
    }


    /**
     * Removes msg_properties only when it is present and empty. Example:
     * {"a":1,"msg_properties":""} becomes {"a":1}. Text that isn't JSON is returned unchanged
     * after the parse error is printed.
     */
    private String rectifyMessage(String originallMessage) {
        try {
            JSONObject originall = new JSONObject(originallMessage);
            if (originall.has("msg_properties") && TextUtils
                    .isEmpty(originall.optString("msg_properties"))) {
                originall.remove("msg_properties");
                return originall.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return originallMessage;
    }

    @Override
    public void messageReceived(LinphoneCore lc, LinphoneChatRoom cr,
                                LinphoneChatMessage message) {
        super.messageReceived(lc, cr, message);
        // Concatenating with "" turns a null text into the string "null" rather than null.
        String textMessage = "" + message.getText();



        textMessage = rectifyMessage(textMessage);

        org.linphone.core.LinphoneAddress from = message.getFrom();
        String displayname = from.getDisplayName();
        String username = from.getUserName();

        String ua = message.getRemoteUserAgent();
        LogUtil.d("receive message:" + message.getText());
        LogUtil.d("username:" + username + "---" + displayname);
        org.linphone.core.LinphoneAddress to = message.getTo();
        String touserName = to == null ? "" : to.getUserName();
        username = ObjectHelper.requireNotNullString(username);
        LogUtil.d("touserName:" + touserName);
        //自己在其它端发送的消息

        if (UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(username)) && !username.equals(touserName)) {
            touserName = ObjectHelper.requireNotNullString(touserName);
            MessageCCDeliverResultTask task = new MessageCCDeliverResultTask(textMessage, LinphoneChatMessage.State.Delivered.value());
            task.injectParam(touserName);
            TaskManager.inDbTask(task);
        } else if (TextUtils.isEmpty(touserName) || ObjectHelper.requireNotNullString(UserInfoManager.getNumber()).equals(UserInfoManager.getNumberWithOutArea(UserInfoManager.getNumber()))) {
            // Tries three lookups in turn: a mapping by sender name; for senders starting with
            // "10001", the same prefix callState uses for groups, a plain UnMapedMessage; and for
            // others, a mapping from the parsed JSON content, with UnMapedMessage as the fallback.
            ITaskInvoker task = MessageTypeMapper.HOLDER.getTaskInvokerForTarget(username, textMessage);
            if (task == null) {
                if (username.startsWith("10001")) {
                    task = new UnMapedMessage(textMessage);
                } else {
                    MessageAnalysis messageAnalysis = Utils.parseJson(textMessage, MessageAnalysis.class);
                    task = MessageTypeMapper.HOLDER.getTaskInvokerForMessage(messageAnalysis, textMessage);
                    if (task == null) {
                        task = new UnMapedMessage(textMessage);
                    }
                }
            }
            if (task != null) {
                // The sender's name and display name are injected before invokeTask, whose result
                // goes to the database task queue.
                UserInfo userInfo = new UserInfo(username, displayname);
                task.injectParam(userInfo);
                TaskManager.inDbTask(task.invokeTask());
                // Plays a ring, shows a notification and vibrates only when the task asks for a
                // ringtone. Ring and vibration are both skipped when muted, and vibration also
                // needs to be enabled in settings.
                if (task.checkRingTone()) {
                    if (!AudioManager.HOLDER.isMute())
                        RingReceiver.onMessageRing(this);
                    if (task.checkSendMessageNotify()) {
                        // Any notifying task that isn't a Message is cast to GroupMessage.
                        if (task instanceof Message) {
                            NotifyManager.HOLDER.notifyP2PMessageReceived(this, (Message) task);
                        } else {
                            NotifyManager.HOLDER.notifyGroupMessageReceived(this, ((GroupMessage) task).message);
                        }
                    }
                    if (RingtonManager.HOLDER.isMessageVibrateEnabled() && !AudioManager.HOLDER.isMute())
                        NotifyManager.vibrateMessageReceived();
                }
            }
        }
    }


    /**
     * webRtcCore comes from the parent class. A remote name starting with "10001" marks a group
     * call. The call direction picks the outgoing or incoming state mapper, and a null mapper
     * means this state needs no handling.
     */
    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
        super.callState(lc, call, cstate, message);
        LogUtil.d("call state:" + cstate);
        LogUtil.d("call globstate:" + webRtcCore.getGlobCallState());
        boolean isgroup = call.getRemoteAddress().getUserName().startsWith("10001");
        ICallState callRep = null;
        if (cstate == LinphoneCall.State.IncomingReceived) {
            long now = DateUtil.adjustTime() / 1000;

        }
        if (call.getDirection() == CallDirection.Outgoing) {
            callRep = ICallState.getOutCallState(cstate, call, isgroup);
        } else {
            callRep = ICallState.getInComingCallState(cstate, call, isgroup);
        }
        if (callRep != null) {
            String userId = call.getRemoteAddress() == null ? "" : call.getRemoteAddress().getUserName();
            // Group calls report AppConfig.group_ID when outgoing. When incoming, they report the
            // remote display name, falling back to group_ID if reading it throws.
            if (isgroup) {
                if (call.getDirection() == CallDirection.Outgoing) {
                    userId = AppConfig.group_ID;
                } else {
                    try {
                        userId = call.getRemoteAddress().getDisplayName();
                    } catch (Exception e) {
                        userId = AppConfig.group_ID;
                    }
                }
            }
            callRep.call(call, userId, call.getDirection() == CallDirection.Incoming);
        }
        // The WebRTC side gets the SIP call state, except during a call that belongs to an active
        // video meeting.
        if (!SeekerServiceManager.isInCall() || TextUtils.isEmpty(VideoMeetingStateHolder.HOLDER.getMeetingId()))
            webRtcCore.setGlobCallState(cstate, true);
    }

    /**
     * Returns the current call's remote user name, or null when there is no core or no remote
     * address.
     */
    public String getCallUserName() {
        if (core != null) {
            if (core.getRemoteAddress() != null) {
                return core.getRemoteAddress().getUserName();
            }
        }
        return null;
    }

    /**
     * Returns the remote display name, which for meetings serves as the meeting name; null without
     * a core or remote address.
     */
    public String getMeetingName() {
        if (core != null) {
            if (core.getRemoteAddress() != null) {
                return core.getRemoteAddress().getDisplayName();
            }
        }
        return null;
    }

    /**
     * Returns false only below API 15, and only for a key that isn't a volume key or when soft
     * volume isn't needed. Volume up and down become steps of +3 and -3. On API 15 and above, any
     * other key returns true without changing anything.
     */
    public static boolean onKeyVolumeAdjust(SeekerService seekerService, int keyCode, boolean computeTimer) {
        // below API 15 only volume keys with soft volume support are handled
        if ((keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN || !Hacks.needSoftvolume())
                && Build.VERSION.SDK_INT < 15) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            seekerService.adjustVolume(3, computeTimer);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            seekerService.adjustVolume(-3, computeTimer);
        }
        return true;
    }

    /**
     * Fills in whether the WebRTC side is in OutgoingRinging; it passes false when there is no
     * WebRTC core.
     */
    public void adjustVolume(int i, boolean computeTimer) {

        IWebRtcCall iWebRtcCall = getWebRtcCore();
        adjustVolume(i, computeTimer, iWebRtcCall == null ? false : iWebRtcCall.getGlobCallState() == LinphoneCall.State.OutgoingRinging);
    }

    /**
     * Below API 15 it reads the voice-call stream when computeTimer is true and the ring stream
     * otherwise, clamps the new volume to 0..max, and sets only the core's playback gain. Example:
     * max 7 and old 2 with -3 gives 0, so the gain is -28. From API 15 both branches move the
     * voice-call stream one step in the direction of i and show the system volume UI.
     */
    @TargetApi(15)
    public void adjustVolume(int i, boolean computeTimer, boolean ringing) {
        android.media.AudioManager audioManager = AudioManager.HOLDER.getAudioManager();
        if (Build.VERSION.SDK_INT < 15) {
            int oldVolume;
            int maxVolume;
            if (computeTimer) {
                oldVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL);
                maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_VOICE_CALL);
            } else {
                oldVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_RING);
                maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING);
            }
            int nextVolume = oldVolume + i;

            if (nextVolume > maxVolume) nextVolume = maxVolume;
            if (nextVolume < 0) nextVolume = 0;

            // Convert the 0-maxVolume scale to the new one
            core.setPlaybackGain((nextVolume - maxVolume) * 4);
        } else {
            try {
                if (computeTimer) {
                    audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, i >= 0 ? android.media.AudioManager.ADJUST_RAISE : android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI);
                } else {
                    LogUtil.i("adjustVolume getMode " + AudioManager.HOLDER.getAudioManager().getMode());
                    audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, i >= 0 ? android.media.AudioManager.ADJUST_RAISE : android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI);
                }
            } catch (Exception e) {
                Logger.d("audioManagercrash====");
            }


        }
    }

    /**
     * Returns silently before startCore has created the CallManager or while a call exists. It
     * throws IllegalArgumentException for a call to this account's own identity and
     * NetworkErrorException when the core is unreachable, so callers must catch. The speaker is
     * turned off except for group numbers. The recording path is in the first external app
     * directory and named from the target and the adjusted time.
     */
    public void makeCall(String to, boolean isMediaCall) throws Exception {

        if (callManager == null) {
            return;
        }
        if (core.getCallsNb() > 0) {
            // Only one call at a time !
            return;
        }
        if (core.isSpeakerEnabled() && !to.startsWith("10001")) {
            core.enableSpeaker(false);
        }

        org.linphone.core.LinphoneAddress address = null;

        address = core.interpretUrl(to);


        LinphoneProxyConfig lpc = core.getDefaultProxyConfig();
        if (lpc != null) {
            if (address.asStringUriOnly().equals(lpc.getIdentity())) {
                throw new IllegalArgumentException(StringUtil.getInstance().getString(R.string.other_not_call_self));
            }
        }

        address.setDisplayName(to);
        File file = new File(FileUtil.createExtDir(BaseApplication.getBaseApplication())[0], to + "-" + DateUtil.adjustTime() + ".wav");
        if (!core.isNetworkReachable()) {
            throw new NetworkErrorException(StringUtil.getInstance().getString(R.string.please_check_network_availability));
        }
        callManager.inviteAddress(address, isMediaCall, file.getAbsolutePath());
    }

    /**
     * Disables registration on every proxy through edit and done. Only the flag decides whether to
     * refresh and then wait 2000 ms on the calling thread; proxies, auth info, call logs and the
     * default proxy are cleared either way.
     */
    public void clearAccounts(boolean clearLogCall) {
        if (core != null) {
            for (LinphoneProxyConfig prx : core.getProxyConfigList()) {
                if (prx != null) {
                    prx.edit();
                    prx.enableRegister(false);
                    prx.done();
                }
            }

            if (clearLogCall) {
                core.refreshRegisters();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            core.clearProxyConfigs();
            core.clearAuthInfos();
            core.clearCallLogs();
            core.setDefaultProxyConfig(null);
        }

    }

    /**
     * Undoes onCreate's registrations and cancels the iterate timer, so no further iterate calls
     * are scheduled after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bluetoothManager.destroy();
        unRegistReceiver();
        EventManager.unRegistEvent(this);
        Encryptor.reload();
        encryptor = null;
        if (coreTimer != null) {
            coreTimer.cancel();
        }
        LogUtil.d("ondestory in SeekerService");
    }

    /**
     * Removes exactly the receivers and hook broadcast registered in onCreate; unregisterReceiver
     * throws for a receiver that was never registered.
     */
    private void unRegistReceiver() {
        unregisterReceiver(networkManager);
        unregisterReceiver(keepAliveReceiver);
        unregisterReceiver(mPhoneStateReceiver);
        unregisterReceiver(serviceStarter);
        unregisterReceiver(homeKeyBroadcastReceiver);
        unregisterReceiver(headsetReceiver);
        unregisterHookBrodcast();
    }

    /**
     * Returned by onBind so bound clients can call this service's public methods directly.
     */
    public class SeekerBinder extends Binder {
        public SeekerService getService() {
            return SeekerService.this;
        }
    }

    /**
     * Subscribers tagged toast_event run on the main thread, where a toast may be shown.
     */
    @Subscribe(tags = {@Tag(value = "toast_event")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveToastEvent(ToastEvent event) {
        ToastUtil.toast(event.getData());
    }

    /**
     * A screen state change only makes an existing core re-register; the event data is read but
     * not used.
     */
    @Subscribe(tags = {@Tag(value = "screen_change_state")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveAudioConfirmResponseBusy(ScreenStateChangeEvent event) {
        String data = event.getData();
        if (getCore() != null) {
            getCore().refreshRegisters();
        }
    }
    /**
     * Set when a keepalive finds registration in progress on a reachable network. RegistrationOk
     * clears it, and RegistrationFailed consumes it by queuing an encryption task instead of the
     * delayed register check.
     */
    private boolean checkEncryptorNeedWhenKeepAlive = false;
    public Disposable retryTaskDisposable;


    /**
     * Gives the cipher database a key supplier that runs when the key is requested. It returns the
     * Encryptor storage key only when a number is stored and the account validates, and null
     * otherwise.
     */
    public void initializeCipherDatabase() {

        SqlChiperUtil.init(() -> {
            Timber.d("database  cipher key requested");


            if (!TextUtils.isEmpty(UserInfoManager.getNumber()) && SpUtil.isAccountExist$Validate()) {
                return Encryptor.getStorageKey();
            }
            return null;
        });
    }
}
