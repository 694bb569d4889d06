/*
 * Collects the string constants the app uses as keys; two field names mark theirs as
 * SharedPreferences keys. As fields of an interface they are implicitly public, static and final,
 * so any class can read them as ConstSp.NAME or by implementing the interface. Only the string
 * value matters at runtime. Several fields have names unlike their values, and editing a value
 * changes which entry every user of that field refers to.
 */
package cn.velnelix.ouyu.config;

public interface ConstSp {
    /**
     * The field name and its value differ here, as with hasCompamyEdited, IS_FRAGMENTDIA_CUR and
     * others below, so search by the value, not the name, when tracing where a key is used.
     */
    String hasChoisedNumber = "select_number";
    String openManagerNum = "isManagerNum";
    String userid = "userid";
    String password = "password";
    String pointerPassword = "pointerPassword";
    /**
     * Same value as PBoxConstSp.idcpath; curIdrcName and downloadFilePath are duplicated there
     * too, so both interfaces name the same entry wherever the two are used against one store.
     */
    String idcpath = "idcpath";
    String reqcode = "reqcode";
    String sharedPreferences_key_isInApp = "isInApp";
    String isHaveUpdate = "isHaveUpdate";
    String isHaveHelpUpdate = "isHaveHelpUpdate";
    String isHaveUserBookUpdate = "isHaveUserBookUpdate";
    String MESSAGE_CHAT_AT = "message_chat_at";

    String ringtoneUri = "ringtoneUri";


    String downloadFilePath = "downloadFilePath";
    String companyName = "company_name";
    String hasCompamyEdited = "has_company_edited";
    String editTime = "edit_time";


    String sharedPreferences_key_isNeedUnlock = "isNeedUnlock";

    String serverInfo = "serverinfo";
    String httpServerUrl = "serverurl";
    String encrypUrl = "encrypUrl";
    String serverMark = "server_mark";
    /**
     * The value equals the alias field name inside each entry of ServerConfig's JSON text.
     */
    String serverAlias = "alias";


    String hwid = "hwid";

    String config = "config";
    String configMD5 = "config_md5";




    String ishaveFaqUpdate = "ishaveFaqUpdate";
    String FAQVersion = "faqVersion";

    //======================================地址簿

    String HAS_SAVED_CONTACTOR = "has_saved_contactors";
    String CONTACTOR_TIME = "contactor_time";
    String CONTACTOR_MD5 = "contactor_md5";

    String virtualNumber = "virtual_number";
    String MISTIMING = "mistiming";

    String APK_VERSION = "apk_version";

    String domain = "domain";

    String userBookVersion = "userBookVersion";

    String FROM_NEW_VERSION_CALL = "from_new_version_call";
    String COMPANY_RESOURCE_ID = "company_resource_id";
    String TOUCH_PHONE_CLICK_TYPE = "touch_phone_click_type";

    String PASSWORD_ERROR_COUNT = "password_error_count";

    String PasswordErrorTimeMillis = "password_error_time_millis";
    String burnMessageTime = "burn_time";
    String cipher_data = "cipher_data";


    String skin_version = "skin_version";
    String need_update_skin_315 = "skin_need_update_315";
    String CUSTOM_RINGTONE = "custom_ringtone";
    String CUSTOM_RINGTONE_NAME = "custom_ringtone_name";
    String ENABLE_MESSAGE_RING = "enable_message_ring";
    String ENABLE_MESSAGE_VIBRATE = "enable_message_vibrate";
    String UPGRADING_SP = "upgrading_sp";
    String DEFAULT_RING_URI = "default_ring";
    String APK_PATCH_COUNT = "patch_count";
    String HAS_PATCH = "need_patch";
    String PATCH_VERSION = "patch_version";
    String PATCH_MD5 = "patch_md5";
    String curIdrcName = "curIdrcName";

    String TBS_PLUGIN_INITED = "tbs_plugin_inited";

    String SERIAL_ID = "serial_id";
    String HAS_CLICKED_LOGIN = "has_clicked_login";
    String REGISTER_USERID_HASH = "register_userid_hash";
    String OUTGOING_DU_SOUND = "outgoing_du_sound";
    String KEEP_HOOK_STATE = "keep_hook_state";
    String SOCKET_PORT = "socket_port";
    String HAS_MOVE_FILE_TO_FILE_DIR = "has_move_file2file_dir2";
    String SHOULD_UPGRADE_DB = "should_upgrade_db";

    String ACCOUNT_REMOVED = "account_removed";
    String ACCOUNT_DISABLED = "account_disabled";
    String OSS_TOKEN = "oss_token";

    String MESSAGE_DRAFT = "message_draft";
    String MESSAGE_DRAFT_ATS = "message_draft_ats";
    String HAS_DROPED_MESSAGE_ID_TABLE = "has_drop_message_id_table";
    String SHOULD_REQUEST_GROUPS_INFO = "need_request_groups_info";
    String HAS_RESTART_APP = "has_restart_app";

    /**
     * Unlike the other values this one ends in an underscore, so it reads as a prefix; no other
     * value here starts with it, so a key formed by appending to it never equals another constant
     * listed here.
     */
    String CUSTOM_USER_MESSAGE_SILENCE = "silence_";

    String SELF_NAME = "self_name";
    String uuid = "uuid";

    String skin_id = "skin_id";
    String skin_name = "skin_name";
    String skin_display_name = "skin_display_name";

    String isDiaKeyboardFold = "isDiaKeyboardFold";
    String registProcessId = "regist_process_id";
    String username = "username";

    /**
     * userPassword, password and pointerPassword hold three distinct values, so each one names a
     * separate entry.
     */
    String userPassword = "user_password";
    String userPasswordQuestion = "user_password_question";
    String userPasswordAnswer = "user_password_answer";

    String sharedPreferences_key_strong_weak = "strong_weak";
    String IS_SELF_VIP = "is_self_vip";
    String IS_FRAGMENTDIA_CUR = "is_fragmentDia_cur";//判断拨号键盘


}
