/*
 * Wraps a native crypto library, loaded in a static block, behind a lazily created singleton whose
 * concrete subclass is chosen by class name. It drives multi-step handshakes with a server and
 * with a box device: a request is built natively on a channel handle, sent through the subclass's
 * requestToCryptoManager, and the reply is parsed natively. When the parse yields "ok", values are
 * read out of the channel and saved as strings through SpUtil. Those saved strings (registration
 * flag, gateway key, box key, phone keys) are what the later encode and decode helpers read, and
 * registerAndLogin and bindingAndLoginBox run the steps in that order. The long-lived handle
 * aeadHandler_6607 and the req/data buffers are shared by every exchange method, while short-lived
 * channels are opened and destroyed within a single call.
 */
package org.linphone.core;

import android.content.Context;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.util.FileUtil;
import com.tc.bmaplib.util.LogCat;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.ClientPerson;
import org.linphone.core.connection.utils.ClientSocketUtilsTest;
import org.json.JSONObject;

abstract public class EncryptorPbox {

    public static final String tag = EncryptorPbox.class.getCanonicalName();
    /**
     * Fully qualified name of the subclass that instance() creates by reflection; changing it
     * through setFactoryClassName has effect only while no instance is cached yet.
     */
    private static  String implName = "org.linphone.core.EncryptorPboxImpl";

    private Context context;
    /**
     * Cached singleton; it stays null when reflection fails, so each later instance() call tries
     * again.
     */
    static EncryptorPbox theEncryptor = null;
    /**
     * Static, so it is shared by every instance; loginIdrc sets it to true only when the gateway
     * key is present, and isIsLoginIdrc skips a new login while it is true.
     */
    public static boolean isLoginIdrc = false;

    static {
        // A failed library load is only printed; the class still loads, and the first native call
        // then throws UnsatisfiedLinkError at call time.
        try {
            System.loadLibrary("pouyu");
        }catch(Exception | UnsatisfiedLinkError e){
            e.printStackTrace();
        }
    }

    public static void setFactoryClassName(String name){
        implName = name;
    }

    /**
     * Synchronized so concurrent first calls create a single instance. The named class needs a
     * public no-argument constructor for Class.newInstance; any exception, including a wrong name
     * or a ClassCastException from a class that is not an EncryptorPbox, is logged and null is
     * returned.
     */
    public static final synchronized EncryptorPbox instance()
    {
        try {
            if ( theEncryptor == null ) {
                theEncryptor = (EncryptorPbox) Class.forName(implName).newInstance();
            }
        } catch (Exception e) {
            LogUtil.e("Cannot instanciate encryptor implemention [" + implName + "]");
        }
        return theEncryptor;
    }

    public void addListener(EncryptorListener listener){
        listeners.add(listener);
    }

    /**
     * Log levels passed to the abstract log method, as decryptFileWithoutPrintDecryptSpeedLog does
     * with LogLevelError.
     */
    final public static int LogLevelError=1;
    final public static int LogLevelWarning=2;
    final public static int LogLevelDebug=3;

    /**
     * State codes for listener callbacks; the login, update and register groups reuse the numbers
     * 0 to 4, so a value only has meaning together with the callback that carries it.
     */
    final public static int LoginStateBegin=0;
    /** 挑战请求到来 */
    final public static int LoginStateChallengeRequired=1;
    /** 挑战回复发出 */
    final public static int LoginStateChallengeSent=2;
    /** 登录成功 */
    final public static int LoginStateOK=3;
    /** 登录失败 */
    final public static int LoginStateFailed=4;
    final public static int UpdateStateUnknown=-1;
    final public static int UpdateBegin=0;
    final public static int UpdateDownloading=1;
    final public static int UpdateApplying=2;
    final public static int UpdateOK=3;
    final public static int UpdateFailed=4;
    /** 服务器认为当前使用的Idrc版本落后需要更新 */
    final public static int UpdateNeeded=5;
    final public static int UpdateCompleted=6;
    final public static int RegisterStateBegin=0;
    final public static int RegisterStateChallengeRequired=1;
    final public static int RegisterStateChallengeSent=2;
    final public static int RegisterStateOK=3;
    final public static int RegisterStateFailed=4;
    final public static int RegisterStateGetData=5;


    /**
     * Channel types for newChannel and newChannelFromAead: the 6607 type backs the long-lived
     * server channel and the gateway and file helpers, 6605 backs box binding, box login and
     * decodeRtc, and the plain cipher type backs session-key file decryption.
     */
    final protected static int CHANNEL_TYPE_AEAD_CHIPER_6607=0;
    final protected static int CHANNEL_TYPE_CHIPER=1;
    final protected static int CHANNEL_TYPE_AEAD_CHIPER_6605=2;

    /**
     * Message types for the second argument of icbpMessageBuild; only the REQ values are built in
     * this class, and the same HELLO_REQ and LOGIN_REQ serve both server and box, told apart by
     * the channel they are built on.
     */
    final static protected int EVENT_MSG_TYPE_HELLO_REQ=100;
    final static protected int EVENT_MSG_TYPE_HELLO_RSP=101;
    final static protected int EVENT_MSG_TYPE_HELLO_AEAD_REQ=102;
    final static protected int EVENT_MSG_TYPE_HELLO_AEAD_RSP=103;
    final static protected int EVENT_MSG_TYPE_LOGIN_REQ=104;
    final static protected int EVENT_MSG_TYPE_LOGIN_RSP=105;
    final static protected int EVENT_MSG_TYPE_LOGIN_AEAD_REQ=106;
    final static protected int EVENT_MSG_TYPE_LOGIN_AEAD_RSP=107;
    final static protected int EVENT_MSG_TYPE_IDRCUPDATE_REQ=108;
    final static protected int EVENT_MSG_TYPE_IDRCUPDATE_RSP=109;
    final static protected int EVENT_MSG_TYPE_IDRCAPPLAY_REQ=110;
    final static protected int EVENT_MSG_TYPE_IDRCAPPLAY_RSP=111;

    /**
     * Info ids for getChannelInfo and setChannelInfo. Several methods below pass raw numbers
     * instead: 10, 21, 24, 41, 42, 43 and 44 equal INFO_USERID, INFO_SERVER_CURRENT_TIME_STR,
     * INFO_SESSION_KEY, INFO_SIP_ID, INFO_SERVER_VERSION_ID, INFO_SERVER_INFORMATION_ID and
     * INFO_USER_REGISTER_LIMIT_ID.
     */
    final static public int INFO_ALG_ID=2;
    final static public int INFO_ALG_SUIT=3;
    final static public int INFO_ALG_SUIT_SIZE=4;
    final static public int INFO_ALG_TIMEOUT=5;
    final static public int INFO_ALG_INITIAL=6;
    final static public int INFO_AUTH_CODE=7;
    final static public int INFO_ALGAEAD_CODE=8;
    final static public int INFO_SEQ_NUM=9;
    final static public int INFO_USERID=10;
    final static public int INFO_RANDOM_S1=11;
    final static public int INFO_RANDOM_S1_TIMEOUT=12;
    final static public int INFO_DEVICE_SERIAL_NUM=13;
    final static public int INFO_APPLICATION_NUM=14;
    final static public int INFO_APPLICATION_VERSION=15;
    final static public int INFO_APPLICATION_TERMINAL_TYPE=16;
    final static public int INFO_APPLICATION_TYPE=17;
    /** Idrc强制Key更新 */
    final static public int INFO_IDRC_FORCE_KEY_UPDATE=18;
    /** 当前版本 */
    final static public int INFO_IDRC_CURRENT_VERSION=19;
    final static public int INFO_IDRC_GENERATE_KEY=20;
    final static public int INFO_SERVER_CURRENT_TIME_STR=21;
    final static public int INFO_CLIENT_CURRENT_TIME_STR=22;
    final static public int INFO_CURRENT_TIME_STR=23;
    final static public int INFO_SESSION_KEY=24;
    final static public int INFO_APPLICTION_UUID=25;
    final static public int INFO_EVENT_ID=26;
    final static public int INFO_USER_NAME=27;
    final static public int INFO_USER_PASS=28;
    final static public int INFO_USER_INFO=29;
    final static public int INFO_USER_LOGIN_TIME=30;
    final static public int INFO_USER_LOGIN_ENHANCE=31;
    final static public int INFO_USER_LOGIN_ENHANCE_EXTERN=32;

    final static public int INFO_RESULT_CODE=33;
    final static public int INFO_RESULT_DESC=34;
    /** Idrc要求的一个IV值 */
    final static public int INFO_IV_VALUE=35;
    /** 设置Idrc的全路径 */
    public  static final int INFO_IDRCMODULE_PATH = 36;
    public static final int INFO_USER_STORAGE_KEY=37;
    /** Idrc后续动作 */
    public static final int INFO_ACTION_TYPE=1;
    public static final int INFO_IDRC_DOWNLOAD_URL=38;
    public static final int INFO_IDRC_DOWNLOAD_NAME=39;
    /**
     * Files directory captured by initialise; idrcYingyong builds each new module folder under it.
     */
    protected File basePath;
    public static final int INFO_IDRC_CURRENT_TIME_RANGE=40;
    public static final int INFO_SIP_ID=41;
    public static final int INFO_SERVER_VERSION_ID=42;
    public static final int INFO_SERVER_INFORMATION_ID=43;
    public static final int INFO_USER_REGISTER_LIMIT_ID=44;
    public static final int INFO_IDRC_LOAD_FAILED=45;
    public static final int INFO_IDRC_VERSION_GENERATEKEY=46;
    public static final int INFO_IDRC_VMCODE=47;
    public static final int INFO_IDRC_SHELLCODE=48;
    public static final int INFO_IDRC_DOWNLOAD_PACKAGE_HASH=49;
    public static final int INFO_IDRC_DOWNLOAD_IDRC_HASH=50;



    public static final int INFO_MAX_ID=1000;
    /**
     * Holds the last message built or parsed by any exchange method; each method overwrites it
     * step by step, so its content after a call reflects only the last step reached.
     */
    byte[] req = new byte[0];
    /** 注册 */
    public static final int EventTypeRegister = 100;
    /** 登录 */
    public static final int EventTypeLogin = 200;
    /** 更新 */
    public static final int EventTypeUpdate = 300;

    public static final int EventTypeInfoRequired = 400;
    public String box_id;
    public String code;
    public String currentBoxDeviceId;
    public String currentDeviceId;
    public String currentUserId;
    /**
     * Logged by bindingBox before the request is built; a null value makes that String constructor
     * throw, and bindingBox's catch then ends in return code 1.
     */
    public byte[] pub;
    public int count=0;
    /**
     * Set by idrcYingyong once the channel accepts the new module path.
     */
    boolean isIdrcOk = false;

    /**
     * Callbacks carrying the update, login and register state constants declared above.
     */
    public interface EncryptorListener {
        public void idrcUpdateState(EncryptorPbox theEncryptor, int state, String msg);
        public void loginState(EncryptorPbox theEncryptor, int state, String msg);
        public void registerState(EncryptorPbox theEncryptor, int state, String msg);
    }

    /**
     * Kept in insertion order with no duplicate check, so adding one listener twice registers it
     * twice; removal is left to the subclass through removeListener.
     */
    protected List<EncryptorListener> listeners = new ArrayList<EncryptorListener>();

    /**
     * Native factory handle from newCryptoFactory; 0 means creation failed, which initialise only
     * logs.
     */
    protected long encryptorFactory;

    protected String terminalType;


    /** idrc的当前路径 */
    protected String idrcCurrentPath = null;
    /** 默认的Idrc文件路径 */
    public String defaultIdrcPath = null;
    protected String iv = null;
    /** AEAD登录获得的登录密钥 */
    protected byte[] sessionKey=null;
    /** AEAD登录获得的信道句柄 */
    protected long aeadHandler_6607=0;
    /** 本地存储密钥的密钥文件路径 */
    protected String storagePassFilePath;
    /** 本地存储密钥 */
    protected byte[] storagePass;
    protected byte[] storagePassTrue;

    /**
     * Rebuilt by each idrcUpdate call and holds only the isUpdate flag; it is null before the
     * first call and left empty when the force-update info comes back null.
     */
    private Map<String, Object> loginInfo = null;
    private int idrcUpdateState = -1;

    protected int versionCode;

    /**
     * Public entry implemented by the subclass, which also receives the server base URL; the
     * protected three-argument overload below holds the shared setup.
     */
    public abstract boolean initialise(
            Context context,
            int versionCode,
            String idrcCurrentPath,
            String baseUrl);

    /**
     * The order matters: paths are derived from getBasePath before native code is touched, the
     * native library is initialised next, then the factory is created, and last the long-lived
     * channel is opened and given the module path so later exchanges run on it. Failures of the
     * native steps are only logged, and the method returns true in every case.
     */
    protected boolean initialise(Context context, int versionCode, String idrcCurrentPath) {
        this.context = context;
        this.versionCode = versionCode;
        terminalType = "Android";
        basePath = getBasePath();
        this.idrcCurrentPath = idrcCurrentPath;
        // Points one level above the files directory into the app's lib folder; registerIdrc
        // reuses this path when it has to reopen the channel.
        defaultIdrcPath = getBasePath() + "/../lib/lib144415596127193825.so";
        storagePassFilePath = basePath+"/storagePassFile";
        encryptorFactory = 0;
        LogUtil.d(getClass().getName()+"---initialise");
        // Native initialise with no terminal type, IV, version or keys; the fields set just above
        // are not passed to it.
        boolean initialise = initialise(null, null, 0, null);
        PNUtils.msg("idrc-----initialise---", ""+initialise);
        if (!initialise) {
            LogUtil.e("initialise failed");
        }
        // A zero handle is only logged; the channel setup below still runs.
        encryptorFactory = newCryptoFactory();
        if (encryptorFactory==0) {
            LogUtil.e("CryptorFactory create failed");
        }
        // Opens a channel only when none exists, so a repeated initialise keeps the current handle
        // and its state.
        if(aeadHandler_6607==0){
            String fileIdrc = getBasePath()+"/../lib/lib144415596127193825.so";
            aeadHandler_6607 = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
            defaultIdrcPath = fileIdrc;
            /** 将Idrc的文件路径设置传递给密码系统 */
            PNUtils.msg("idrc-----setIdrc---", ""+setChannelInfo(aeadHandler_6607, EncryptorPbox.INFO_IDRCMODULE_PATH,
                    fileIdrc.getBytes()));
        }
        return true;
    }

    /**
     * 用微控的sm2加密公钥加密文件。
     * @param filePathOrcc 原文件路径
     * @param fileName 文件名
     * @param baseFilePath 加密文件存放目录
     * @return 返回加密文件路径（加密失败时该路径下没有文件），没有微控公钥时返回原路径
     */
    public String encodeFile(String filePathOrcc, String fileName, String baseFilePath) {
        // A fresh 6607 channel is opened per call and destroyed on both return paths. The box
        // public key is looked up under the current box id prefix, so it exists only after
        // bindingBox for that box; without it the input path is returned unchanged. Example:
        // baseFilePath /d and fileName a.txt give /d/Encode--a.txt, any earlier file there is
        // deleted first, and on a non-zero asyencryptfile result the new file is deleted but its
        // path is still returned.
        long channelHandler = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
        String boxSm2EncPubKey = SpUtil.readString(ClientPerson.idrcBoxDeviceId + "---boxSm2EncPubKey", "");
        if(TextUtils.isEmpty(boxSm2EncPubKey)){
            destroyChannel(channelHandler);
            return filePathOrcc;
        }
        File filePath = new File(baseFilePath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File pkFile = new File(filePath, "Encode--" + fileName);
        if(pkFile.exists()){
            PNUtils.msg("删除加密成功:"+pkFile.getName()+"-"+pkFile.delete());
        }
        try {
            pkFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PNUtils.msg("idrc---encode---boxSm2EncPubKey:" + boxSm2EncPubKey);
        int result = asyencryptfile(channelHandler, boxSm2EncPubKey.getBytes(), filePathOrcc, pkFile.getAbsolutePath());
        destroyChannel(channelHandler);
        PNUtils.msg("idrc---encode---boxSm2EncPubKey--1111111111111111");
        // Its return value is ignored; only the asyencryptfile result decides whether the output
        // file is kept.
        testfileciper(pkFile.getAbsolutePath().getBytes());
        if (result != 0) {
            pkFile.delete();
        }
        return pkFile.getAbsolutePath();
    }

    /**
     * A non-empty idrcRegister value, written by registerIdrc on success, means login only;
     * otherwise registration runs first and login follows only on code 0, so the first non-zero
     * code is what comes back. Codes seen: 0 success, 1 general failure, 2 and 3 offline replies,
     * 11407 from registerIdrc.
     */
    public int registerAndLogin(){
        String idrcRegister = SpUtil.readString("idrcRegister", "");
        int state;
        if(TextUtils.isEmpty(idrcRegister)){
            state = registerIdrc();
            if(state==0){
                state = loginIdrc();
            }
        }else{
            state = loginIdrc();
        }
        return state;
    }

    /**
     * Same order as registerAndLogin reduced to a boolean, and it skips the login round trip when
     * the static login flag is already set.
     */
    public boolean isRegisterAndLogin(){
        boolean isRegisterIdrc = isRegisterIdrc();
        if(isRegisterIdrc){
            return isIsLoginIdrc();
        }else{
            int register = registerIdrc();
            if(register==0){
                return isIsLoginIdrc();
            }else{
                return false;
            }
        }
    }

    /**
     * A true cached flag short-circuits; otherwise one loginIdrc attempt decides, and only its
     * code 0 counts.
     */
    public boolean isIsLoginIdrc() {
        if(isLoginIdrc){
            return true;
        }else{
            int state = loginIdrc();
            return state==0;
        }
    }

    /**
     * Returns the user id saved by registerIdrc, or an empty string before a successful
     * registration.
     */
    public String getIdrcPhoneId(){
        return SpUtil.readString("curIdrcUserName", "");
    }

    /**
     * @return 0 成功，其他为错误码
     */
    public int registerIdrc(){
        // Two round trips on the long-lived channel under command 13003: the hello request goes
        // out, its reply is parsed into the next request, that is sent, and the second reply is
        // parsed. Only a parse result equal to the text ok counts as success. The channel is
        // reopened with defaultIdrcPath when the handle is 0, as after a -11407 reply.
        try {
            if(aeadHandler_6607==0){
                aeadHandler_6607 = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
                /** 将Idrc的文件路径设置传递给密码系统 */
                setChannelInfo(aeadHandler_6607, EncryptorPbox.INFO_IDRCMODULE_PATH,
                        defaultIdrcPath.getBytes());
            }
            //设置请求命令
            ClientSocketUtilsTest.cmd = 13003;
            //1.用户注册请求
            req = icbpMessageBuild(aeadHandler_6607, EVENT_MSG_TYPE_HELLO_REQ);
            PNUtils.msg("idrc-----reqRegisterBuild---",new String(req));

            //2.用户注册密文
            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataBuild---",new String(data));

            //3.用户注册密文解析以及登录请求生成
            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqParse---", new String(req));

            //4用户登录密文
            data = requestToCryptoManager(req);

            // A reply containing -11407 drops the channel and zeroes the handle, so the next
            // registerIdrc call starts a fresh channel instead of continuing a half-finished
            // handshake.
            if(new String(data).contains("-11407")){
                destroyChannel(aeadHandler_6607);
                aeadHandler_6607=0;
                return 11407;
            }
            PNUtils.msg("idrc-----dataParse---", new String(data));

            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqParse---",new String(req));

            // The registration flag is written before the channel values are read, so an exception
            // while reading them still leaves isRegisterIdrc returning true afterwards.
            if(new String(req).equals("ok")){
                SpUtil.saveString("idrcRegister","ok");
                PNUtils.msg("idrc-----saveidrcRegister--",SpUtil.readString("idrcRegister", ""));
                getChannelInfomation(aeadHandler_6607, 42);//serverVersion
                getChannelInfomation(aeadHandler_6607, 44);
                getChannelInfomation(aeadHandler_6607, 43);//serverInfo
                byte[] serverSm2SigPubKey = getChannelInfomation(aeadHandler_6607, 60);//用来签名服务器公钥验签
                SpUtil.saveString("serverSm2PeerSigPubKey", new String(serverSm2SigPubKey));

                byte[] serverSm2PeerEncPubKey = getChannelInfomation(aeadHandler_6607, 61);//用来生成服务器公钥加密
                SpUtil.saveString("serverSm2PeerEncPubKey", new String(serverSm2PeerEncPubKey));

                getChannelInfomation(aeadHandler_6607, 21);
                getChannelInfomation(aeadHandler_6607, 101);
                byte[] sipId = getChannelInfomation(aeadHandler_6607, 41);
                byte[] phoneUserIdOk = getChannelInfomation(aeadHandler_6607, 10);
                // User name and SIP id are saved only when both are present; the method returns 0
                // either way.
                if(phoneUserIdOk != null && sipId != null){
                    SpUtil.saveString("curIdrcUserName", new String(phoneUserIdOk));
                    PNUtils.msg("idrc-----phoneUserIdOk---", new String(phoneUserIdOk));
                    SpUtil.saveString("sipId", new String(sipId));
                    PNUtils.msg("idrc-----sipId---", new String(sipId));
                }
                return 0;
            }else{
                return 1;
            }

        } catch (Exception e) {
            // data is the instance field, so it holds the last reply stored by any exchange. The
            // server-offline text is tested before the shorter offline text it contains; reversed,
            // every such reply would map to 2 instead of 3.
            if(new String(data).indexOf("服务器已下线")>=0){
                return 3;
            }
            if(new String(data).indexOf("下线")>=0){
                return 2;
            }
            e.printStackTrace();
            PNUtils.msg("idrc-----registerIdrcErro---", "error:"+e.getMessage());
        }
        return 1;
    }

    /**
     * Last reply received by an exchange method; the catch blocks of registerIdrc and loginIdrc
     * read it to classify offline replies.
     */
    byte[] data = new byte[0];
    /**
     * @return 0 成功，其他为错误码
     */
    public int loginIdrc(){
        // Same two-round-trip shape as registerIdrc, sent under command 13004 on aeadHandler_6607,
        // so it relies on the channel opened by initialise or registerIdrc. Reading info with
        // handle 0 below goes through getChannelInfomation, which maps 0 to that same channel.
        try {
            PNUtils.msg("idrc-----phoneDeviceIdAndSipIdOk---", SpUtil.readString("curIdrcNumber", "123"));
            //设置请求命令
            ClientSocketUtilsTest.cmd = 13004;
            PNUtils.msg("idrc----curIdrc----" ,new String(getChannelInfo(aeadHandler_6607, INFO_IDRC_CURRENT_VERSION)));

            //请求登录请求
            req = icbpMessageBuild(aeadHandler_6607, EncryptorPbox.EVENT_MSG_TYPE_LOGIN_REQ);
            PNUtils.msg("idrc-----reqLoginBuild---",new String(req));

            //生成设备id和idrc值为密文
            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataLoginParse---",new String(data));

            //3.用户登录密文解析以及updateException生成
            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqParse---", new String(req));

            //3.用户登录updateException密文
            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataParse---",new String(data));

            //密文解析  pu salt 生成
            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqOk---",new String(req));

            // The phone keys are saved as strings for later readers such as getFileBodyKey; only
            // the private key lengths are logged, not their content.
            if(new String(req).equals("ok")){
                byte[] phoneSm2SigPubKey = getChannelInfomation(0, 79);//服务器公钥验签对应的公钥
                SpUtil.saveString("sm2PhoneSigPubKey", new String(phoneSm2SigPubKey));
                PNUtils.msg("idrc-----sm2PhoneSigPubKey---", new String(phoneSm2SigPubKey));
                byte[] phoneSm2EncPubKey = getChannelInfomation(0, 81);//服务器公钥加密对应的公钥
                SpUtil.saveString("sm2PhoneEncPubKey", new String(phoneSm2EncPubKey));
                PNUtils.msg("idrc-----sm2PhoneEncPubKey---", new String(phoneSm2EncPubKey));
                byte[] phoneSm2SigPriKey = getChannelInfomation(0, 80);//手机验签私钥
                SpUtil.saveString("sm2PhoneSigPriKey", new String(phoneSm2SigPriKey));
                PNUtils.msg("idrc-----sm2PhoneSigPriKey---", "length:" + phoneSm2SigPriKey.length);
                byte[] phoneSm2EncPriKey = getChannelInfomation(0, 82);//手机加密私钥
                SpUtil.saveString("sm2PhoneEncPriKey", new String(phoneSm2EncPriKey));
                PNUtils.msg("idrc-----sm2PhoneEncPriKeyOk---", "length:" + phoneSm2EncPriKey.length);

                byte[] localstroageKey = getChannelInfomation(0, 84);//手机本地存储密钥
                PNUtils.msg("idrc-----localKey---", "length:" + localstroageKey.length);

                byte[] sendDataKeySa = getChannelInfomation(0, 24);//手机向我们的服务器发送数据加密协商密钥
                // Code 0 is returned even without a gateway key; only with the key are the static
                // login flag and the gateway encryption flag set, so isIsLoginIdrc retries login
                // otherwise.
                if(sendDataKeySa!=null){
                    isLoginIdrc = true;
                    SpUtil.saveString("sendDataKeySa", new String(sendDataKeySa));
                    ClientPerson.isEncryptionWangGuan = true;
                }
                return 0;
            }else{
                return 1;
            }
        } catch (Exception e) {
            if(new String(data).indexOf("服务器已下线")>=0){
                return 3;
            }
            if(new String(data).indexOf("下线")>=0){
                return 2;
            }
            e.printStackTrace();
            PNUtils.msg("idrc-----loginIdrcErro---", TextUtils.isEmpty(e.getMessage())?"":e.getMessage());
        }
        return 1;
    }


    public boolean idrcUpdate(){
        try {
            // The force-key-update info is read first: text 1 sets isUpdate true, other text sets
            // false, and null leaves loginInfo empty. One round trip with the update request
            // follows, and the method returns true whenever no exception occurs, whatever the
            // parse produced.
            loginInfo = new HashMap<>();
            data = getChannelInfo(aeadHandler_6607,INFO_IDRC_FORCE_KEY_UPDATE);
            if(data!=null){
                if(new String(data).equals("1")){
                    //需要更新，这次强制更新
                    loginInfo.put("isUpdate", true);
                    PNUtils.msg("idrc-----isNeedUpdate---","true");
                }else{
                    //不用更新，这次不更新
                    loginInfo.put("isUpdate", false);
                    PNUtils.msg("idrc-----isNeedUpdate---","false");
                }
            }

            //设置请求命令
            ClientSocketUtilsTest.cmd = ClientSocketUtilsTest.PHONE_IDRC_UPDATE;

            //请求升级请求
            req = icbpMessageBuild(aeadHandler_6607, EncryptorPbox.EVENT_MSG_TYPE_IDRCUPDATE_REQ);
            PNUtils.msg("idrc-----reqUpdateBuild---",new String(req));

            //生成设备id和idrc值为密文
            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataUpdateParse---",new String(data));


            //密文解析  pu salt 生成
            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqOk---",new String(req));

            byte[] downLoadUrlBytes = getChannelInfo(aeadHandler_6607,INFO_IDRC_DOWNLOAD_URL);
            String downLoadUrl = new String(downLoadUrlBytes);
            SpUtil.saveString("downLoadUrl", downLoadUrl);
            PNUtils.msg("idrc-----downLoadUrl-",SpUtil.readString("downLoadUrl", "123"));
            // The file name is the text after the last slash: a/b/lib.so gives lib.so, and a value
            // with no slash is kept whole because lastIndexOf returns -1 and substring starts at
            // 0.
            String curIdrcName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
            SpUtil.saveString("curIdrcName", curIdrcName);
            PNUtils.msg("idrc-----curIdrcName-",SpUtil.readString("curIdrcName", "123"));
            byte[] fileName = getChannelInfo(aeadHandler_6607,INFO_IDRC_DOWNLOAD_NAME);
            PNUtils.msg("idrc-----fileName--", new String(fileName));
            byte[] fileHashCode = getChannelInfo(aeadHandler_6607,INFO_IDRC_DOWNLOAD_PACKAGE_HASH);
            PNUtils.msg("idrc-----fileHashCode--", new String(fileHashCode));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("idrc-----idrcUpdateErro---",e.getMessage());
        }
        return false;
    }

    /**
     * Reads the downLoadUrl saved by idrcUpdate, falling back to the text 123 when none is stored.
     * After the apply round trip the subclass downloads the package, idrcPackageParse unpacks it
     * into a new folder, and the channel is pointed at the new module. Only when the channel
     * accepts that path is isIdrcOk set and login repeated; errors are only logged.
     */
    public void idrcYingyong(){
        try {
            //请求应用请求
            req = icbpMessageBuild(aeadHandler_6607, EncryptorPbox.EVENT_MSG_TYPE_IDRCAPPLAY_REQ);
            PNUtils.msg("idrc-----reqYingyongBuild---",new String(req));

            //生成设备id和idrc值为密文
            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataYingyongParse---",new String(data));


            //密文解析  pu salt 生成
            req = icbpMessageParse(aeadHandler_6607, data);
            PNUtils.msg("idrc-----reqOk---",new String(req));


            String downloadFilePath = downloadIDRC(SpUtil.readString("downLoadUrl", "123"));
            if(TextUtils.isEmpty(downloadFilePath)){
                downloadFilePath = "";
            }
            PNUtils.msg("idrc----downloadFilePath----" ,downloadFilePath);
            // With a timestamp of 5000 the module goes to files/idrc/5000/lib5000.so; using the
            // timestamp in both folder and file name keeps each applied module in its own folder.
            long currentTimeMillis = getCurrentTimestampGMT();
            File file = new File(basePath.getAbsolutePath()+"/idrc/"+currentTimeMillis);
            if(!file.exists()){
                file.mkdirs();
            }
            File filePath = new File(file, "lib"+currentTimeMillis+".so");
            PNUtils.msg("idrc----idrcNewPath----" ,filePath.getAbsolutePath());
            byte[] bytes = idrcPackageParse(downloadFilePath, filePath.getAbsolutePath());

            PNUtils.msg("idrc----localstroageKey----" ,"length:"+bytes.length);
            boolean aBoolean = setChannelInfo(aeadHandler_6607, EncryptorPbox.INFO_IDRCMODULE_PATH,
                    filePath.getAbsolutePath().getBytes());
            PNUtils.msg("idrc----setOK----" ,""+aBoolean);
            if(aBoolean){
                isIdrcOk = true;
                loginIdrc();
            }

        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("idrc-----idrcYingyongErro---",e.getMessage());
        }
    }

    /**
     * 微控绑定
     */
    public int bindingBox(){
        /**绑定模式创建信道*/
        long aeadHandler_6605 = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6605);
        // A 6605 channel is opened for this call alone and destroyed in finally on every path,
        // early returns included. Return codes: 0 bound, 1 non-ok parse or other exception, 2 and
        // 3 offline replies, 1201 when the reply contains that text, and 4 on the socket helper's
        // timeout exception.
        try {
            PNUtils.msg("idrc-----pubKey---", "" + new String(pub));
            //生成设备id和idrc值为密文
            req = icbpMessageBuild(aeadHandler_6605, EncryptorPbox.EVENT_MSG_TYPE_HELLO_REQ);
            // The built request is parsed as JSON and serialised again; a request that is not a
            // JSON object throws JSONException, which the catch maps to 1.
            JSONObject object = new JSONObject(new String(req));
            req = object.toString().getBytes();
            PNUtils.msg("idrc-----reqPhoneBuild---", new String(req));

            // Command value set before the request is sent, as each exchange method does with its
            // own number.
            ClientSocketUtilsTest.cmd = 16023;
            data = requestToCryptoManager(req);
            // Reply text is checked before parsing, with the longer server-offline text tested
            // first so it maps to 3 rather than 2.
            if(new String(data).indexOf("服务器已下线")>=0){
                return 3;
            }
            if(new String(data).indexOf("下线")>=0){
                return 2;
            }
            if(new String(data).contains("1201")){
                return 1201;
            }
            PNUtils.msg("idrc-----dataParse---", "" + new String(data));

            req = icbpMessageParse(aeadHandler_6605, data);
            PNUtils.msg("idrc-----reqPhoneParse---", "" + new String(req));
            // Keys are stored under the current box id prefix, so separate keys are kept per box;
            // the placeholder saved under the bare box id is what isBindToBox tests.
            if(new String(req).equals("ok")){
                byte[] boxSm2SigPubKey = getChannelInfomation(aeadHandler_6605, 56);//获取微控sm2验签公钥用来验证微控签名
                byte[] boxSm2EncPubKey = getChannelInfomation(aeadHandler_6605, 58);//获取微控sm2加密公钥
                byte[] boxToLimit = getChannelInfomation(aeadHandler_6605, 97);//微盒限制
                SpUtil.saveString(ClientPerson.idrcBoxDeviceId+"---boxSm2SigPubKey", new String(boxSm2SigPubKey));
                PNUtils.msg("idrc-----boxSm2SigPubKey---", "" + new String(boxSm2SigPubKey));
                SpUtil.saveString(ClientPerson.idrcBoxDeviceId+"---boxSm2EncPubKey", new String(boxSm2EncPubKey));
                PNUtils.msg("idrc-----boxSm2EncPubKey---", "" + new String(boxSm2EncPubKey));
                SpUtil.saveString("boxToLimit", new String(boxToLimit));
                PNUtils.msg("idrc-----boxToLimit---", "" + new String(boxToLimit));
                SpUtil.saveString(ClientPerson.idrcBoxDeviceId, "111111111");
                return 0;
            }else{
                return 1;
            }
        } catch (Exception e) {
            LogCat.e(e);
            PNUtils.msg("idrc------timeout-----", "111111111");
            if(e instanceof ClientSocketUtilsTest.IdrcTimeOutException){
                return 4;
            }
        } finally {
            destroyChannel(aeadHandler_6605);
        }
        return 1;
    }

    /**
     * 微控登录
     */
    public int loginBox(){
        /**微控登录模式创建信息*/
        long aeadHandler_6605 = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6605);
        // Like bindingBox it uses a throwaway 6605 channel destroyed in finally, and it does not
        // check whether the box is bound; bindingAndLoginBox does. On ok the key read with info 24
        // (INFO_SESSION_KEY) is saved as sendToBoxKey, which encode and decodeRtc read.
        try {
            ClientSocketUtilsTest.cmd = 16024;
            //生成设备id和idrc值为密文
            req = icbpMessageBuild(aeadHandler_6605, EncryptorPbox.EVENT_MSG_TYPE_LOGIN_REQ);
            PNUtils.msg("idrc-----reqPhoneLoginBoxBuild---", "" + new String(req));

            data = requestToCryptoManager(req);
            PNUtils.msg("idrc-----dataParse---", "" + new String(data));

            // Only the device-offline text maps to 2 here; every other failure, exceptions
            // included, ends in 1.
            if(new String(data).indexOf("设备已下线")>=0){
                return 2;
            }

            req = icbpMessageParse(aeadHandler_6605, data);
            PNUtils.msg("idrc-----reqPhoneLoginParse---", "" + new String(req));
            if(new String(req).equals("ok")){
                byte[] sessionkey = getChannelInfomation(aeadHandler_6605, 24);//生成手机与微盒加密密钥
                SpUtil.saveString("sendToBoxKey", new String(sessionkey));
                PNUtils.msg("idrc-----sendToBoxKey---", "length:" + sessionkey.length);
                return 0;
            }else{
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg("idrc-----loginBoxErro---", TextUtils.isEmpty(e.getMessage())?"idrc-----loginBoxErro":e.getMessage());
        } finally {
            destroyChannel(aeadHandler_6605);
        }
        return 1;
    }
    /**
     * Implemented by the subclass; idrcYingyong turns a null or empty result into an empty path
     * before passing it to idrcPackageParse.
     */
    protected abstract String downloadIDRC(String downloadUrl);


    /**
     * 是否注册过
     * @return
     */
    public boolean isRegisterIdrc(){
        // Any non-empty stored value counts; registerIdrc writes ok.
        String idrcRegister = SpUtil.readString("idrcRegister", "");
        if(!TextUtils.isEmpty(idrcRegister)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @return 使用微控生成的密钥加密数据
     */
    public byte[] encode(byte[] data) {
        // The key bytes come from the string saved by loginBox, so this encrypts with the box key;
        // a fresh 6607 channel is opened and destroyed per call.
        String boxDeviceId = SpUtil.readString("sendToBoxKey", "");
        PNUtils.msgd("盒子解密密钥长度:"+boxDeviceId.length());
        long channel = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
        byte[] encodekey = encodekey(channel, data, boxDeviceId.getBytes());
        destroyChannel(channel);
        return encodekey;
    }


    /**
     * @return 使用网关协商密钥加密数据
     */
    public synchronized byte[] encodeGateWay(byte[] data) {
        // Synchronized, like decodeGateWay, so gateway calls on one instance run one at a time;
        // the key is the one saved by loginIdrc.
        String sendDataKeySa = SpUtil.readString("sendDataKeySa", "");
        PNUtils.msg("加密密钥长度:"+sendDataKeySa.length());
        long channel = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
        byte[] encodekey = encodekey(channel, data, sendDataKeySa.getBytes());
        destroyChannel(channel);
        return encodekey;
    }

    /**
     * The caller supplies the key; the channel follows the same open, use, destroy pattern.
     */
    public synchronized byte[] decodeFileBytes(byte[] data, byte[] key){
        org.linphone.core.connection.utils.PNUtils.msg("idrc---filekeyLength"+key.length);
        long channel = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
        byte[] encodekey = decodekey(channel, data, key);
        destroyChannel(channel);
        return encodekey;
    }

    /**
     * @return 使用微控生成的密钥解密数据
     */
    public byte[] decodeRtc(byte[] encodedData) {
        // Null input returns null without opening a channel. Unlike encode, this opens a 6605
        // channel while using the same stored box key.
        if (encodedData == null) {
            return null;
        }
        String boxDeviceId = SpUtil.readString("sendToBoxKey", "");
        PNUtils.msg("rtcKeyLength:"+boxDeviceId.length());
        long channel = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6605);
        byte[] encodekey = decodekey(channel, encodedData, boxDeviceId.getBytes());
        destroyChannel(channel);
        return encodekey;
    }

    /**
     * Uppercase hex digits indexed by nibble value.
     */
    final static private char[] hexCode = "0123456789ABCDEF".toCharArray();
    /**
     * Masking with 0xf removes sign extension: byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0xf is
     * 10, giving A, then -91 & 0xf is 5, so the pair reads A5. The builder is sized to two
     * characters per byte.
     */
    public String printHexBinary(byte[]data){
        StringBuilder r = new StringBuilder(data.length * 2);
        for(byte b:data){
            r.append(hexCode[(b>>4) & 0xf]).append(hexCode[b & 0xf]);
        }
        return r.toString();
    }

    /**
     * @return 使用网关协商密钥解密数据
     */
    public synchronized byte[] decodeGateWay(byte[] encodedData) {
        // Null input returns null before any channel is opened or the stored key is read.
        if (encodedData == null) {
            return null;
        }
        String sendDataKeySa = SpUtil.readString("sendDataKeySa", "");
        long channel = newChannel(CHANNEL_TYPE_AEAD_CHIPER_6607);
        PNUtils.msg("解密密钥长度:"+sendDataKeySa.length());
        byte[] encodekey = decodekey(channel, encodedData, sendDataKeySa.getBytes());
        PNUtils.msg("解密数据长度:"+encodekey.length);
        destroyChannel(channel);
        return encodekey;
    }

    /**
     * Native counterparts; the private encode and decodeRtc overloads share names with public Java
     * methods and are told apart only by their parameter lists.
     */
    native private byte[] encode(long channel, byte[] data, boolean isHeadCert);
    native private byte[] encode_with_key(long channel, byte[] data, byte[] key);
    native private byte[] encodekey(long channel, byte[] data, byte[] key);
    native private byte[] decodekey(long channel, byte[] data, byte[] key);
    native private byte[] decode_with_key(long channel, byte[] encodedData, byte[] key);
    native private byte[] decodeRtc(long channel, byte[] encodedData,boolean forceKeyUpdated);
    native public void destroyChannel(long channel);
    native public long newChannel(int channelType);
    native protected long newCryptoFactory();
    /**
     * Builds the next outgoing handshake message for a channel and message type; icbpMessageParse
     * takes the reply and returns either the next request or the text ok, throwing
     * IcbpPboxException on failure, which each exchange method catches.
     */
    protected native byte[] icbpMessageBuild(
            long factory,
            int message
    );
    protected native byte[] icbpMessageParse(
            long factory,
            byte[] message
    )throws IcbpPboxException;
    public native boolean NewIdrcpath(String path);
    /**
     * Called by the protected initialise with every argument null or 0.
     */
    native private boolean initialise(
            String terminalType,
            String iv,
            int version,
            String[] keys);
    native public long getAeadChannel(boolean domain);
    native protected long newChannelFromAead(long channel,int channelType);
    native public void setAeadChannel(long channel,boolean domain);

    private native byte[] getChannelInfo(long factory, int info);
    private native boolean setChannelInfo(long factory, int info, byte[] data);
    /**
     * Handle 0 selects the long-lived channel, and null comes back if that channel has not been
     * opened yet, so callers using 0 before initialise or registerIdrc receive null.
     */
    public  byte[] getChannelInfomation(long factory, int info){
        /** 句柄为0时默认使用6607注册的通道 */
        if(factory==0){
            if(aeadHandler_6607!=0) {
                return getChannelInfo(aeadHandler_6607, info);
            }else{
                return null;
            }
        }else{
            return getChannelInfo(factory, info);
        }
    }
    /**
     * Mirrors getChannelInfomation: handle 0 selects the long-lived channel, and false comes back
     * if it has not been opened.
     */
    public boolean setChannelInfomation(long factory, int info, byte[] data){
        /** 句柄为0时默认使用6607注册的通道 */
        if(factory==0){
            if(aeadHandler_6607!=0) {
                return setChannelInfo(aeadHandler_6607, info, data);
            }else{
                return false;
            }
        }else{
            return setChannelInfo(factory, info, data);
        }
    }

    /**
     * Unpacks the package at the first path into the module file at the second path; idrcYingyong
     * logs the length of the returned bytes.
     */
    protected native byte[] idrcPackageParse(String encodeFilePath,String decodeFilePath);

    protected abstract String onCryptoInfoRequired(long factory, int info);

    public abstract void removeListener(EncryptorListener listener);

    native private byte[] hashData(long factory,byte[] hex);

    public File getBasePath(){
        return OuYuSDK.getContext().getFilesDir().getAbsoluteFile();
    }

    protected abstract void log(int logLevel, String msg);

    public abstract void setBaseUrl(String url);

    protected abstract byte[] readFromFile(String filePath);

    protected abstract boolean saveToFile(String fileName,byte[] content);

    public abstract long getCurrentTimestampGMT();

    /**
     * Transport step shared by each exchange: it sends a built request and returns the raw reply,
     * which the exchange methods search for offline texts and then parse.
     */
    protected abstract byte[] requestToCryptoManager(byte[] bytes) throws Exception;

    native private boolean fileEncode(String in, String out, long aeadHandle, byte[] key);
    native private boolean fileDecode(String in, String out, long aeadHandle, byte[] key);



    /**
     * A cipher channel is derived from handle 0 and given the session key before fileDecode runs;
     * any failed step skips the rest and yields false. destroyChannel runs on every path,
     * including the one where no channel was created and the handle is 0.
     */
    public boolean decryptFileWithoutPrintDecryptSpeedLog(String inputPath, String outputPath, byte[] SessionKey) {
        boolean isSuccess = true;
        long channel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if(channel==0){
            log(LogLevelError, "fileDecode: cipher channel created failed.");
            isSuccess = false;
        }else if(!setChannelInfomation(channel,INFO_SESSION_KEY,SessionKey)){
            log(LogLevelError, "fileDecode:INFO_SESSION_KEY failed");
            isSuccess = false;
        }else{
            if(!fileDecode(inputPath,outputPath,channel,SessionKey)){
                isSuccess = false;
            }
        }
        //销毁信道
        destroyChannel(channel);
        return isSuccess;
    }

    /**
     * Same steps as the method above, plus timing: sizes come from FileUtil with unit argument 2
     * and are labelled KB in the log, and the log is written even when decryption fails.
     */
    public boolean decryptFileWithPrintDecryptSpeedLog(String inputPath, String outputPath, byte[] SessionKey) {
        boolean isSuccess=false;
        double fileSizeBefore = FileUtil.getFileOrFilesSize(inputPath, 2);
        long beginTime = System.currentTimeMillis();
        long channel = newChannelFromAead(0, CHANNEL_TYPE_CHIPER);
        if(channel==0){
            log(LogLevelError, "fileDecode: cipher channel created failed.");
        }else if(!setChannelInfomation(channel,INFO_SESSION_KEY,SessionKey)){
            log(LogLevelError, "fileDecode:INFO_SESSION_KEY failed");
        }else{
            if(fileDecode(inputPath,outputPath,channel,SessionKey)){
                isSuccess = true;
            }
        }
        //销毁信道
        destroyChannel(channel);
        //解密完成
        double fileSizeAfter = FileUtil.getFileOrFilesSize(outputPath, 2);
        long endTime = System.currentTimeMillis();
        //打印文件解密性能日志
        double speed = fileSizeBefore / ((endTime - beginTime) / 1000.0);
        printSpeedLog(2,beginTime,fileSizeBefore,endTime,fileSizeAfter,speed,inputPath,outputPath);
        return isSuccess;
    }

    /**
     * 文件编解码的日志打印
     * @param actionType 1 加密，2 解密
     */
    private void printSpeedLog(int actionType,long beginTime,double fileSizeBefore,long endTime,double fileSizeAfter,double speed,String filePathBefore,String filePathAfter){
        // Type 1 writes encryption labels and type 2 decryption labels; any other value logs an
        // empty string. This class only passes 2.
        StringBuffer log = new StringBuffer();
        switch (actionType){
            case 1:
                log.append("ouyu-encrypt-file-test");
                log.append("\n");
                log.append("filePathBeforeEncrypt:"+filePathBefore);
                log.append("\n");
                log.append("fileSizeBeforeEncrypt:"+fileSizeBefore+"KB");
                log.append("\n");
                log.append("beginTime:"+beginTime);
                log.append("\n");
                log.append("filePathAfterEncrypt:"+filePathAfter);
                log.append("\n");
                log.append("fileSizeAfterEncrypt:"+fileSizeAfter+"KB");
                log.append("\n");
                log.append("endTime:"+endTime);
                log.append("\n");
                log.append("encry-speed:"+new DecimalFormat("0.00").format(speed)+"KB/s");
                break;
            case 2:
                log.append("ouyu-decrypt-file-test");
                log.append("\n");
                log.append("filePathBeforeDecrypt:"+filePathBefore);
                log.append("\n");
                log.append("fileSizeBeforeDecrypt:"+fileSizeBefore+"KB");
                log.append("\n");
                log.append("beginTime:"+beginTime);
                log.append("\n");
                log.append("filePathAfterDecrypt:"+filePathAfter);
                log.append("\n");
                log.append("fileSizeAfterDecrypt:"+fileSizeAfter+"KB");
                log.append("\n");
                log.append("endTime:"+endTime);
                log.append("\n");
                log.append("decrypt-speed:"+new DecimalFormat("0.00").format(speed)+"KB/s");
                break;
        }
        LogUtil.d(log.toString());
    }

    native public int testfileciper(byte[] testpath);
    native public long headToKeyFilelen(byte[] head,byte[] key,byte[] bodydata);
    native public long headToFilelen(byte[] inputPath,byte[] fullPath);
    native public byte[] headToKey(byte[] inputPath,byte[] fullPath);
    /**
     * A new Gson is created per call; as Gson defines, null input returns null and malformed JSON
     * throws JsonSyntaxException to the caller.
     */
    public <T> T parseData(String data, Class<T> responsType){
        Gson gson = new Gson();
        T t = gson.fromJson(data, responsType);
        return t;
    }
    /**
     * Tests the placeholder that bindingBox saves under the bare box id.
     */
    public boolean isBindToBox(String boxDeviceId){
        String boxDeviceIdStr = SpUtil.readString(boxDeviceId, "");
        return !TextUtils.isEmpty(boxDeviceIdStr);
    }

    /** 绑定并登录微控 */
    public int bindingAndLoginBox(){
        // Binds only when not yet bound; a failed binding returns its own code (1, 2, 3, 4 or
        // 1201) without trying to log in.
        if(!isBindToBox(ClientPerson.idrcBoxDeviceId)){
            int result = bindingBox();
            if(result==0){
                result = loginBox();
                return result;
            }else{
                return result;
            }
        }else{
            return loginBox();
        }
    }

    native public byte[] getpubAsymmetric(long aeadHandler);
    native public int generateAsymmetric(long aeadHandler,int bit);
    native public int asyencryptfile(long aeadHandler,byte[] pub,String inpuxml,String outputxml);
    native public byte[] generateRNG(byte[] size);
    native public int asydecryptfile(long aeadHandler,byte[] pri,String inpuxml,String outputxml);
    native public byte[]  privateDecrypto (long data,byte[] enkey);
    native public byte[]  privateDecryptA(long aeadHandler,byte[] file,byte[] key);
    native public byte[]  publicEncrypto (long data,int key_length,byte[] file,byte[] key);
    native public byte[]  publicEncryptoA(long data,byte[] file,byte[] key);

    native public byte[] replaceHead(byte[] GCM_head, byte[] Body_head,byte[] Key);

    /**
     * Uses the encryption private key string saved by loginIdrc and passes its bytes with the
     * header to the native headToKey.
     */
    public byte[] getFileBodyKey(byte[] encodeHead){
        String encodeKey = SpUtil.readString("sm2PhoneEncPriKey", "");
        PNUtils.msg("解密文件私钥长度:"+encodeKey.length());
        PNUtils.msg("解密文件头:"+new String(encodeHead));
        return headToKey(encodeHead, encodeKey.getBytes());
    }

}
