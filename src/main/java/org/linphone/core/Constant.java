package org.linphone.core;

/**
 * protocol Content, update with protocol is Important!
 * **/
public interface Constant {
    // A+服务使用的条约方申请序号
    public final static String alias = "jd2";
    // 获取客户端版本
    public final static String get_client_config = "https://203.0.113.5:18800/backend/get_client_config";
    // 发送验证码
    final static String ruquest_verify_code = "https://203.0.113.2:18800/backend/get_verification_code";
    // 注册中获取VGS
    public final static String get_chose_members_request = "https://203.0.113.5:18800/backend/get_chose_members_request";
    // 注册中发送VGS
    public final static String request_register_commit = "https://203.0.113.5:18800/backend/get_chose_members_commit";
    /**
     * Same endpoint string as request_register_commit, so change both together.
     */
    public final static String get_chose_members_commit = "https://203.0.113.5:18800/backend/get_chose_members_commit";
    // 默认的idrc version
    final static String defaultIdrcVersion = "144415596127193825";
    final static String REGISTRATION_CODE = "registration_code";

    final static String url = "https://192.168.139.52:38880/index.php/api";

    /**
     * Interface fields are implicitly public static final, so those without public are still
     * visible to every caller. State names are distinct across the register, login and update
     * flows.
     */
    final static String REGISTER_STATE_BEGIN = "RegisterStateBegin";
    final static String REGISTER_STATE_CHALLENGE_SENT = "RegisterStateChallengeSent";
    final static String REGISTER_STATE_CHALLENGE_REQUIRED = "RegisterStateChallengeRequired";
    final static String REGISTER_STATE_OK = "RegisterStateOK";

    final static String LOGIN_STATE_BEGIN = "LoginStateBegin";
    final static String LOGIN_STATE_CHALLENGE_SENT = "LoginStateChallengeSent";
    final static String LOGIN_STATE_CHALLENGE_REQUIRED = "LoginStateChallengeRequired";
    final static String LOGIN_STATE_OK = "LoginStateOK";

    final static String UPDATE_STATE_BEGIN = "UpdateBegin";
    final static String UPDATE_STATE_APPLYING = "UpdateApplying";
    final static String UPDATE_STATE_DOWNLOADING = "UpdateDownloading";

    /**
     * Numeric error codes are strings grouped by flow: 1xxxx register, 2xxxx login, 3xxxx IDRC
     * update (301xx) and sync (302xx). Within each group, 01 marks a parameter error and 05 a
     * server exception, e.g. 20101 and 20105 for login.
     */
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARAMETER = "10101";
    public final static String REGISTER_TO_CRYPTOMANAGER_ERROR_UNMATCH_KIT_ID = "10102";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_SERVER_EXCEPTION = "10105";

    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_REGISETER_REPONSE_PARAMETER = "10201";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_MATCH_FAILED = "10202";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_ENCDEC_EXCEPTION = "10203";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_RANDOM_NUMBER_EXCEPTION = "10204";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_RESPONSE_SERVER_EXCEPTION = "10205";

    /**
     * Text error tags name their step: the first step is registration, the second is login, the
     * third is IDRC update.
     */
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_BUILD_HELLO_REQ = "ErrorBuildHelloReq-in-first-step";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CREATE_AEAD_CHANNEL = "ErrorCreateAeadChannel-in-first-step";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_REQUIRED = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-required";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_SENT = "ErrorRequsestToCryptoManager-in-first-step-challenge-info-sent";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE = "ErrorParseChallenge-in-first-step";
    final static String REGISTER_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE_RESULT = "ErrorParseChallengeResult-in-first-step";

    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARAMETER = "20101";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_MATCH_FAILED = "20102";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_ENCDEC_EXCEPTION = "20103";
    final static String LOGIN_TO_CRYPTOMANAGER_USE_DEFAULT_IDRC = "20104";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_SERVER_EXCEPTION = "20105";
    final static String LOGIN_TO_CRYPTOMANAGER_NOT_REGISTER_EXCEPTION = "20106";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_RESPONSE_PARAMETER = "20201";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_RESPONSE_SERVER_EXCEPTION = "20205";

    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CREATE_AEAD_CHANNEL = "ErrorCreateAeadChannel-in-second-step";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_BUILD_LOGIN_MSG = "ErrorBuildLoginMsg-in-second-step";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CHALLENAGE_INFO_REQUIRED = "ErrorRequestToCryptoManager-in-second-step-challenge-info-required";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_CHALLENGE_INFO_SENT = "ErrorRequestToCryptoManager-in-second-step-challenage-info-sent";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE = "ErrorParseChallenge-in-second-step";
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_PARSE_CHALLENGE_RESULT = "ErrorParseChallengeResult-in-second-step";
    /**
     * The message quotes the flag name INFO_IDRC_FORCE_KEY_UPDATE, so keep it matching that flag.
     */
    final static String LOGIN_TO_CRYPTOMANAGER_ERROR_FLAG_NOT_FOUND = "flag not found: INFO_IDRC_FORCE_KEY_UPDATE";

    final static String UPDATE_IDRC_ERROR_PARAMETER = "30101";
    final static String UPDATE_IDRC_ERROR_MATCH_FAILED = "30102";
    final static String UPDATE_IDRC_ERROR_ENCDEC_EXCEPTION = "30103";
    final static String UPDATE_IDRC_USE_DEFAULT_IDRC = "30104";
    final static String UPDATE_IDRC_ERROR_SERVER_EXCEPTION = "30105";

    final static String SYNC_IDRC_ERROR_PARAMETER = "30201";
    final static String SYNC_IDRC_ERROR_MATCH_FAILED = "30202";
    final static String SYNC_IDRC_ERROR_ENCDEC_EXCEPTION = "30203";
    final static String SYNC_IDRC_ERROR_SERVER_EXCEPTION = "30205";

    public final static String UPDATE_IDRC_ERROR_BUILD_IDRC_APPLY_REQ = "ErrorBuildIDRCApplyReq-in-third-step";
    final static String UPDATE_IDRC_ERROR_CREATE_CHANNEL = "ErrorCreateChannel-in-third-step";
    /**
     * These two update tags carry no step suffix, so match them by their full text.
     */
    final static String UPDATE_IDRC_ERROR_REQUEST_TO_CRYPTOMANAGER_CHALLENGE_INFO_REQUIRED = "ErrorRequestToCryptoManager-challenge-info-required";
    final static String UPDATE_IDRC_ERROR_REQUEST_TO_CRYPTOMAMAGER_CHALLENGE_INFO_SENT = "ErrorRequestToCryptoManager-challenge-info-sent";
    final static String UPDATE_IDRC_ERROR_PARSE_RESPONSE = "ErrorParseResponse-in-third-step";
    final static String UPDATE_IDRC_ERROR_ON_IDRC_APPLY_RESPONSE = "ErrorOnIDRCApplyResponse-in-third-step";
    final static String UPDATE_IDRC_ERROR_GET_DOWNLOAD_URL = "ErrorGetDownloadUrl-in-third-step";
    final static String UPDATE_IDRC_ERROR_DOWNLOAD_IDRC = "ErrorDownloadIDRC-in-third-step";
    final static String UPDATE_IDRC_ERROR_PARSE_IDRC_PACKAGE = "ErrorParseIDRCPackage-in-third-step";
    final static String UPDATE_IDRC_ERROR_SET_IDRC_MODULE_PATH = "ErrorSetIDRCModulePath-in-third-step";
    final static String UPDATE_IDRC_ERROR_LOAD_NEW_IDRC = "ErrorLoadNewIdrc-in-third-step";
    final static String UPDATE_IDRC_ERROR_IDRC_FILE_NOT_EXISTS = "ErrorIDRCFileNotExists-in-third-step";
    final static String UPDATE_IDRC_ERROR_BUILD_IDRC_UPDATE_REQ = "ErrorBuildIDRCUpdateReq-in-third-step";
    final static String UPDATE_IDRC_ERROR_STORAGE_PASS = "ErrorStoragePass-in-third-step";


    /**
     * Int result codes are kept apart from the string error codes. BOX_SUCCES_CODE 30200 is an int
     * while SYNC_IDRC_ERROR_PARAMETER "30201" is text, so the two sets are compared separately.
     */
    public final static int BLE_SUCCESS_OK = 30600;
    public final static int BOX_SUCCES_CODE = 30200;

    public final static int FILE_NOT_FOUND = 30400;
    public final static int RECORD_EXIST = 30405;
    public final static int FILE_NO_SPACE = 30406;
}
