/*
 * Holds app-wide constants and mutable static settings. These cover event codes, call timers,
 * member limits, encrypted file suffix lists, number lengths and burn times. The non-final fields
 * act as shared global state that any code may change at runtime, while the final primitives and
 * strings are compile-time constants copied into the code that reads them.
 */
package cn.velnelix.ouyu.config;

import androidx.collection.ArrayMap;

/**
 * 与配置相关的常量, 静态变量
 * 
 * 
 */
public class AppConfig {
	/**
	 * These maps are static and shared by the whole process, so entries live until removed.
	 */
	public static ArrayMap<String, Object> runlable = new ArrayMap<String, Object>();
	public static ArrayMap<String, Boolean> ControlDownload = new ArrayMap<String, Boolean>();
	public static ArrayMap<String, String> WifiMap = new ArrayMap<String, String>();
	/**
	 * DEFAULT_PASSWORD is a compile-time constant, so it is inlined here and this works despite
	 * being declared below.
	 */
	public static String password = AppConfig.DEFAULT_PASSWORD;
	public static final String DEFAULT_PASSWORD = "<default-password>";

	// debug
	public static final boolean DEBUG_MODE = false; // 是否为开发者模式, 只在debug时开启
	public static final boolean IS_PRINT_ENCDEC_SPEED_LOG = true; // 是否开启打印加解密速度
	public static boolean IS_CUSTOM_VERSION = true; // 是否为定制版本(区分其他定制客户, 特殊处理)
	public static boolean IS_REDUCED_REFRESH = true;
	public static boolean IS_DETECT_RULE = true;

	public static boolean IS_GET_AREACODE_RULE = true;// 是否开启获取区号规则

	public static String group_ID;// 群组ID
	public static int skinVersion = 3;// 主题版本
	// end debug

	public static final String DEVICE_THREE_DEFENSE_KEY = "ro.sys.three_defense_machine";
	/**
	 * A device counts as matching only when the property named above equals this exact string.
	 */
	public static final String DEVICE_THREE_DEFENSE_VALUE = "1";

	// 刷新事件类型
	public static final int EVENT_REFRESH_NOT_READ = 0; // “未读通知

	public static final int EVENT_REFRESH_THEME_CUT = 2;// 切换换肤

	public static final int EVENT_REFRESH_REWARD = 3;

	public static final int EVENT_REFRESH_SET_TOP = 4;
	public static final int EVENT_REFRESH_DELETE_FRIEND_BY_MYSELF = 5;
	public final static int EVENT_REFRESH_ADD_FRIEND = 6; // 添加好友

	public final static int EVENT_CHECK_SAME_CONVERSATION = 7; // 查看同一个会话

	public final static int EVENT_REFRESH_EDIT_CONTACT = 8; // 编辑联系人

	/** 通讯录导入联系人 */
	public final static int EVENT_REFRESH_IMPORT_DATAS = 9;
	/** 通讯录删除联系人 */

	public final static int EVENT_REFRESH_DELETE_FRIEND_NOT_BY_MYSELF = 10;
	public static final int EVENT_REFRESH_ONGROUPTITLE_CHANGED = 11; // 群名称修改
	/** 中转保存通讯录删除联系人 */

	public final static int EVENT_REFRESH_DELETE_TRANSFER_COMPANY_CONTACT = 12;

	/** 删除好友 */
	public final static int EVENT_REFRESH_DELETE_FOR_AUTHORISE = 13;
	/** 添加好友 */
	public final static int EVENT_REFRESH_ADD_FOR_AUTHORISE = 14;

	// 是否为自己挂断
	public static boolean myselfHangUp = false;

	/**
	 * The final constant is fixed at compile time, while the two call timers below are mutable and
	 * can be retuned at runtime.
	 */
	public static final int CANCEL_TIME = 60;

	public static int CALL_WAIT_TIME = 45;// 首次呼叫等待时间
	public static int COUNT_DOWN_CALL_TIME = 15;// 呼叫后倒计时
	public static String SPLASH_NAME = "activity.splash.SplashActivity";// 启动页面
	public static String SPLASH_ALIAS_NAME = "OuyuSecond";// 别名
	/**
	 * Group chat allows up to 200 members, group video up to 9, and a voice meeting up to 20.
	 */
	public static final int GROUP_CHAT_MEMBERS_LIMIT = 200; // 群聊成员限制
	public static final int GROUP_VIDEO_MEMBERS_LIMIT = 9; // 群视频邀请成员限制
	public static final int GROUP_AUDIO_MEMBERS_LIMIT = 20; // 语音会议成员限制

	public static final int MESSAGE_SEARCH_LENGTH_LIMIT = 10; // 聊天消息搜索记录数量
	public static final int CONTACT_SEARCH_LENGTH_LIMIT = 10; // 通讯录搜索记录数量

	public static final int MODE_SHOW_NICKNAME = 0; // 显示昵称模式（请勿更改值）
	public static final int MODE_SHOW_CONTACT_NAME = 1; // 显示通讯录名称模式（请勿更改值）

	/**
	 * Group member lists are joined and split on this single comma, with no space.
	 */
	public static final String GROUP_MEMBER_SPLITOR = ","; // "英文逗号"

	public static final int ENCDEC_LIB_TYPE = 1; // 0表示动态库加解密, 1表示静态库加解密
	public static final int SWITCH_RESOURCE_SERVER = 1; // 切换服务器，1为切换

	public static final boolean SELF_CONVERSATION_ALLOWED = true; // 是否允许自己会话
	public static final boolean ENABLE_GROUP_AUDIO = false; // 是否开启语音会议功能

	public static final String FAKE_NUMBER = "12345"; // 虚假用户号码

	public static final String DIYMYRECEIVER = "cn.velnelix.ouyu.myreceicer";

	public static final String group_title_append_char = "..."; // 群组名称省略符
	/**
	 * Entries are comma-separated with uneven spacing, for example ".avi.enc , .asf.enc", so
	 * splitting on "," alone leaves leading or trailing spaces on some tokens.
	 */
	public static String pictureFileSuffix = ".bmp.enc, .gif.enc, .png.enc, .jpeg.enc, .jpg.enc";

	public static String audioFileSuffix = ".mp3.enc, .m4a.enc, .wav.enc, .wma.enc, .flac.enc, .aac.enc";
	public static String videoFileSuffix = ".mp4.enc, .m4v.enc, .3gp.enc, .MPEG-4.enc, .wmv.enc, .mov.enc, .rmvb.enc, .avi.enc , .asf.enc, .rm.enc";

	public static String documentFileSuffix = ".txt.enc, .doc.enc, .dot.enc,.xls.enc, .ppt.enc, .dotx.enc,.docx.enc, .xlsx.enc, .pptx.enc, .pdf.enc,.wps.enc,.wpt.enc,.potx.enc,.pps.enc,.dps.enc,.dpt.enc,.xlt.enc,.xltx.enc,.et.enc,.ett.enc";

	/**
	 * Contains every entry of the four lists above in the same order, except that ".rm.enc" is
	 * moved to the end.
	 */
	public static String otherFileSuffixs = ".bmp.enc, .gif.enc, .png.enc, .jpeg.enc, .jpg.enc,.mp3.enc, .m4a.enc, .wav.enc, .wma.enc, .flac.enc, .aac.enc,.mp4.enc, .m4v.enc, .3gp.enc, .MPEG-4.enc, .wmv.enc, .mov.enc, .rmvb.enc, .avi.enc , .asf.enc,.txt.enc, .doc.enc, .dot.enc,.xls.enc, .ppt.enc, .dotx.enc,.docx.enc, .xlsx.enc, .pptx.enc, .pdf.enc,.wps.enc,.wpt.enc,.potx.enc,.pps.enc,.dps.enc,.dpt.enc,.xlt.enc,.xltx.enc,.et.enc,.ett.enc,.rm.enc";

	/**
	 * Each no-area length is two less than its full length: 8 becomes 6 for normal numbers and 7
	 * becomes 5 for red numbers.
	 */
	public static int OuYuMobileNumberLength = 11; // ouyu分配的手机号长度
	public static int OuYuNormalNumberLength = 8; // ouyu分配的普通号码的长度
	public static int OuYuRedNumberLength = 7; // ouyu分配的红号长度
	public static int OuYuNormalNumberNotArea = 6; // 无区号电话长度
	public static int OuYuRedNumberNotArea = 5;

	public static int CheckNumberCounts = 100;
	public static boolean IS_OPEN_REDPHONE = true;

	/**
	 * BURNING_TIME can change at runtime, while BURNING_CURRENT_TIME stays fixed, although both
	 * start at 10.
	 */
	public static int BURNING_TIME = 10;// 系统消息销毁时间
	public static final int BURNING_CURRENT_TIME = 10;
	public static final boolean BURN_BY_MESSAGE = true;
	public static final boolean isDeleteDoubleConfirm = true;
	public static final boolean isIDEnabled = false;
	public static final boolean DEBUG_HOME = false;

	public static String CALLNOTRECEIVER = "callNotReceiver";
	/**
	 * This value is mutable, even though it holds the standard HTTP success code 200.
	 */
	public static int RESPONSE_OK = 200;
	public static boolean DEBUG_TRAN_MESSAGE = false;

	public static int WEBRTC_CLIENT_VERSION = 236;

}
