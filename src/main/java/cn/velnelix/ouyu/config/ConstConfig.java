/*
 * Holds configuration constants: port and scheme fragments, subdirectory names under external
 * storage, size, count and time limits, short key strings and notification channel ids.
 * RESOURCE_LOCAL_DIR is computed when the class loads, so it is not inlined like the literal
 * constants. Reading an inlined constant does not load the class, but reading RESOURCE_LOCAL_DIR
 * initializes it and calls Environment.getExternalStorageDirectory().
 */
package cn.velnelix.ouyu.config;

import android.os.Environment;

public class ConstConfig {

	public final static String DEFAULT_ENCRYP_PORT = ":38880/";
	public final static String DEFAULT_BASE_PORT = ":18800/";
    public final static String HTTP_PREFIX = "https://";
    public final static String RECOURCE_LOCAL_TEMP_DECRYPT_OUDOC_PART_C_DIR = "temp-decrypt-oudoc-c/";
	public final static String RESOURCE_LOCAL_TEMP_ENCRYPT_OUDOC_PART_C_DIR = "temp-encrypt-oudoc-c/";
    public final static String RESOURCE_ENCRYP_SUBFIX = ".enc";
	public final static String REOUSRCE_LOCAL_VOICE_DIR = "voice/";
	public final static String RESOURCE_LOCAL_CAMERA_DIR = "camera/";
	public final static String RESOURCE_LOCAL_THEME = "theme/";
	public final static String RESOURCE_LOCAL_ENCRYP_DIR = "enc/";
	public final static String RESOURCE_LOCAL_DECRYP_DIR = "decryp/";
	public final static String RESOURCE_LOCAL_CHAT_DIR = "chat/in/enc/";
	public final static String RESOURCE_LOCAL_DOWNLOAD_DIR = "download/";
	public final static String RESOURCE_LOCAL_TEMP_DECRYP_DIR = "temp_decryp/";
	public final static String RESOURCE_LOCAL_TEMP_UPLOAD_DIR = "temp_upload/";
	public final static String RESOURCE_LOCAL_BACK_UPLOAD_DIR = "temp_back_upload/";
	/**
	 * Shares its value with RESOURCE_LOCAL_TEMP_DECRYP_DIR, so both names resolve to the same
	 * subdirectory.
	 */
	public final static String RESOURCE_LOCAL_TEMP_ENCODE_DIR = "temp_decryp/";
	public final static String RESOURCE_OUDOC_DIR = "oudoc/";
	public final static String RESOURCE_PATCH = "patch/";
	/**
	 * Built at class load from Environment.getExternalStorageDirectory(), so this is not a compile-time
	 * constant. The directory names above end in "/" so they can be appended to it.
	 */
	public final static String RESOURCE_LOCAL_DIR = Environment.getExternalStorageDirectory() + "/ouyu/";
	public final static String OUDOC_PREVIEW_NAME = "oudoc.html";

	public final static int DOUBLE_CLICK_LIMIT_TIME_SPAN = 1500;
	public final static int MAX_CHAT_TXT_LENGTH = 1000;

	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes. The int product fits, as does 50 * 1024 * 1024 =
	 * 52,428,800 on the next line.
	 */
	public final static int MIN_COMPRESS_IMAGE_SIZE = 2 * 1024 * 1024;
	public final static int MAX_UPLOAD_FILE_SIZE = 50 * 1024 * 1024;//50M
	public final static int MAX_GROUP_MEMBER_SIZE = 100;

	public final static int MAX_CALL_LOG = 300;
	public final static int RETRY_REGISTRATION_COUNT = 3;
	public final static int RETRY_REGISTRATION_DELAY = 30;
	public final static long KILL_DELAY = 2000;
	public final static int HELP_TYPE_USRE_BOOK = 0;
	public final static int HELP_TYPE_FAQ = 1;
	public final static String SPECIFIED_APP = "com.teslacoilsw.launcher";

	/**
	 * 45 * 1000 is computed in int as 45000 and then widened to long.
	 */
	public final static long CONFERENCE_RESPONSE_OK_TIME_OUT = 45 * 1000;

	public final static boolean DEBUG_HOME = false;
	public final static long MIN_CANCEL_MESSAGE_TIME = 60;

	public final static int BACKUP_TO_OUBOX = 2;
	public final static int PHONE_LENGTH = 11;
	public final static int OUYU_NUMBER_LENGTH = 6;

	public static final boolean IS_CLOSE_STRONG_WEAK_MODE = true;

	public static final String userid = "userid";
	public static final String username = "username";
	public static final String status = "status";
	public static final String type = "type";
	public static final String data = "data";
	public static final String requestInfoReqCode = "requestInfoReqCode";


	/**
	 * These ids equal the ones in ConstCode.NOTIFICATION, so both copies name the same channels.
	 */
	public static final String ouyu_message_notification_channel_id = "cn.velnelix.ouyu.message.notification";
	public static final String ouyu_application_notification_channel_id = "cn.velnelix.ouyu.application.notification";
	public static final String isUpdate = "isUpdate";

	public static final int circleCount = 2;
	public static final String DEFAULT_DB_SECRET = "thisismysecret";
	public static final String DEFAULT_CHAT_ROOM = "10004";

	public static final String module_activity_audio_player_audio_time_format = "mm:ss";
	public static final String module_activity_audio_player_audio_time_text_format = "00:00";

	public static final String BUCKET_NAME = "ouyubucket";
}
