/*
 * Gathers dotted action strings, request codes, a notification id and permission codes as public
 * static final fields. Request codes run from 10000 to 10019 with one number each, so a result
 * handler can tell every request apart. All of them stay below 65536, and the next free number is
 * 10020.
 */
package cn.velnelix.ouyu.config;

public class ConstReq {

    public static final String OUYU_APPLICATION_NOTIFYCATION = "cn.velnelix.ouyu.application.notification";
    public static final String INTENT_ACTION_OUYU_ALARM_WAKEUP = "cn.velnelix.ouyu.alarm.wakeup";
    public static final String OUYU_RING_RECEIVER = "cn.velnelix.ouyu.receiver.RingReceiver";
    //消息接收广播
    public static final String MESSAGE_RECEIVED = "cn.velnelix.ouyu.message_received";

    /**
     * The value 20000 differs from every request code here, so it cannot be mistaken for one.
     */
    public static final int NOTIFY_MESSAGE_RECEIVED = 20000;

    public static final int QRCODE_REQ_CODE = 10000;
    public static final int UPDATE_CONTACTOR_REQ_CODE = 10001;

    public static final int START_CAMERQ_REQ = 10002;
    public static final int START_VIDEO_REQ = 10003;
    public static final int CHOOSE_PHOTO = 10004;
    public static final int CHOOSE_PHOTO_FOR_BURN = 10005;
    public static final int START_CAMERA_REQ_FOR_BURN = 10006;
    public static final int CHOOSE_AT_CONTACTOR = 10007;
    public static final int CHOOSE_CONTACTOR = 10008;
    public static final int DELETE_CONTACTOR = 10009;
    public static final int CHOOSE_REWARD_CONTACTOR = 10010;
    public static final int CHOOSE_ENCRYPED_FILE = 10011;
    public static final int CHOOSE_ANDROID_FILE = 10012;
    public static final int EDIT_QRCODE = 10013;
    public static final int IMAGE_CORP = 10014;
    public static final int PHOTO_BURN = 10015;
    public static final int CHECK_PASSWORD = 10016;
    public static final int CHOOSE_GROUP = 10017;
    public static final int SELECT_IMAGE_PREVIEW = 10018;
    public static final int CHOOSE_CONTACTOR_IN_CHAT_GROUP = 10019;

    /**
     * The permission codes 1, 2, 4, 8 and 16 are each a single bit, so OR-ing two of them gives a
     * value that no single code uses.
     */
    public static final int REQ_CAMERA_PERMISSION = 1;
    public static final int REQ_RECORDER_PERMISSION = 2;
    public static final int REQ_CAMERA_VIDEO_PERMISSION = 16;

    /**
     * 1 | 2 = 3, a value that none of the single codes uses.
     */
    public static final int REQ_CAMERA$RECORDER_PERMISSION = REQ_CAMERA_PERMISSION | REQ_RECORDER_PERMISSION;
    public static final int REQ_STORAGE_PERMISSION = 4;
    /**
     * 4 | 2 = 6, which again differs from every single code and from the combined 3.
     */
    public static final int REQ_RECORDER$STORAGE_PERMISSION = REQ_STORAGE_PERMISSION | REQ_RECORDER_PERMISSION;

    public static final int REQ_SDCARD_PERMISSION = 8;

    public static final String FRIEND_REQ = "cn.velnelix.ouyu.friend";
    public static final String CALL_UN_ACCEPT = "cn.velnelix.ouyu.call_unaccept";

    public static final String WEBRTC_ACTIVITY = "cn.velnelix.ouyu.activity.webrct.webrctactivity";


    public static final String WEB_RTC_CALL_ACTIVITY = "cn.velnelix.ouyu.activity.webrct.callactivity";
}
