/*
 * Gathers the app's shared constants as static fields on ConstCode and on nested interfaces, whose
 * fields are implicitly public, static and final, so callers write ConstCode.Group.NAME. The
 * groups cover client and registration types, SDP types, video meeting result codes, encryptor
 * error codes, table names, notification identifiers, backup file names and several bit-flag sets.
 * Most values are compile-time constants that javac copies into the classes that use them, so
 * changing one means recompiling its users. PATCH_VERSION and Client_Android are plain static
 * fields: they are not copied, and every reader shares whatever value was last assigned.
 */
package cn.velnelix.ouyu.config;

public class ConstCode {
    public final static String OUYU_SERVICE_NAME = "偶语客服";
    /**
     * NULL is an int zero, not a null reference, so it equals DEFAULT_GROUP_ID,
     * MAIN_TAB_INDEX.CONTACTOR and every other 0 value here.
     */
    public final static int NULL = 0;
    /**
     * Not final, so it is not inlined: it starts at 0 and any code may reassign it, with every
     * reader seeing the latest value.
     */
    public static int PATCH_VERSION = 0;

    /**
     * Client type strings are case-sensitive, and comparisons must match the exact casing, mixed
     * as it is between Android and IOS.
     */
    public interface ClientType {
        public final static String PC = "PC";
        public final static String RED_PHONE = "RedPhone";
        public final static String TOUCH_PHONE = "TouchPhone";
        public final static String Android = "Android";
        public final static String IOS = "IOS";
        public final static String THREE_DEFENSE = "ThreeDefense";
    }

    public interface RegistType {
        /**
         * Registration types are digit strings, so compare them with equals, not with == or by
         * parsing.
         */
        public final static String PHONE = "1";
        public final static String VIRTUAL = "2";
    }

    public interface SDP_TYPE {
        public final static String OFFER = "offer";
        public final static String ANSWER = "answer";
    }

    /**
     * Values are keyed by client type, but only four of the six ClientType entries appear here; PC
     * and RED_PHONE have no entry.
     */
    public interface WEBRTC_VERSION {
        public final static int IOS = 101;
        public final static int TOUCH_PHONE = 108;

        public final static int Android = 236;

        public final static int ThreeDefense = 231;
    }

    public interface SERVER_RECEIPT {
        public final static int NOT_ONLINE = 404;
        public final static int WEAK_SIGNALWeak = 408;
    }

    public final static String VIDEO_MEETING_TAG = "VIDEO_MEETING";

    public interface VideoMeetingCode {
        /**
         * Meeting result codes are four-character strings, while ConstErrorCode.SUCCESS has five
         * characters, so the two success values never equal each other.
         */
        public final static String SUCCESS = "0000";
        public final static String DUPLICATE = "0001";
        public final static String DEFAULT = "0004";
        public final static String MISS = "0005";
        public final static String FULL = "0007";
    }

    public interface VideoMeetingEndState {
        public final static int NORMAL = 0;
        public final static int TIMEOUT = 1;
        public final static int CONNECT_ERROR = 2;
    }

    /**
     * Because this is a compile-time true, javac can drop the false branch of any if that tests
     * it, so flipping it needs a rebuild of every user.
     */
    public final static boolean Enable_WebRtc = true;

    /**
     * Non-final and starting empty, so it holds a meaningful value only after some code assigns
     * it, and readers before that see the empty string.
     */
    public static String Client_Android = "";

    public final static long MIN_MESSAGE_ALERT_RING = 1000;

    // 动态更新时的提示状态
    public final static String UPDATE_STATE_BEGIN = "UpdateBegin";
    public final static String UPDATE_STATE_DOWNLOADING = "UpdateDownloading";
    public final static String UPDATE_STATE_APPLYING = "UpdateApplying";


    public final static String OUYU_SERVER_TAG = "OUYU_SERVICE_NUMBER";


    public final static int MAX_CHAT_INFO_MEMBER_SIZE = 50;
    public final static int DEFAULT_GROUP_ID = 0;
    public final static int IMAGE_SELECTOR_LIMIT = 9;

    public final static int BURN_MIN_TIME = 10;

    public final static String AT_ALL = "100009";
    public final static String AT_ALL_DISPLAYNAME = "全体成员";
    public final static String P2P = "p2p";

    public static final String ENCRYPTOR_NET_UNREACHABLE = "netunreachable";

    public static final String DEVICE_THREE_DEFENSE_KEY = "ro.sys.three_defense_machine";
    public static final String DEVICE_THREE_DEFENSE_VALUE = "1";

    /**
     * These codes are digit strings with leading zeros, so they must be compared as strings;
     * parsing them to int would lose the zeros.
     */
    public final static String uuidNotFound = "02003";
    public final static String paramError = "01001";

    /**
     * Tab indexes run consecutively from 0, so they can index a three-element list or array
     * directly.
     */
    public interface MAIN_TAB_INDEX {
        public final static int CONTACTOR = 0;
        public final static int CALL = 1;
        public final static int MSG = 2;

    }

    public interface MAIN_TITLE_CONTACTOR {
        public final static int COMPANY = 0;
        public final static int FRIEND = 1;
        public final static int GROUP = 2;
        public final static int MEETING = 3;
    }

    /**
     * Numeric codes are kept as strings and sit beside descriptive text codes, so every comparison
     * must use String equality. Register codes use 101xx and 102xx, login codes 201xx and 202xx,
     * and update codes 301xx and 302xx, so the three interfaces never share a numeric code.
     */
    public interface ENCRYPTOR_REGIST_FAIL {
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_UNMATCH_KIT_ID = "10102";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARAMETER = "10101";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_SERVER_EXCEPTION = "10105";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_MATCH_FAILED = "10202";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_REGISETER_REPONSE_PARAMETER = "10201";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_RESPONSE_SERVER_EXCEPTION = "10205";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_ENCDEC_EXCEPTION = "10203";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_RANDOM_NUMBER_EXCEPTION = "10204";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_BUILD_HELLO_REQ = "ErrorBuildHelloReq-in-first-step";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CREATE_AEAD_CHANNEL = "ErrorCreateAeadChannel-in-first-step";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_SENT = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-sent";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_REQUIRED = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-required";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE = "ErrorParseChallenge-in-first-step";
        public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE_RESULT = "ErrorParseChallengeResult-in-first-step";

    }

    public interface ENCRYPTOR_LOGIIN_FAIL {
        /**
         * Unlike its siblings, this code is a full message text, so a match depends on the exact
         * wording, including the colon and the spacing.
         */
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_FLAG_NOT_FOUND = "flag not found: INFO_IDRC_FORCE_KEY_UPDATE";

        public final static String LOGIN_TO_CRYPTOMANAGER_NOT_REGISTER_EXCEPTION = "20106";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARAMETER = "20101";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_SERVER_EXCEPTION = "20105";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_MATCH_FAILED = "20102";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_RESPONSE_PARAMETER = "20201";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_RESPONSE_SERVER_EXCEPTION = "20205";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_ENCDEC_EXCEPTION = "20103";
        public final static String LOGIN_TO_CRYPTOMANAGER_USE_DEFAULT_IDRC = "20104";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_BUILD_LOGIN_MSG = "ErrorBuildLoginMsg-in-second-step";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CREATE_AEAD_CHANNEL = "ErrorCreateAeadChannel-in-second-step";
        public final static String LOGIN_TO_CRYPTIONMAGER_SET_CHANNEL_INFO_FAILED = "set_channel_info_failed";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CHALLENAGE_INFO_REQUIRED = "ErrorRequestToCryptoManager-in-second-step-challenge-info-required";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_SENT = "ErrorRequestToCryptoManager-in-second-step-challenage-info-sent";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE = "ErrorParseChallenge-in-second-step";
        public final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE_RESULT = "ErrorParseChallengeResult-in-second-step";

    }

    public interface ENCRYPTOR_UPDATE_FAIL {
        public final static String UPDATE_IDRC_ERROR_PARAMETER = "30101";
        public final static String UPDATE_IDRC_ERROR_MATCH_FAILED = "30102";
        public final static String UPDATE_IDRC_ERROR_ENCDEC_EXCEPTION = "30103";
        public final static String UPDATE_IDRC_USE_DEFAULT_IDRC = "30104";
        public final static String UPDATE_IDRC_ERROR_SERVER_EXCEPTION = "30105";
        public final static String UPDATE_IDRC_ERROR_REQUEST_TO_CRYPTOMANAGER_CHALLENGE_INFO_REQUIRED = "ErrorRequestToCryptoManager-challenge-info-required";
        public final static String UPDATE_IDRC_ERROR_REQUEST_TO_CRYPTOMAMAGER_CHALLENGE_INFO_SENT = "ErrorRequestToCryptoManager-challenge-info-sent";
        public final static String UPDATE_IDRC_ERROR_PARSE_RESPONSE = "ErrorParseResponse-in-third-step";
        public final static String UPDATE_IDRC_ERROR_ON_IDRC_APPLY_RESPONSE = "ErrorOnIDRCApplyResponse-in-third-step";
        public final static String UPDATE_IDRC_ERROR_BUILD_IDRC_APPLY_REQ = "ErrorBuildIDRCApplyReq-in-third-step";
        public final static String UPDATE_IDRC_ERROR_BUILD_IDRC_UPDATE_REQ = "ErrorBuildIDRCUpdateReq-in-third-step";
        public final static String UPDATE_IDRC_ERROR_GET_DOWNLOAD_URL = "ErrorGetDownloadUrl-in-third-step";
        public final static String UPDATE_IDRC_ERROR_CREATE_CHANNEL = "ErrorCreateChannel-in-third-step";
        public final static String UPDATE_IDRC_ERROR_DOWNLOAD_IDRC = "ErrorDownloadIDRC-in-third-step";
        public final static String UPDATE_IDRC_ERROR_PARSE_IDRC_PACKAGE = "ErrorParseIDRCPackage-in-third-step";
        public final static String UPDATE_IDRC_ERROR_STORAGE_PASS = "ErrorStoragePass-in-third-step";
        public final static String UPDATE_IDRC_ERROR_SET_IDRC_MODULE_PATH = "ErrorSetIDRCModulePath-in-third-step";
        public final static String UPDATE_IDRC_ERROR_IDRC_FILE_NOT_EXISTS = "ErrorIDRCFileNotExists-in-third-step";
        public final static String UPDATE_IDRC_ERROR_LOAD_NEW_IDRC = "ErrorLoadNewIdrc-in-third-step";

        /**
         * SYNC codes use the 302xx range and UPDATE codes the 301xx range, so the third digit
         * tells the two operations apart; 30101 and 30201 are both parameter errors.
         */
        public final static String SYNC_IDRC_ERROR_PARAMETER = "30201";
        public final static String SYNC_IDRC_ERROR_MATCH_FAILED = "30202";
        public final static String SYNC_IDRC_ERROR_ENCDEC_EXCEPTION = "30203";
        public final static String SYNC_IDRC_ERROR_SERVER_EXCEPTION = "30205";

    }

    public interface NOTIFICATION {
        /**
         * These channel ids equal ConstConfig's fields of the same names, so either copy names the
         * same channel.
         */
        public final static String ouyu_message_notification_channel_id = "cn.velnelix.ouyu.message.notification";
        public final static String ouyu_application_notification_channel_id = "cn.velnelix.ouyu.application.notification";
        public final static String PUSH_MESSAGE_TYPE = "type";
    }

    public interface TABLE_NAME {
        public final static String TB_CONTACTOR = "tb_contactor";
        public final static String TB_CALL_HISTORY = "tb_call_history";
        public final static String TB_CHATLIST = "tb_chat_list";
        public final static String TB_GROUP = "tb_group";
        public final static String TB_GROUPMEMBER = "tb_group_member";
        public final static String TB_OUYUFILE = "tb_ouyu_file";
    }

    public interface OUYU_PHONE_STATE {
        public final static String GSM_ORDER_IDLE = "IDLE";
        public final static String GSM_ORDER_RINGING = "RINGING";
        public final static String GSM_ORDER_OFFHOOK = "OFFHOOK";
    }

    public interface OUYU_CHOOSE_CONTACTOR_MODE {
        public final static int MODE_SINGLE_CHOOSE = 1;
        public final static int MODE_MUTIPLE_CHOOSE = 2;
    }

    public interface OUYU_AUDIO_MEETING_MEMBER_NUM {
        public final static int MEMBER_NUM_MAX = 9;
        /**
         * Derived as MEMBER_NUM_MAX - 1, so 9 gives 8, and changing MEMBER_NUM_MAX moves both
         * values together.
         */
        public final static int MEMBER_NUM_SELECTABLE_MAX = MEMBER_NUM_MAX - 1;
    }

    public interface OUYU_CHOOSE_CONTACTOR_TITLE {
        public final static String TITLE_CHOOSE_AT_CONTACT = "选择@群成员";
        public final static String TITLE_CHOOSE_CONTACTOR = "选择联系人";
        public final static String TITLE_CHOOSE_GROUP_OWNER = "选择新群主";
        public final static String TITLE_REMOVE_GROUP_MEMBER = "删除群成员";
    }

    public interface CHAT_GROUP_INFO_DIALOG_TYPE {
        public final static String GROPU_INVIATE = "group_inviate";
        public final static String GROUP_NAME = "group_name";
        public final static String CLEAR_MESSAGE = "clear_msg";
        public final static String GROUP_EXIT = "exit_group";
    }

    public interface CHAT_GROUP_MESSAGE_CMD_NORMAL_ERROR {
        /**
         * The literal five-character text "(null)", a real string and not a null reference.
         */
        public final static String ERROR = "(null)";
    }

    public interface NOTIFYCATION_PAGE {
        /**
         * Page indexes run consecutively from 0 to 4.
         */
        public final static int DIAL = 0;
        public final static int CHAT = 1;
        public final static int FRIEND_VERIFY = 2;
        public final static int CALL = 3;
        public final static int MEETING = 4;
    }

    public interface FILE_EDIT_SUMMERNOTE_MODEL {
        /**
         * MODEL_LOAD is -1, below the 0 to 2 range of the other models, so it can't collide with
         * them.
         */
        int MODEL_LOAD = -1;
        int MODEL_ZERO = 0;
        int MODEL_ONE = 1;
        int MODEL_TWO = 2;
    }

    public interface FILE_SERVER {
        public final static String ALI_OSS = "aliyun";
        public final static String DiLian = "dilian";
    }

    public interface BACK_TYPE {
        /**
         * Each backup type is a single bit, so a selection is an OR of them. ALL is
         * 0x01|0x02|0x04|0x08 = 0x0f, and (flags & MESSAGE) != 0 tests one type.
         */
        int CONTACTOR = 0x01;
        int CALL = 0x02;
        int MESSAGE = 0x04;
        int FILE = 0x08;
        int ALL = 0x0f;
    }

    public interface BACK_FILE_NAME {
        /**
         * The name "files.zip" recurs as FILES at this level and in both nested interfaces, so the
         * same file name appears at each level.
         */
        String CONTACTOR = "contactor.json";
        String MESSAGES = "message.zip";
        String FILES = "files.zip";
        String CALL = "call.json";
        String ZIP = "zip";
        String JSON = "json";
        String TOTAL_DATA = "all.zip";


        /**
         * A nested interface inside an interface is implicitly public and static, so it is reached
         * as ConstCode.BACK_FILE_NAME.MESSAGE.MESSAGE.
         */
        interface MESSAGE {
            String MESSAGE = "message.json";
            String CHATLIST = "chatlist.json";
            String GROUP = "group.json";
            String GROUP_MEMBER = "group_member.json";
            String FILES = "files.zip";

        }

        interface FILE {
            String FILE = "file.json";
            String FILES = "files.zip";

        }
    }

    public interface HookStatus {
        /**
         * TAKE_UP is 1 and PUT_DOWN is 0, so the status behaves like a boolean stored as an int.
         */
        int HOOK_STATUS_TAKE_UP = 1;
        int HOOK_STATUS_PUT_DOWN = 0;
    }

    public interface CallLogFetcher {
        /**
         * ALL is CALL_ONLY | MEETING_ONLY, 0x1|0x2 = 0x3, so a mask with ALL keeps both kinds.
         */
        int MEETING_ONLY = 0x2;
        int CALL_ONLY = 0x1;
        int ALL = 0x3;
    }

    public interface OuYuCheckServiceAction {
        String CHECK_PATCH = "check_patch";
        String CHECK_GROUPS = "check_groups";
    }


    public interface BadgetFetcher {
        /**
         * ALL is the OR of the four bits, 0x1|0x2|0x4|0x8 = 0xf.
         */
        int FRIEND_VERIFY = 0x1;
        int CALL = 0x2;
        int MEETING = 0x4;
        int MESSAGE = 0x8;
        int ALL = 0xf;

    }

    public interface NOTIFICATION_TAG {
        String MESSAGE = "m";
        String PHONE = "";
        String FRIEND = "friend";
        String MEETING = "meeting";
    }

    public interface NOTIFICATION_IDENTITY {
        int DEFAULT = 1;
        int MESSAGE = 10000;
        int PHONE = 100001;
        int FRIEND = 100002;
    }

    public interface SEARCH_RESULT_TYPE {
        /**
         * The bits are distinct but not in declaration order: CHAT is 0x40 and FUNCTION is 0x80.
         * ALL is 0x04+0x08+0x10+0x20+0x40+0x80 = 0xFC, so it leaves out ITEM and ACTION.
         */
        int ITEM = 0X0001;
        int ACTION = 0X0002;
        int CONTACTOR = 0X0004;
        int CALL = 0X0008;
        int CHAT_LIST = 0X0010;
        int GROUP = 0X0020;
        int FUNCTION = 0X0080;
        int CHAT = 0X0040;
        int ALL = 0XFC;
    }

    public interface QRCODE_TYPE {
        String GROUP = "1";
        String CONTACTOR = "4";
        String PC_AUTH = "3";
    }

    public interface CHAT_MORE_ITEM_TYPE {
        /**
         * Values repeat across names: CLEAR and COPY are 0, MARK_UNREAD and FORWARD are 1, and
         * CANCEL, Z_INDEX and OPEN are 2. One switch can't list them all as case labels, and a
         * value alone does not say which name produced it.
         */
        int DELETE = -1;
        int CLEAR = 0;
        int MARK_UNREAD = 1;
        int CANCEL = 2;
        int Z_INDEX = 2;
        int COPY = 0;
        int FORWARD = 1;
        int OPEN = 2;
    }

    public interface GROUP_MEMBER_TYPE {
        int PRIMITIVE = 0;
        int IMPRIMITIVE = 1;
        int OWNER = 2;
    }

    public interface CONTACTOR_HEAD_TYPE {
        int COMPANY = 1;
        int FRIEND = 2;
        int UNKNOW = 3;
    }

    public interface CHAT_HEAD_ACTION {
        int HEAD = 0;
        int ADD = 1;
        int DELETE = 2;
    }

    public interface Z_INDEX {
        /**
         * SYSTEM_TOP (100) is above TOP (99), which is above DEFAULT (0), so sorting by this value
         * in descending order puts SYSTEM_TOP entries first.
         */
        int SYSTEM_TOP = 100;
        int TOP = 99;
        int DEFAULT = 0;
    }

    public interface MSG_LAYOUT_TYPE {
        /**
         * Each layout type is a distinct bit, so a direction and a content type can be OR-ed and
         * separated again with &. For example, IN|TXT = 0x0001|0x0004 = 0x0005.
         */
        int IN = 0X0001;
        int OUT = 0X0002;
        int TXT = 0X0004;
        int IMAGE = 0X0008;
        int FACE = 0X0010;
        int VOICE = 0X0020;
        int VIDEO = 0X0040;
        int FILE = 0X0080;
        int CMD = 0X0100;
        int RICH_TXT = 0X0200;
    }

    public interface TitleBar {
        int NONE = 0;
        int BACK = 1;
        int MENU = 2;
    }

    public interface PopAction {
        /**
         * The values are powers of two (1, 2 and 4), so actions can be combined as flags.
         */
        int ADD_FRIEND = 1;
        int SCAN = 2;
        int REWARD = 4;
    }

    public interface ChatType {
        /**
         * P2P here is the int 0, distinct from the string constant ConstCode.P2P, whose value is
         * "p2p".
         */
        int P2P = 0;
        int GROUP = 1;
    }
}
