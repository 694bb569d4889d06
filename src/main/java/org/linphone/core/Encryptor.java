/*
 * Runs a native cryptographic client through registration, login and an optional key-module
 * update, then offers the resulting channel for encoding, decoding and file encryption. One
 * instance, built by reflection in instance(), holds the native handles, and aeadHandler is the
 * main channel that registration and login rebuild and that the encode, decode and channel-info
 * helpers read. go() chains firstStep, secondStep and threeStep, and the login step leaves a
 * status/isUpdate map in the map field for threeStep to read. Progress reaches EncryptorListener
 * objects through dispatchEvents. Transport, download, file storage, time and logging are left to
 * the subclass through abstract methods.
 */
package org.linphone.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.idrc.IdrcStateMemo;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import com.xuhao.didi.core.utils.BytesUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class Encryptor {

    //event MSG type
    protected final static int EVENT_MSG_TYPE_HELLO_REQ = 100;
    /**
     * Request ids are even and each response is the next odd number, e.g. HELLO_REQ 100 pairs with
     * HELLO_RSP 101; this class passes only the request ids 100, 104, 108 and 110 to
     * icbpMessageBuild.
     */
    protected final static int EVENT_MSG_TYPE_HELLO_RSP = 101;
    protected final static int EVENT_MSG_TYPE_HELLO_AEAD_REQ = 102;
    protected final static int EVENT_MSG_TYPE_HELLO_AEAD_RSP = 103;
    protected final static int EVENT_MSG_TYPE_LOGIN_REQ = 104;
    protected final static int EVENT_MSG_TYPE_LOGIN_RSP = 105;
    protected final static int EVENT_MSG_TYPE_LOGIN_AEAD_REQ = 106;
    protected final static int EVENT_MSG_TYPE_LOGIN_AEAD_RSP = 107;
    protected final static int EVENT_MSG_TYPE_IDRCUPDATE_REQ = 108;
    protected final static int EVENT_MSG_TYPE_IDRCUPDATE_RSP = 109;
    protected final static int EVENT_MSG_TYPE_IDRCAPPLAY_REQ = 110;
    protected final static int EVENT_MSG_TYPE_IDRCAPPLAY_RSP = 111;

    /**
     * Channel kinds for newChannel and newChannelFromAead: kind 0 is used for the main channel
     * built during register and login, and kind 1 for the short-lived per-file cipher channels.
     */
    protected final static int CHANNEL_TYPE_AEAD_CHIPER = 0;
    protected final static int CHANNEL_TYPE_CHIPER = 1;

    /**
     * Login states in the order loginToCryptoManager dispatches them: Begin, then
     * ChallengeRequired once the first response parses, ChallengeSent once the second response
     * arrives, then OK or Failed; they reach listeners as the status argument of loginState.
     */
    public final static int LoginStateBegin = 0;
    public final static int LoginStateChallengeRequired = 1;
    public final static int LoginStateChallengeSent = 2;
    public final static int LoginStateOK = 3;
    public final static int LoginStateFailed = 4;

    /**
     * Same numbering and meaning as the login states, dispatched by registerToCryptoManager and by
     * firstStep through registerState.
     */
    public final static int RegisterStateBegin = 0;
    public final static int RegisterStateChallengeRequired = 1;
    public final static int RegisterStateChallengeSent = 2;
    public final static int RegisterStateOK = 3;
    public final static int RegisterStateFailed = 4;

    /**
     * These values are both dispatched and stored in idrcUpdateState; UpdateStateUnknown is the
     * starting value and the value the state falls back to whenever IdrcStateMemo asks for a
     * reset.
     */
    public final static int UpdateStateUnknown = -1;
    public final static int UpdateBegin = 0;
    public final static int UpdateDownloading = 1;
    public final static int UpdateApplying = 2;
    public final static int UpdateOK = 3;
    public final static int UpdateFailed = 4;
    public final static int UpdateNeeded = 5;
    public final static int UpdateCompleted = 6;

    /**
     * The event type decides which listener callback dispatchEvents calls; EventTypeInfoRequired
     * is accepted but reaches no callback.
     */
    public final static int EventTypeRegister = 100;
    public final static int EventTypeLogin = 200;
    public final static int EventTypeUpdate = 300;
    public final static int EventTypeInfoRequired = 400;

    /**
     * Severity codes passed as the first argument of the subclass's log(level, message); how they
     * map onto a real logger is up to the subclass.
     */
    public final static int LogLevelError = 1;
    public final static int LogLevelWarning = 2;
    public final static int LogLevelDebug = 3;

    /**
     * Ids used as keys for getChannelInfo and setChannelInfo on a native channel, with values
     * carried as raw bytes; for example INFO_SESSION_KEY carries the caller's key on a file
     * channel, INFO_IDRCMODULE_PATH carries a module path, and INFO_IDRC_FORCE_KEY_UPDATE reads
     * back as "1" when login asks for an update.
     */
    public static final int INFO_MAX_ID = 1000;
    public static final int INFO_ACTION_TYPE = 1;
    public static final int INFO_ALG_ID = 2;
    public static final int INFO_ALG_SUIT = 3;
    public static final int INFO_ALG_SUIT_SIZE = 4;
    public static final int INFO_ALG_TIMEOUT = 5;
    public static final int INFO_ALG_INITIAL = 6;
    public static final int INFO_AUTH_CODE = 7;
    public static final int INFO_ALGAEAD_CODE = 8;
    public static final int INFO_SEQ_NUM = 9;
    public static final int INFO_USERID = 10;
    public static final int INFO_RANDOM_S1 = 11;
    public static final int INFO_RANDOM_S1_TIMEOUT = 12;
    public static final int INFO_DEVICE_SERIAL_NUM = 13;
    public static final int INFO_APPLICATION_NUM = 14;
    public static final int INFO_APPLICATION_VERSION = 15;
    public static final int INFO_APPLICATION_TERMINAL_TYPE = 16;
    public static final int INFO_APPLICATION_TYPE = 17;
    public static final int INFO_IDRC_FORCE_KEY_UPDATE = 18;
    public static final int INFO_IDRC_CURRENT_VERSION = 19;
    public static final int INFO_IDRC_GENERATE_KEY = 20;
    public static final int INFO_SERVER_CURRENT_TIME_STR = 21;
    public static final int INFO_CLIENT_CURRENT_TIME_STR = 22;
    public static final int INFO_CURRENT_TIME_STR = 23;
    public static final int INFO_SESSION_KEY = 24;
    public static final int INFO_APPLICTION_UUID = 25;
    public static final int INFO_EVENT_ID = 26;

    public static final int INFO_USER_NAME = 27;
    public static final int INFO_USER_PASS = 28;
    public static final int INFO_USER_INFO = 29;
    public static final int INFO_USER_LOGIN_TIME = 30;
    public static final int INFO_USER_LOGIN_ENHANCE = 31;
    public static final int INFO_USER_LOGIN_ENHANCE_EXTERN = 32;

    public static final int INFO_RESULT_CODE = 33;
    public static final int INFO_RESULT_DESC = 34;
    public static final int INFO_IV_VALUE = 35;
    public static final int INFO_IDRCMODULE_PATH = 36;
    public static final int INFO_USER_STORAGE_KEY = 37;
    public static final int INFO_IDRC_DOWNLOAD_URL = 38;
    public static final int INFO_IDRC_DOWNLOAD_NAME = 39;
    public static final int INFO_IDRC_CURRENT_TIME_RANGE = 40;
    public static final int INFO_SIP_ID = 41;
    public static final int INFO_SERVER_VERSION_ID = 42;
    public static final int INFO_SERVER_INFORMATION_ID = 43;
    public static final int INFO_USER_REGISTER_LIMIT_ID = 44;

    public static final int INFO_IDRC_LOAD_FAILED = 45;
    public static final int INFO_IDRC_VERSION_GENERATEKEY = 46;
    public static final int INFO_IDRC_VMCODE = 47;
    public static final int INFO_IDRC_SHELLCODE = 48;
    public static final int INFO_IDRC_DOWNLOAD_PACKAGE_HASH = 49;
    public static final int INFO_IDRC_DOWNLOAD_IDRC_HASH = 50;

    public static final int INFO_REGISTER_UUID = 79;

    /**
     * Native setup entry point; the Java initialise overload calls it with null paths, version 0
     * and null terminal types, and only logs when it returns false.
     */
    private native boolean initialise(String defaultIdrcPath, String basePath, int versionCode, String[] terminalType);

    /**
     * Filled in by the static block after the library load attempt, so it is set even when loading
     * fails.
     */
    private static final String tag;

    static {
        // Runs once, when the class is initialised; a load failure is printed and swallowed, so
        // the class still loads and the first native method call would then throw
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("ouyu");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        tag = Encryptor.class.getCanonicalName();
    }

    /**
     * The shared instance, with package-level visibility; reload() clears it so that the next
     * instance() call builds a fresh object.
     */
    static Encryptor theEncryptor = null;
    private static String implName = "org.linphone.core.EncryptorImpl";

    /**
     * Creates the instance lazily by reflection through the no-argument constructor of implName,
     * and static synchronized stops two threads from creating two of them. When instantiation
     * throws, the message goes to stderr and null is returned; because theEncryptor stays null,
     * the next call tries again.
     */
    public static final synchronized Encryptor instance() {
        try {
            if (theEncryptor == null) {
                theEncryptor = (Encryptor) Class.forName(implName).newInstance();
            }
        } catch (Exception e) {
            System.err.println("Cannot instanciate encryptor implemention [" + implName + "]");
        }
        return theEncryptor;
    }

    /**
     * A synchronized wrapper serialises single calls such as add and contains; dispatchEvents also
     * locks the list while iterating, which a synchronizedList needs for iteration.
     */
    protected List<EncryptorListener> listeners = Collections.synchronizedList(new ArrayList<EncryptorListener>());

    /**
     * Checking contains first keeps a listener that is equal to an existing one from being added
     * twice.
     */
    public void addListener(EncryptorListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public abstract void removeListener(EncryptorListener l);

    /**
     * Handle returned by newCryptoFactory in initialise; 0 means creation failed.
     */
    protected long encryptorFactory;
    /**
     * The app's files directory, captured in initialise and used as the root for storagePassFile
     * and the idrc directory.
     */
    protected File basePath;
    /**
     * Module file currently in use. go() and loginToCryptoManager fall back to defaultIdrcPath
     * when this file is missing, registration resets it to the default, and a completed update
     * points it at the newly extracted library.
     */
    protected String idrcCurrentPath = null;

    protected String iv = null;
    protected byte[] sessionKey = null;
    /**
     * Handle of the main channel, where 0 means none: encode and decode then return null and the
     * channel-info helpers return null or false. Registration and login each replace it with a new
     * channel.
     */
    protected long aeadHandler = 0;
    protected String defaultIdrcPath = null;
    /**
     * Raw pass from the most recently installed package, cached by getStoragePassLocal on its
     * first successful read; storagePassTrue is that value fitted to exactly 32 bytes.
     */
    protected byte[] storagePass;
    /**
     * Target of saveStoragePass, set in initialise to a file under basePath.
     */
    protected String storagePassFilePath;
    protected byte[] storagePassTrue;
    protected int versionCode;
    protected String terminalType;
    /**
     * Retry counters for the three steps, reset at the start of go(); a step retries at most
     * twice, so it runs at most three times per run.
     */
    private int loginCount;
    private int registerCount;
    private int updateCount;

    /**
     * In-memory registration code; getRegisterCode falls back to the saved "reqcode" preference
     * while this is null or empty.
     */
    private String registerCode;
    /**
     * The last login result read by threeStep: "status" is set once the challenge round trip
     * parses, and "isUpdate" is set only when the force-update flag could be read.
     */
    private Map<String, Object> map = null;
    // idrc update status
    private int idrcUpdateState = UpdateStateUnknown;

    /**
     * Stores the version and terminal type, builds the default module and storage pass paths under
     * the files directory, then runs the native initialise and creates the crypto factory. A
     * failure in either native step is only logged, and the method returns true regardless,
     * leaving encryptorFactory at 0 when factory creation failed.
     */
    protected boolean initialise(Context context, int versionCode, String idrcDefaultPath) {
        this.versionCode = versionCode;
        this.terminalType = ConstCode.Client_Android;
        basePath = getBasePath();
        this.idrcCurrentPath = idrcDefaultPath;
        // Fallback module path in a lib directory next to the files directory; go(), registration
        // and login switch to it whenever the current module file is missing.
        this.defaultIdrcPath = getBasePath() + "/../lib/lib8286670672785910207.so";
        this.storagePassFilePath = basePath + "/storagePassFile";
        encryptorFactory = 0;
        LogUtil.d(getClass().getName() + "---initialise");
        if (!initialise(null, null, 0, null)) {
            LogUtil.e("initialise failed");
        }
        encryptorFactory = newCryptoFactory();
        if (encryptorFactory == 0) {
            LogUtil.e("CryptorFactory create failed");
        }
        return true;
    }

    /**
     * True only while go() is between its network check and its return; isEncrypGoing exposes it
     * to callers.
     */
    private boolean mIsEncryptorGoing = false;
    public boolean isEncrypGoing() {
        return mIsEncryptorGoing;
    }

    /**
     * Start time of the current go() run, used only to compute the cost-time log lines; reload()
     * resets it to 0.
     */
    private long lastGoTime = 0L;

    public static String getRegisterCode() {
        String result = instance().registerCode;
        if (TextUtils.isEmpty(result)) {
            result = SpUtil.readString("reqcode", "");
        }
        return result;
    }

    public static void setRegisterCode(String code) {
        instance().registerCode = code;
    }

    /**
     * Both are cached at the end of each run by getUUid$Session and cleared at the start of go()
     * and by reload(), so readers see null while a run is in progress and after a run that fails
     * before threeStep.
     */
    private byte[] IDRC_APPLICATION_ID = null;//存储过密钥群组uuid
    private byte[] IDRC_SESSION_ID = null;//存储过密钥会话id

    public static byte[] getIdrcApplicationId() {
        return instance().IDRC_APPLICATION_ID;
    }

    public static byte[] getIdrcSessionId() {
        return instance().IDRC_SESSION_ID;
    }

    /**
     * Synchronized, so a second caller on the same instance waits for the running pass to finish.
     * It returns false when the network check fails (setting the update state to UpdateFailed),
     * when registration fails, or when login fails. Once login succeeds it returns true, whatever
     * threeStep reports through events.
     */
    public synchronized boolean go() {
        IDRC_APPLICATION_ID = null;
        IDRC_SESSION_ID = null;
        if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
            setIdrcUpdateState(UpdateFailed);
            return false;
        }
        lastGoTime = DateUtil.adjustTime();
        mIsEncryptorGoing = true;
        registerCount = 0;
        loginCount = 0;
        updateCount = 0;
        // Fall back to the default module if the current one's file is gone, for example after an
        // update wiped the idrc directory.
        if (!FileUtil.isFileExists(idrcCurrentPath)) {
            idrcCurrentPath = defaultIdrcPath;
        }
        // 如果userid和username有值则不进行重新注册操作，只看登录部分
        if ((!TextUtils.isEmpty(SpUtil.readString("userid", "")) && !TextUtils.isEmpty(SpUtil.readString("username", "")))
                || firstStep()) {
            // Reached when a saved userid and username both exist, in which case the short-circuit
            // skips registration, or when registration succeeded.
            if (!secondStep()) {
                LogUtil.d("-------encryptor cost time:" + (DateUtil.adjustTime() - lastGoTime));
                mIsEncryptorGoing = false;
                return false;
            }
        } else {
            // Registration failed after its retries; firstStep has already dispatched or logged
            // the reason.
            LogUtil.d("-------encryptor cost time:" + (DateUtil.adjustTime() - lastGoTime));
            mIsEncryptorGoing = false;
            return false;
        }
        // The update step reports only through events and idrcUpdateState, so its outcome never
        // changes this method's return value.
        threeStep();
        mIsEncryptorGoing = false;
        LogUtil.d("ApplicationId:" + BytesUtils.toHexStringForLog(IDRC_APPLICATION_ID));
        LogUtil.d("SessionId:" + BytesUtils.toHexStringForLog(IDRC_SESSION_ID));
        LogUtil.d("-------encryptor cost time:" + (DateUtil.adjustTime() - lastGoTime));
        return true;
    }

    /**
     * A false return from registerToCryptoManager is reported and not retried; only exceptions are
     * retried. The retry code is the last two characters of the exception message when the message
     * is longer than three characters, otherwise the whole message. For example, "IcbpError:03"
     * gives "03", so the step switches to the default module, raises registerCount from 0 to 1 and
     * recurses. Codes "03" and "04" are handled the same way, and any other code, or a third
     * failure, dispatches RegisterStateFailed with the full message.
     */
    private boolean firstStep() {
        try {
            // 注册流程
            if (!registerToCryptoManager()) {
                log(Encryptor.LogLevelError, "Failed to register to cipher manager");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String code = e.getMessage();
            if (code.length() > 3) {
                code = code.substring(code.length() - 2, code.length());
            }
            if (registerCount < 2 && "03".equals(code)) {
                idrcCurrentPath = defaultIdrcPath;
                //使用默认IDRC重试注册
                registerCount++;
                return firstStep();
            } else if (registerCount < 2 && "04".equals(code)) {
                idrcCurrentPath = defaultIdrcPath;
                registerCount++;
                return firstStep();
            } else {
                log(Encryptor.LogLevelError, e.getMessage());
                dispatchEvents(Encryptor.EventTypeRegister, Encryptor.RegisterStateFailed, e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Login retries follow the same rules as firstStep, with the message first passed through
     * ObjectHelper.requireNotNullString before it is cut. A map without a true "status" returns
     * false without a new event here, since loginToCryptoManager has already dispatched
     * LoginStateFailed in that case. If the call throws, the map field keeps its previous value.
     */
    private boolean secondStep() {
        try {
            // 登录流程
            map = loginToCryptoManager();
            Boolean b = (Boolean) map.get("status");
            if (b == null || !b.booleanValue()) {
                LogUtil.d("Failed to login to cipher manager");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("---------------" + e.getMessage());
            log(Encryptor.LogLevelError, e.getMessage());
            String code = ObjectHelper.requireNotNullString(e.getMessage());
            if (code.length() > 3) {
                code = code.substring(code.length() - 2, code.length());
            }
            if (loginCount < 2 && "03".equals(code)) {
                idrcCurrentPath = defaultIdrcPath;
                //使用默认IDRC重试登陆
                loginCount++;
                return secondStep();
            } else if (loginCount < 2 && "04".equals(code)) {
                idrcCurrentPath = defaultIdrcPath;
                loginCount++;
                return secondStep();
            } else {
                log(Encryptor.LogLevelError, e.getMessage());
                dispatchEvents(Encryptor.EventTypeLogin, Encryptor.LoginStateFailed, e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * When isUpdate is true it runs iDRCUpdate and retries on exception codes "03" or "04" at most
     * twice, and each retry re-enters this whole method. The innermost call does the final
     * reporting, so the outer call returns right away. Every path that is not a retry caches the
     * application and session ids before reporting UpdateOK or UpdateFailed.
     */
    private void threeStep() {
        // With no login result the step reports failure but still caches whatever ids the current
        // channel returns.
        if (map == null) {
            setIdrcUpdateState(UpdateFailed);
            dispatchEvents(Encryptor.EventTypeUpdate, Encryptor.UpdateFailed, "");
            LogUtil.d("map null----------------");
            getUUid$Session();
            return;
        }
        if (Boolean.TRUE.equals(map.get("isUpdate"))) {
            // 密钥升级流程
            String error = "";
            dispatchEvents(Encryptor.EventTypeUpdate, Encryptor.UpdateBegin, "UpdateBegin");
            try {
                // When iDRCUpdate returns false it has already dispatched UpdateFailed with its
                // own reason, so listeners see a second UpdateFailed below carrying "IDRC update
                // failed".
                if (!iDRCUpdate()) {
                    String msg = "UpdateIDRCFailedAfterLogin";
                    log(LogLevelError, msg);
                    error = "IDRC update failed";
                }
            } catch (Exception e) {
                e.printStackTrace();
                log(LogLevelError, e.getMessage());
                error = e.getMessage();
                String code = error;
                // Same code extraction as firstStep, e.g. a message ending in "04" with
                // updateCount at 1 retries once more and leaves updateCount at 2.
                if (error.length() > 3) {
                    code = error.substring(error.length() - 2, error.length());
                }
                if (updateCount < 2 && "03".equals(code)) {
                    //重试更新
                    updateCount++;
                    threeStep();
                    return;
                } else if (updateCount < 2 && "04".equals(code)) {
                    updateCount++;
                    threeStep();
                    return;
                }
            }
            // Read after the update so the ids reflect the channel as it stands after the apply
            // round trip.
            getUUid$Session();
            if (TextUtils.isEmpty(error)) {
                setIdrcUpdateState(UpdateOK);
                dispatchEvents(Encryptor.EventTypeUpdate, Encryptor.UpdateOK, idrcCurrentPath);
            } else {
                setIdrcUpdateState(UpdateFailed);
                dispatchEvents(Encryptor.EventTypeUpdate, Encryptor.UpdateFailed, error);
            }
        } else {
            // 无需密钥升级
            getUUid$Session();
            // Assigned directly, so IdrcStateMemo is not consulted here as it is in
            // setIdrcUpdateState.
            idrcUpdateState = UpdateOK;
            dispatchEvents(Encryptor.EventTypeUpdate, Encryptor.UpdateOK, idrcCurrentPath);
        }
    }

    /**
     * Channel id 0 makes getChannelInfomation read from aeadHandler, so both ids come back null
     * when no main channel exists.
     */
    private void getUUid$Session() {
        // uuid
        IDRC_APPLICATION_ID = getChannelInfomation(0, INFO_APPLICTION_UUID);

        // sessionid
        IDRC_SESSION_ID = getChannelInfomation(0, INFO_SESSION_KEY);
        LogUtil.d("ApplicationId:" + BytesUtils.toHexStringForLog(IDRC_APPLICATION_ID));
        LogUtil.d("SessionId:" + BytesUtils.toHexStringForLog(IDRC_SESSION_ID));
    }

    /**
     * Encodes on the main channel with isPublic false; saveStoragePass uses the same native call
     * with isPublic true.
     */
    public byte[] encode(byte[] content) {
        if (aeadHandler == 0) return null;
        return encode(aeadHandler, content, false);
    }

    /**
     * Uses the main channel but with the caller's key through encode_with_key; it returns null
     * when no main channel exists, even though a key is supplied.
     */
    public byte[] encode(byte[] content, byte[] key) {
        if (aeadHandler == 0) return null;
        return encode_with_key(aeadHandler, content, key);
    }

    private native byte[] encode_with_key(long aeadHandler, byte[] content, byte[] key);

    private native byte[] encode(long aeadHandler, byte[] content, boolean isPublic);

    /**
     * Key-based counterpart of encode(content, key), again needing a non-zero aeadHandler.
     */
    public byte[] decode(byte[] encodeData, byte[] key) {
        if (aeadHandler == 0) return null;
        return decode_with_key(aeadHandler, encodeData, key);
    }

    private native byte[] decode_with_key(long aeadHandler, byte[] encodeData, byte[] key);

    /**
     * Null input is rejected before the handle check, so decode(null) returns null even with a
     * live channel.
     */
    public byte[] decode(byte[] encodeData) {
        if (encodeData == null) {
            return null;
        }
        if (aeadHandler == 0) return null;
        return decode(aeadHandler, encodeData, false);
    }

    private native byte[] decode(long aeadHandler, byte[] content, boolean isPublic);

    /**
     * Encryption always goes through the timing variant; unlike decryptFile, no source existence
     * check is made first.
     */
    public boolean encryptFile(String srcfile, String decfile, byte[] key) {
        return encryptFileWithPrintEncryptSpeedLog(srcfile, decfile, key);
    }

    /**
     * A fresh cipher channel is made from a zero aead handle argument, keyed by storing the key as
     * INFO_SESSION_KEY, used for fileEncode and then destroyed. destroyChannel is called even when
     * creation returned 0.
     */
    public boolean encryptFileWithoutPrintEncryptSpeedLog(String srcfile, String decfile, byte[] key) {
        boolean b = true;
        long cipherChannel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if (cipherChannel == 0) {
            log(LogLevelError, "fileEncode: cipher channel created failed.");
            b = false;
        } else {
            if (!setChannelInfo(cipherChannel, INFO_SESSION_KEY, key)) {
                log(LogLevelError, "fileEncode: INFO_SESSION_KEY failed");
                b = false;
            } else {
                if (!fileEncode(srcfile, decfile, cipherChannel, key)) {
                    b = false;
                }
            }
        }
        destroyChannel(cipherChannel);
        return b;
    }

    /**
     * 打印加密文件信息日志
     */
    public boolean encryptFileWithPrintEncryptSpeedLog(String srcfile, String decfile, byte[] key) {
        // Sizes are read with FileUtil unit argument 2 and printed with a KB label; the size
        // before is taken before any channel work, so the timing covers channel setup and teardown
        // as well.
        double fileSizeBeforeEncrypt = FileUtil.getFileOrFilesSize(srcfile, 2);
        long beginTime = DateUtil.adjustTime();
        boolean b = true;
        long cipherChannel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if (cipherChannel == 0) {
            log(LogLevelError, "fileEncode: cipher channel created failed.");
            b = false;
        } else {
            if (!setChannelInfo(cipherChannel, INFO_SESSION_KEY, key)) {
                log(LogLevelError, "fileEncode: INFO_SESSION_KEY failed");
                b = false;
            } else {
                // The ternary yields exactly fileEncode's result.
                b = fileEncode(srcfile, decfile, cipherChannel, key) == true ? true : false;
            }
        }
        destroyChannel(cipherChannel);
        double fileSizeAfterEncrypt = FileUtil.getFileOrFilesSize(decfile, 2);
        long endTime = DateUtil.adjustTime();
        // Speed is size divided by elapsed seconds, e.g. 2048 KB in 500 ms gives 2048 / 0.5 = 4096
        // KB/s. Being double arithmetic, zero elapsed time gives Infinity, or NaN when the size is
        // also 0, rather than throwing.
        double encry_speed = fileSizeBeforeEncrypt / ((double) (endTime - beginTime) / 1000);
        printSpeedLog(1, beginTime, fileSizeBeforeEncrypt, endTime, fileSizeAfterEncrypt, encry_speed, srcfile, decfile);
        return b;
    }

    // type 1: encryption, type 2: decryption
    private void printSpeedLog(int type, long beginTime, double fileSizeBeforeEncrypt, long endTime, double fileSizeAfterEncrypt, double encry_speed, String srcfile, String decfile) {
        StringBuffer logBuffer = new StringBuffer();
        switch (type) {
            case 1:
                logBuffer.append("ouyu-encrypt-file-test");
                logBuffer.append("\n");
                logBuffer.append("filePathBeforeEncrypt:" + srcfile);
                logBuffer.append("\n");
                logBuffer.append("fileSizeBeforeEncrypt:" + fileSizeBeforeEncrypt + "KB");
                logBuffer.append("\n");
                logBuffer.append("beginTime:" + beginTime);
                logBuffer.append("\n");
                logBuffer.append("filePathAfterEncrypt:" + decfile);
                logBuffer.append("\n");
                logBuffer.append("fileSizeAfterEncrypt:" + fileSizeAfterEncrypt + "KB");
                logBuffer.append("\n");
                logBuffer.append("endTime:" + endTime);
                logBuffer.append("\n");
                logBuffer.append("encry-speed:" + new DecimalFormat("0.00").format(encry_speed) + "KB/s");
                break;
            case 2:
                logBuffer.append("ouyu-decrypt-file-test");
                logBuffer.append("\n");
                logBuffer.append("filePathBeforeDecrypt:" + srcfile);
                logBuffer.append("\n");
                logBuffer.append("fileSizeBeforeDecrypt:" + fileSizeBeforeEncrypt + "KB");
                logBuffer.append("\n");
                logBuffer.append("beginTime:" + beginTime);
                logBuffer.append("\n");
                logBuffer.append("filePathAfterDecrypt:" + decfile);
                logBuffer.append("\n");
                logBuffer.append("fileSizeAfterDecrypt:" + fileSizeAfterEncrypt + "KB");
                logBuffer.append("\n");
                logBuffer.append("endTime:" + endTime);
                logBuffer.append("\n");
                logBuffer.append("decrypt-speed:" + new DecimalFormat("0.00").format(encry_speed) + "KB/s");
                break;
        }
        LogUtil.d(logBuffer.toString());
    }

    /**
     * A missing source file returns false before any channel is created.
     */
    public boolean decryptFile(String srcfile, String decfile, byte[] key) {
        if (FileUtil.isFileExists(srcfile)) {
            return decryptFileWithPrintDecryptSpeedLog(srcfile, decfile, key);
        }
        return false;
    }

    /**
     * Mirrors the encryption variant without timing: a per-call cipher channel keyed through
     * INFO_SESSION_KEY is used for fileDecode and then destroyed.
     */
    public boolean decryptFileWithoutPrintDecryptSpeedLog(String srcfile, String decfile, byte[] key) {
        boolean b = true;
        long cipherChannel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if (cipherChannel == 0) {
            log(LogLevelError, "fileDecode: cipher channel created failed.");
            b = false;
        } else {
            if (!setChannelInfo(cipherChannel, INFO_SESSION_KEY, key)) {
                log(LogLevelError, "fileDecode:INFO_SESSION_KEY failed");
                b = false;
            } else {
                if (!fileDecode(srcfile, decfile, cipherChannel, key)) {
                    b = false;
                }
            }
        }
        destroyChannel(cipherChannel);
        return b;
    }

    /**
     * 打印解密文件信息日志
     */
    public boolean decryptFileWithPrintDecryptSpeedLog(String srcfile, String decfile, byte[] key) {
        double fileSizeBeforeDecrypt = FileUtil.getFileOrFilesSize(srcfile, 2);
        long beginTime = DateUtil.adjustTime();
        boolean b = true;
        long cipherChannel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if (cipherChannel == 0) {
            log(LogLevelError, "fileDecode: cipher channel created failed.");
            b = false;
        } else {
            if (!setChannelInfo(cipherChannel, INFO_SESSION_KEY, key)) {
                log(LogLevelError, "fileDecode:INFO_SESSION_KEY failed");
                b = false;
            } else {
                b = fileDecode(srcfile, decfile, cipherChannel, key) == true ? true : false;
            }
        }
        destroyChannel(cipherChannel);
        double fileSizeAfterDecrypt = FileUtil.getFileOrFilesSize(decfile, 2);
        long endTime = DateUtil.adjustTime();
        // Same formula as encryption, e.g. 1024 KB in 250 ms logs 4096.00 KB/s.
        double decry_speed = fileSizeBeforeDecrypt / ((double) (endTime - beginTime) / 1000);
        printSpeedLog(2, beginTime, fileSizeBeforeDecrypt, endTime, fileSizeAfterDecrypt, decry_speed, srcfile, decfile);
        return b;
    }

    private native boolean fileEncode(String srcfile, String decfile, long cipherChannel, byte[] key);

    private native boolean fileDecode(String srcfile, String decfile, long cipherChannel, byte[] key);

    /**
     * Logs the input as hex before handing it to the native sm3HashData.
     */
    public byte[] hash(byte[] encodeData) {
        LogUtil.d("before hash:" +
                BytesUtils.toHexStringForLog(encodeData));
        return sm3HashData(encodeData);
    }

    /**
     * The string is passed to sm3HashFile as a file path, not hashed as text.
     */
    public byte[] hash(String key) {
        return sm3HashFile(key);
    }

    /**
     * On the first call it reads the last installed package path from the "downloadFilePath"
     * preference. It parses the package into a temporary sk<timestamp>.so file under idrc, which
     * is deleted before parsing and again in finally, and then reads the pass from the package. A
     * null or empty pass returns null on that call. Exceptions are printed and fall through to
     * return whatever storagePassTrue holds.
     */
    public byte[] getStoragePassLocal() {
        if (storagePass == null) {
            String lastIDRCPackagePath = SpUtil.readString("downloadFilePath", "");
            String sk1 = getBasePath().getAbsolutePath() + "/idrc/sk" + String.valueOf(getCurrentTimestampGMT()) + ".so";
            File sk = new File(sk1);
            if (sk.exists()) {
                sk.delete();
            }
            if (TextUtils.isEmpty(lastIDRCPackagePath)) {
                LogUtil.d("ouyu: lastIDRCPackagePath is null ");
                return null;
            }
            try {
                idrcPackageParse(lastIDRCPackagePath, sk1);
                storagePass = getStoragePass(lastIDRCPackagePath);
                if (storagePass != null) {
                    if (storagePass.length == 0) {
                        Logger.e("ouyu: storagePass is not null, but length is 0 ");
                        return null;
                    }
                } else {
                    Logger.e("ouyu: storagePass is null");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtil.deleteFile(sk1);
            }
        }

        // The fitted copy is built once; later changes to storagePass, such as the one in
        // iDRCUpdate, do not refresh it.
        if (storagePassTrue == null && storagePass != null) {
            byte[] temp = new byte[32];//初始化为空
            // At most 32 bytes are copied and the rest stay zero, e.g. a 20-byte pass fills bytes
            // 0 to 19 and a 40-byte pass is cut to its first 32.
            int end = storagePass.length < 32 ? storagePass.length : 32;
            System.arraycopy(storagePass, 0, temp, 0, end);
            storagePassTrue = temp;
        }
        return storagePassTrue;
    }

    /**
     * The parameter is overwritten with its encoded form, produced on the main channel with
     * isPublic true, and then written to storagePassFilePath. Each failure logs one reason and
     * returns false.
     */
    protected boolean saveStoragePass(byte[] storagePass) {
        String log = "";
        boolean result = false;
        if (aeadHandler == 0) {
            log = "FailedToSaveStoragePass";
        } else if ((storagePass = encode(aeadHandler, storagePass, true)) == null) {
            log = "FailedToEncodeStoragePass";
        } else if (saveToFile(storagePassFilePath, storagePass)) {
            result = true;
        } else {
            log = "FailedToSaveStoragePass";
        }
        if (!log.equals("")) {
            log(LogLevelError, log);
        }
        return result;
    }

    /**
     * Registration always starts from the default module with the saved package path cleared, so
     * later storage pass reads find no package until an update saves one. Any existing main
     * channel is released through setAeadChannel(0, true) before a new one is created. It makes
     * two round trips: the hello request goes out, its parsed response is sent on unchanged as the
     * challenge, and the second response is parsed. Parse failures can throw IcbpException to
     * firstStep; other failures dispatch RegisterStateFailed with a reason.
     */
    protected boolean registerToCryptoManager() throws IcbpException {
        byte[] req = null;
        byte[] rsp = null;
        idrcCurrentPath = defaultIdrcPath;
        SpUtil.saveString("downloadFilePath", "");
        dispatchEvents(EventTypeRegister, RegisterStateBegin, "RegisterStateBegin");
        if (aeadHandler != 0) {
            setAeadChannel(0L, true);
        }
        aeadHandler = newChannel(Encryptor.CHANNEL_TYPE_AEAD_CHIPER);
        if (FileUtil.isFileExists(idrcCurrentPath)) {
            setChannelInfo(aeadHandler, Encryptor.INFO_IDRCMODULE_PATH, idrcCurrentPath.getBytes());
        }
        String error = "";
        if (aeadHandler == 0) {
            error = "ErrorCreateAeadChannel-in-first-step";
        } else {
            LogUtil.i("in register idrcPath" + idrcCurrentPath);
            LogUtil.d("registerToCryptoManager:" + Long.toHexString(aeadHandler));
            req = icbpMessageBuild(aeadHandler, EVENT_MSG_TYPE_HELLO_REQ);
            if (req == null) {
                error = "ErrorBuildHelloReq-in-first-step";
            } else {
                LogUtil.d("---" + (req == null) + "---" + new String(req));
                // A null reply means the transport failed, while the literal reply
                // "netunreachable" is the transport's marker for no network; both end the attempt
                // with distinct reasons.
                rsp = requestToCryptoManager(req);
                if (rsp == null) {
                    error = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-required";
                } else if ("netunreachable".equals(new String(rsp))) {
                    error = "netunreachable";
                } else {
                    byte[] challenge = icbpMessageParse(aeadHandler, rsp);
                    if (challenge == null) {
                        error = "ErrorParseChallenge-in-first-step";
                    } else {
                        dispatchEvents(EventTypeRegister, RegisterStateChallengeRequired, "RegisterStateChallengeRequired");
                        log(LogLevelDebug, "register challenge req:" + (new String(challenge)));
                        rsp = requestToCryptoManager(challenge);
                        if (rsp == null) {
                            error = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-sent";
                        } else if ("netunreachable".equals(new String(rsp))) {
                            error = "netunreachable";
                        } else {
                            // The second reply is first tried as JSON, and a code of "10202" ends
                            // registration with that code as the failure reason before any message
                            // parsing.
                            BaseResp lf = Utils.parseJson(new String(rsp), BaseResp.class);
                            if (lf != null && "10202".equals(lf.code)) {
                                error = lf.code;
                            } else {
                                dispatchEvents(EventTypeRegister, RegisterStateChallengeSent, "RegisterStateChallengeSent");
                                byte[] bytes = icbpMessageParse(aeadHandler, rsp);
                                if (bytes != null) {
                                    dispatchEvents(EventTypeRegister, RegisterStateOK, "RegisterStateOK");
                                    return true;
                                } else {
                                    error = "ErrorParseChallengeResult-in-first-step";
                                }
                            }
                        }
                    }
                }
            }
        }
        dispatchEvents(EventTypeRegister, RegisterStateFailed, error);
        return false;
    }

    /**
     * Login builds a new main channel and runs the same two-round-trip challenge as registration,
     * using LOGIN_REQ. On success it hands the channel to the native side and returns status
     * together with the isUpdate flag. Every other path dispatches LoginStateFailed and returns
     * the map as far as it was filled.
     */
    protected Map<String, Object> loginToCryptoManager() throws IcbpException {
        byte[] loginMsg = null;
        byte[] rsp = null;
        String log = "";
        Map<String, Object> map = new ArrayMap<>();
        boolean status = false;
        dispatchEvents(EventTypeLogin, LoginStateBegin, "LoginStateBegin");
        if (aeadHandler != 0) {
            setAeadChannel(0L, true);
        }
        aeadHandler = newChannel(Encryptor.CHANNEL_TYPE_AEAD_CHIPER);
        if (aeadHandler == 0) {
            log = "ErrorCreateAeadChannel-in-second-step";
        } else {

            if (!FileUtil.isFileExists(idrcCurrentPath)) {
                idrcCurrentPath = defaultIdrcPath;
            }

            // When the module file is missing even after the fallback, the path is not set and
            // login continues; only a failed set on an existing file aborts.
            if (FileUtil.isFileExists(idrcCurrentPath) && !setChannelInfo(aeadHandler, INFO_IDRCMODULE_PATH, idrcCurrentPath.getBytes())) {
                log = "set_channel_info_failed";
            } else {
                loginMsg = icbpMessageBuild(aeadHandler, EVENT_MSG_TYPE_LOGIN_REQ);
                if (loginMsg == null) {
                    log = "ErrorBuildLoginMsg-in-second-step";
                } else {
                    log(Encryptor.LogLevelDebug, "cdp---" + new String(loginMsg));
                    rsp = requestToCryptoManager(loginMsg);
                    if (rsp == null) {
                        log = "ErrorRequestToCryptoManager-in-second-step-challenge-info-required";
                    } else if ("netunreachable".equals(new String(rsp))) {
                        log = "netunreachable";
                    } else {
                        byte[] challenge = icbpMessageParse(aeadHandler, rsp);
                        if (challenge == null) {
                            log = "ErrorParseChallenge-in-second-step";
                        } else {
                            dispatchEvents(EventTypeLogin, LoginStateChallengeRequired, "LoginStateChallengeRequired");
                            log(LogLevelDebug, "login challenge req:" + (new String(challenge)));
                            rsp = requestToCryptoManager(challenge);
                            if (rsp == null) {
                                log = "ErrorRequestToCryptoManager-in-second-step-challenage-info-sent";
                            } else if ("netunreachable".equals(new String(rsp))) {
                                log = "netunreachable";
                            } else {
                                log(LogLevelDebug, "--------" + new String(rsp) + ", len=" + rsp.length);
                                dispatchEvents(EventTypeLogin, LoginStateChallengeSent, "LoginStateChallengeSent");
                                byte[] bytes = icbpMessageParse(aeadHandler, rsp);
                                if (bytes == null) {
                                    log = "ErrorParseChallengeResult-in-second-step";
                                } else {
                                    status = true;
                                    map.put("status", status);
                                    dispatchEvents(EventTypeLogin, LoginStateOK, "LoginStateOK");
                                    // If this flag cannot be read, the map already holds status
                                    // true but no isUpdate, LoginStateFailed is dispatched, and
                                    // threeStep then takes the no-update branch.
                                    byte[] value = getChannelInfo(aeadHandler, INFO_IDRC_FORCE_KEY_UPDATE);
                                    if (value == null) {
                                        log = "flag not found: " + "INFO_IDRC_FORCE_KEY_UPDATE";
                                    } else {
                                        String ouyu = new String(value);
                                        LogUtil.d("-------------:" + ouyu);
                                        // Only the exact string "1" requests an update; any other
                                        // value, including an empty one, means none.
                                        if (ouyu.equals("1")) {
                                            // 需要更新
                                            map.put("isUpdate", true);
                                        } else {
                                            // 无需更新
                                            map.put("isUpdate", false);
                                        }
                                        // Registers the logged-in channel as the native side's
                                        // current aead channel without clearing it.
                                        setAeadChannel(aeadHandler, false);
                                        return map;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        dispatchEvents(EventTypeLogin, LoginStateFailed, log);
        return map;
    }

    /**
     * Asking IdrcStateMemo may reset the stored state to UpdateStateUnknown as a side effect of
     * reading it.
     */
    public int getIdrcUpdateState() {
        if (mIdrcStateMemo.checkForceSetIdrcState(idrcUpdateState)) {
            idrcUpdateState = UpdateStateUnknown;
        }
        return idrcUpdateState;
    }

    /**
     * The memo is checked right after storing, so a state the memo flags is stored as
     * UpdateStateUnknown instead.
     */
    public void setIdrcUpdateState(int idrcUpdateState) {
        this.idrcUpdateState = idrcUpdateState;
        if (mIdrcStateMemo.checkForceSetIdrcState(this.idrcUpdateState)) {
            this.idrcUpdateState = UpdateStateUnknown;
        }
    }

    /**
     * dtime is read once, and for a timestamp T the new module goes to files/idrc/T/libT.so. The
     * flow is: request update, read the download URL from the channel, download, parse the package
     * into that path, check the storage pass, load the module, point the channel at it, then send
     * the apply request. Only a parsed apply response sets result; every other outcome dispatches
     * one UpdateFailed carrying the last reason.
     */
    protected boolean iDRCUpdate() throws IcbpException {
        long dtime = getCurrentTimestampGMT();
        boolean result = false;
        byte[] reqIdrcUpdateMsg = null;
        dispatchEvents(EventTypeUpdate, UpdateBegin, "UpdateBegin");
        idrcUpdateState = UpdateBegin;
        byte[] rspIdrcUpdateMsg;
        String log = "";
        if (aeadHandler == -1) {
            log = "ErrorCreateChannel-in-third-step";
        } else {
            reqIdrcUpdateMsg = icbpMessageBuild(aeadHandler, EVENT_MSG_TYPE_IDRCUPDATE_REQ);
            if (reqIdrcUpdateMsg == null) {
                log = "ErrorBuildIDRCUpdateReq-in-third-step";
            } else {
                log(Encryptor.LogLevelDebug, "cdp---" + new String(reqIdrcUpdateMsg));
                rspIdrcUpdateMsg = requestToCryptoManager(reqIdrcUpdateMsg);
                if (rspIdrcUpdateMsg == null) {
                    log = "ErrorRequestToCryptoManager-challenge-info-required";
                } else if ("netunreachable".equals(new String(rspIdrcUpdateMsg))) {
                    log = "netunreachable";
                } else {
                    rspIdrcUpdateMsg = icbpMessageParse(aeadHandler, rspIdrcUpdateMsg);
                    if (rspIdrcUpdateMsg == null) {
                        log = "ErrorParseResponse-in-third-step";
                    } else {
                        log(Encryptor.LogLevelDebug, "cdp---" + new String(rspIdrcUpdateMsg));
                        byte[] downloadUrl = getChannelInfo(aeadHandler, INFO_IDRC_DOWNLOAD_URL);
                        if (downloadUrl == null) {
                            log = "ErrorGetDownloadUrl-in-third-step";
                        } else {
                            String url = new String(downloadUrl);
                            // The name is the text after the last '/', e.g. a URL ending in
                            // "/pkg/key.bin" saves "key.bin"; with no '/' at all, lastIndexOf
                            // gives -1 and the whole URL is kept.
                            String idrcName = url.substring(url.lastIndexOf("/") + 1);
                            SpUtil.saveString("curIdrcName", idrcName);
                            String downloadFile = null;
                            dispatchEvents(EventTypeUpdate, UpdateDownloading, "UpdatDownloading");
                            idrcUpdateState = UpdateDownloading;
                            downloadFile = downloadIDRC(url);
                            if (downloadFile == null) {
                                log = "ErrorDownloadIDRC-in-third-step";
                            } else {
                                // A downloaded file that exists clears the whole idrc directory,
                                // including earlier extracted modules, and removes the previous
                                // package when its path differs from the new one.
                                if (FileUtil.isFileExists(downloadFile)) {
                                    // 发现有了新的下载包，删除之前的所有下载记录
                                    FileUtil.deleteDir(new File(basePath.getAbsolutePath() + "/idrc/"));

                                    // 删除上次下载的idrc包
                                    String lastIDRCPackagePath = SpUtil.readString("downloadFilePath", "");
                                    if (!downloadFile.equals(lastIDRCPackagePath)) {
                                        if (FileUtil.isFileExists(lastIDRCPackagePath)) {
                                            // 删除lastIDRCPackagePath
                                            FileUtil.deleteFile(lastIDRCPackagePath);
                                        }
                                    }
                                }
                                dispatchEvents(EventTypeUpdate, UpdateApplying, "UpdatApplying");
                                idrcUpdateState = UpdateApplying;
                                File versionDir = new File(basePath.getAbsolutePath() + "/idrc/" + String.valueOf(dtime));
                                if (!versionDir.exists()) {
                                    versionDir.mkdirs();
                                }
                                File newIDRCFile = new File(versionDir, "lib" + String.valueOf(dtime) + ".so");
                                String newIDRCPath = newIDRCFile.getAbsolutePath();

                                idrcPackageParse(downloadFile, newIDRCPath);
                                byte[] newStoragePass = getStoragePass(downloadFile);

                                if (newStoragePass == null) {
                                    log = "ErrorParseIDRCPackage-in-third-step";
                                } else {
                                    // The saved package path still names the previous package
                                    // here, because it is only replaced on success. If no pass is
                                    // cached or it is shorter than 16 bytes, the new pass is
                                    // adopted, which lets a first install through; otherwise the
                                    // new package must carry the same pass byte for byte.
                                    getStoragePassLocal();
                                    byte[] currentStoragePass = storagePass;
                                    if (currentStoragePass == null || currentStoragePass.length < 16) {
                                        storagePass = newStoragePass;
                                    }

                                    if (!Arrays.equals(storagePass, newStoragePass)) {
                                        log = "ErrorStoragePass-in-third-step";
                                    } else if (!NewIdrcpath(newIDRCPath)) {
                                        log = "ErrorLoadNewIdrc-in-third-step";
                                    } else if (!setChannelInfo(aeadHandler, INFO_IDRCMODULE_PATH, newIDRCPath.getBytes())) {
                                        log = "ErrorSetIDRCModulePath-in-third-step";
                                    } else {
                                        if (!newIDRCFile.exists()) {
                                            log = "ErrorIDRCFileNotExists-in-third-step";
                                        } else {
                                            reqIdrcUpdateMsg = icbpMessageBuild(aeadHandler, EVENT_MSG_TYPE_IDRCAPPLAY_REQ);
                                            if (reqIdrcUpdateMsg == null) {
                                                log = "ErrorBuildIDRCApplyReq-in-third-step";
                                            } else {
                                                rspIdrcUpdateMsg = requestToCryptoManager(reqIdrcUpdateMsg);
                                                if (rspIdrcUpdateMsg == null) {
                                                    log = "ErrorRequestToCryptoManager-challenge-info-sent";
                                                } else if ("netunreachable".equals(new String(rspIdrcUpdateMsg))) {
                                                    log = "netunreachable";
                                                } else {
                                                    rspIdrcUpdateMsg = icbpMessageParse(aeadHandler, rspIdrcUpdateMsg);
                                                    if (rspIdrcUpdateMsg == null) {
                                                        log = "ErrorParseApplyResponse-in-third-step";
                                                    } else {
                                                        result = true;
                                                        setAeadChannel(aeadHandler, false);
                                                        log(Encryptor.LogLevelDebug, "login and idrc update completed, aeadchannel(" + Long.toHexString(aeadHandler) + ").");
                                                        // Read only to log the application uuid; the cached
                                                        // ids are refreshed later by threeStep.
                                                        byte[] storage_key = getChannelInfomation(0, INFO_APPLICTION_UUID);
                                                        if (storage_key != null) {
                                                            log(Encryptor.LogLevelDebug, "application uuid: " + new String(storage_key));
                                                        }
                                                        // 写入密钥库和idrcPath
                                                        SpUtil.saveString("downloadFilePath", downloadFile);
                                                        idrcCurrentPath = newIDRCPath;
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!result) {
            dispatchEvents(EventTypeUpdate, UpdateFailed, log);
            idrcUpdateState = UpdateFailed;
        }
        return result;
    }

    /**
     * Channel 0 means the main channel, which returns null while aeadHandler is 0; any other value
     * is used as a handle directly.
     */
    public byte[] getChannelInfomation(long cipherChannel, int infoId) {
        if (cipherChannel == 0) {
            if (aeadHandler != 0) {
                return getChannelInfo(aeadHandler, infoId);
            } else {
                return null;
            }
        } else {
            return getChannelInfo(cipherChannel, infoId);
        }
    }

    /**
     * Same routing as getChannelInfomation, returning false when channel 0 is requested and no
     * main channel exists.
     */
    public boolean setChannelInfomation(long cipherChannel, int infoId, byte[] value) {
        if (cipherChannel == 0) {
            if (aeadHandler != 0) {
                return setChannelInfo(aeadHandler, infoId, value);
            } else {
                return false;
            }
        } else {
            return setChannelInfo(cipherChannel, infoId, value);
        }
    }

    /**
     * Callbacks run synchronously on the caller's thread while the listener list is locked, and
     * the method always returns an empty string.
     */
    protected String dispatchEvents(int type, int status, String desc) {
        log(Encryptor.LogLevelDebug, "dispatchEvents, eventType:" + type + ", event:" + status + ",msg:" + desc);
        synchronized (listeners) {
            for (Iterator<EncryptorListener> it = listeners.iterator(); it.hasNext(); ) {
                EncryptorListener lt = it.next();
                switch (type) {
                    case Encryptor.EventTypeInfoRequired:

                        break;
                    case Encryptor.EventTypeLogin:
                        lt.loginState(this, status, desc);
                        break;
                    case Encryptor.EventTypeRegister:
                        lt.registerState(this, status, desc);
                        break;
                    case Encryptor.EventTypeUpdate:
                        lt.idrcUpdateState(this, status, desc);
                        break;
                    default:
                        break;
                }
            }
            return "";
        }
    }

    /**
     * status is the matching state constant. message is a state name, a failure reason, or, for
     * UpdateOK, the module path now in use.
     */
    public interface EncryptorListener {
        void registerState(Encryptor er, int status, String message);

        void loginState(Encryptor er, int status, String message);

        void idrcUpdateState(Encryptor er, int status, String message);
    }

    public native long newChannel(int chanelType);

    protected native long newChannelFromAead(long aeadHandler, int chanelType);

    public native void destroyChannel(long channel);

    protected native int setCallKey(String callKey);

    protected native int fileDecodeVerify(String srcfile, String decfile, String callKey);

    /**
     * Returns the serialized request for the given message id, or null when it cannot be built.
     */
    protected native byte[] icbpMessageBuild(long cipherHandler, int msgId);

    /**
     * Parse failures that throw carry codes in the last two characters of the message, which the
     * three steps read to decide on retries.
     */
    protected native byte[] icbpMessageParse(long cipherHandler, byte[] msg) throws IcbpException;

    private native byte[] getChannelInfo(long cipherChannel, int key);

    private native boolean setChannelInfo(long cipherChannel, int key, byte[] value);

    /**
     * Called with (0, true) to release the current channel before a new one is created, and with
     * (handle, false) to publish a channel after login or update succeeds.
     */
    public native void setAeadChannel(long cipherChannel, boolean isClear);

    public native long getAeadChannel(boolean isClear);

    protected native long newCryptoFactory();

    protected native byte[] sm3HashData(byte[] data);

    protected native byte[] sm3HashFile(String filePath);

    protected native String getIdrcSuit();

    protected native void setDebugMode(int isDebug);

    /**
     * Reads the storage pass from a downloaded package file; null signals a parse failure to
     * iDRCUpdate.
     */
    protected native byte[] getStoragePass(String filePath);

    /**
     * Extracts the module contained in the package at srcPath into destPath.
     */
    protected native void idrcPackageParse(String srcPath, String destPath);

    /**
     * Asks the native side to load the module at path; iDRCUpdate treats false as a load failure.
     */
    public native boolean NewIdrcpath(String path);

    public native String getSipPass(String path);

    public native String getSipPassNew(String path, String processId);

    public native byte[] generateRNG(byte[] len);

    protected abstract String onCryptoInfoRequired(long cipherChannel, int key);

    /**
     * Expected to return the local path of the downloaded package, or null on failure.
     */
    protected abstract String downloadIDRC(String url);

    protected abstract byte[] readFromFile(String filePath);

    protected abstract boolean saveToFile(String filePath, byte[] data);

    /**
     * Expected to return the raw reply, null on failure, or the bytes of "netunreachable" when
     * there is no network.
     */
    protected abstract byte[] requestToCryptoManager(byte[] msg);

    protected abstract void log(int level, String message);

    public abstract boolean initialise(Context context, int versionCode, String idrcPath, String url);

    public abstract void setBaseUrl(String baseUrl);

    /**
     * Used as the naming stamp for the version directory, the extracted library and the temporary
     * sk file.
     */
    public abstract long getCurrentTimestampGMT();

    /**
     * Reads the files directory through the application singleton, so it needs that singleton to
     * exist.
     */
    public File getBasePath() {
        return OuYuBaseApplication.getInstance().getFilesDir().getAbsoluteFile();
    }

    /**
     * Each byte is masked to 0 to 255, padded to two hex digits and preceded by a space, e.g.
     * {0x0A, (byte) 0xFF} gives " 0a ff"; an empty array gives "".
     */
    public static String byte2hex(byte[] bytes) {
        String result = "";

        for (int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result = result + " " + hex;
        }
        return result;
    }

    /**
     * The call key is the local storage pass turned into a String with the platform default
     * charset, or an empty string when no pass is available; the native result is returned
     * unchanged.
     */
    public static int decodeFileWidthCheckHash(String in, String out) {
        String callKey = "";
        byte[] storagePassLocal = Encryptor.instance().getStoragePassLocal();
        if (storagePassLocal != null) {
            callKey = new String(storagePassLocal);
        }
        int i = Encryptor.instance().fileDecodeVerify(in, out, callKey);
        return i;
    }

    /**
     * An empty string stands for no storage pass; otherwise the bytes are turned into a String
     * with the platform default charset.
     */
    public static String getStorageKey() {
        byte[] bCallKey = getByteArrayStorageKey();
        if (bCallKey == null) {
            return "";
        }
        String callKey = ObjectHelper.requireNotNullString(new String(bCallKey));
        return callKey;
    }

    public static byte[] getByteArrayStorageKey() {
        byte[] bCallKey;
        bCallKey = Encryptor.instance().getStoragePassLocal();
        return bCallKey;
    }

    /**
     * Forwards the key to the native side of the current instance.
     */
    public static int setCallNKey(String callKey) {
        return Encryptor.instance().setCallKey(callKey);
    }

    /**
     * The saved package path is passed as the first argument, and the native variant with a
     * process id is used whenever a non-empty "regist_process_id" preference exists.
     */
    public String getSipIdentify() {
        String processId = SpUtil.readString("regist_process_id", "");
        LogUtil.d("process id:" + processId);
        String sipId = SpUtil.readString("downloadFilePath", "");
        String str = "";
        if (TextUtils.isEmpty(processId)) {
            str = getSipPass(sipId);
        } else {
            str = getSipPassNew(sipId, processId);
        }
        return str;
    }

    /**
     * Decides which update states getIdrcUpdateState and setIdrcUpdateState reset to
     * UpdateStateUnknown.
     */
    private IdrcStateMemo mIdrcStateMemo = new IdrcStateMemo();

    /**
     * Clears the run timing and cached ids on the current instance, then drops it. The next
     * instance() call builds a new object with no listeners, zero handles and no cached storage
     * pass, while native state is not touched here.
     */
    public static void reload() {
        if (theEncryptor != null) {
            theEncryptor.lastGoTime = 0L;
            theEncryptor.IDRC_APPLICATION_ID = null;
            theEncryptor.IDRC_SESSION_ID = null;
        }
        theEncryptor = null;
    }
}
