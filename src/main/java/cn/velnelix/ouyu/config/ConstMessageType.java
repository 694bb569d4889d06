/*
 * Assigns int codes to message content types and special request messages, from -1 up to 34. As
 * static final ints with constant initializers, they are compile-time constants and can serve as
 * switch case labels. The declaration order is not numeric: MSG_CONTENT_TYPE_PHOTO = 1 is listed
 * after larger codes.
 */
package cn.velnelix.ouyu.config;

public class ConstMessageType {
    public static final int MSG_CONTENT_TYPE_TEXT = 0;
    public static final int MSG_CONTENT_TYPE_FACE = 2;
    public static final int MSG_CONTENT_TYPE_SOUND = 3;
    public static final int MSG_CONTENT_TYPE_VIDEO = 4;
    public static final int MSG_CONTENT_TYPE_CALL = 5;
    public static final int MSG_CONTENT_TYPE_VIDEO_CALL = 6;
    public static final int MSG_CONTENT_TYPE_RICH_TEXT = 7;
    public static final int MSG_CONTENT_TYPE_POSITION = 8;
    public static final int MSG_CONTENT_TYPE_APPLAUD = 9;
    public static final int MSG_CONTENT_TYPE_FILE = 10;
    public static final int MSG_CONTENT_TYPE_CMD = 11;
    public static final int MSG_CONTENT_TYPE_MISS_CALL = 12;
    public static final int MSG_CONTENT_TYPE_EVENT = 13;
    /**
     * This has the same value, 12, as MSG_CONTENT_TYPE_MISS_CALL. A received 12 equals both, and
     * one switch can hold only one of them as a case label.
     */
    public static final int MSG_CONTENT_TYPE_HEAD = 12;
    /**
     * This is the only negative code, so it never equals any other code declared here.
     */
    public static final int MSG_CONTENT_TYPE_UNKNOW = -1;
    public static final int MSG_CONTENT_TYPE_PHOTO = 1;
    public static final int MSG_CONTENT_TYPE_RED = 18;
    public static final int MSG_CONTENT_TYPE_CHECK_NUMBER = 14;
    public static final int MSG_CONTENT_TYPE_NOTICE = 15;
    public static final int MSG_CONTENT_TYPE_SELF = 16;
    public static final int MSG_CONTENT_TYPE_XML = 19;
    public static final int MSG_CONTENT_TYPE_WARING_BY_VIDEO = 20;
    public static final int MSG_CONTENT_TYPE_WARING_BY_TEXT = 21;
    public static final int MSG_CONTENT_TYPE_INVITE_NOTICE = 17;
    public static final int MSG_CONTENT_TYPE_REMOVE_BIND = 22;
    //特殊的消息
    public static final int MSG_RED_TYPE_STATE = 23;
    public static final int MSG_REQUEST_ADD_FRIEND = 24;
    public static final int MSG_REQUEST_HANDLE_ADD_FRIEND = 25;
    public static final int MSG_REQUEST_DEL_CONTACT = 26;
    public static final int MSG_REQUEST_GET_CONTACT = 27;
    public static final int MSG_REQUEST_SYNC_NOTICE_PC = 28;
    public static final int MSG_CONTENT_TYPE_NAME_CARD = 29;
    public static final int MSG_REQUEST_PC_CONTACTOR_UPDATED_TIME = 30;
    public static final int MSG_REQUEST_CONTACTOR_TO_PC = 31;
    /**
     * This has the same value, 30, as MSG_REQUEST_PC_CONTACTOR_UPDATED_TIME, with the same effect
     * on comparisons and case labels.
     */
    public static final int MSG_CONTENT_TYPE_THEME = 30;
    public static final int MSG_REQUEST_BACKUP_CMD = 33;
    public static final int MSG_REQUEST_BACKUP = 34;
}
