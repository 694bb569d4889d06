/*
 * Collects the string keys that identify events used across the app. Interface fields are
 * implicitly public static final, and these are compile-time constants, so their text is copied
 * into every class that reads them, and a change means rebuilding those classes. Every value here
 * differs from every other, so an equals match on a received key picks out exactly one constant.
 * Matching is case-sensitive, which matters for mixed-case keys such as CallEnd.
 */
package cn.velnelix.ouyu.config;

/**
 * Two names here, SWITCH_TO_VIDEO and VOICE_MEETING_OVER, are also declared in ConstMessageMethod
 * with different text. A class that implements both interfaces must qualify these names, because
 * Java reports an unqualified use of a field inherited from two interfaces as ambiguous.
 */
public interface ConstEvent {
    //拨号接受电话错误
    String CALL_REQUEST_RESUTE = "call_resuest_resute";
    //切换视频界面
    String SWITCH_TO_VIDEO = "switch_to_video";
    /**
     * The text is identical to ConstMessageMethod.AUDIO_ACCEPT, so the two keys compare equal even
     * though their names differ.
     */
    String SWITCH_TO_VOICE = "switchaudio_confirm";

    //邀请对方切换语音/视频
    String INVIATE_VIDEO = "inviate_video";
    /**
     * The stored text, switch_to_voice, does not follow the name, so anything that compares raw
     * strings must use this text.
     */
    String INVIATE_AUDIO = "switch_to_voice";
    String REJECT_VIDEO = "reject_video";

    //退出界面
    String GO_HOME = "go_home";

    String Audio_MAKE_CALL = "audio_make_call";
    String CLEAR_CALL_NOTIFYCATION = "clear_call_notifycation";

    /**
     * This key and CALLEND differ only by the webrtc_ start. An endsWith test on CallEnd would
     * match both, while equals keeps them apart.
     */
    String WEBRTCCALLEND = "webrtc_CallEnd";
    String CALLEND = "CallEnd";

    /**
     * Its text begins with audio_make_call, so only equals, not startsWith, separates it from
     * Audio_MAKE_CALL.
     */
    String Audio_MAKE_CALL_Abandon = "audio_make_call_Abandon";
    String ClearFriendReqBag = "ClearFriendReqBag";
    String ReceiveFriendReq = "ReceiveFriendReq";
    String NetworkPossible = "NetworkPossible";

    String RegistrationState = "RegistrationState";
    String DeleteContactor = "DeleteContactor";
    String EnterFriendVerify = "EnterFriendVerify";
    String EnterMeetingFragment = "EnterMeetingFragment";
    String SKIN_PROGRESS = "skin_progress";
    String UPGRADE_PERCENT = "upgrade_percent";
    String UPDATA_CALL_HISTORY_DIA = "updata_call_history_dia";
    //通话记录界面删除记录后的事件
    String DIAL_UPTADE_DEL_RECORD_EVENT = "dial_update_del_record_event";
    //请求账号状态
    String ACCOUNT_EVENT = "account_event";
    String ACCOUNT_OUT = "account_out";

    //聊天发送消息事件
    String SEND_MESSAGE = "message_send";
    //取消发送消息事件
    String CANCEL_MESSAGE = "cancel_message";
    //删除单个消息
    String DELETE_MESSAGE = "delete_message";
    //进入群组聊天事件
    String ENTER_GROUP_CHAT = "enter_group_chat";
    //消息投递结果
    String MESSAGE_DELIVER_RESULT = "message_deliver_result";

    //接听电话
    String ACCEPT_CALL = "accept_call";
    //来电
    String RECEIVE_CALL = "receive_call";
    String CALL_STATE = "call_state";

    String ACCEPT_CALL_CLICK = "accept_call_click";
    String HUANG_UP_CALL_CLICK = "huang_up_call_click";

    //主动拨打出去的电话
    String OUT_GOING_EVENT = "out_going_event";
    //检查更新
    String CHENCK_UPDATE_EVENT = "check_update_event";
    String TOAST_EVENT = "toast_event";
    //聊天会话标记为已读
    String MARK_CONVERSATION_READED = "mark_conversation_readed";
    //接收消息
    String RECEIVE_MESSAGE = "receive_message";

    //群组事件
    String GROUP_QUIT = "quit_group";
    String GROUP_ERROR = "on_group_error";
    String GROUP_GET_INFO = "on_get_group_info";
    String GROUP_DISBAND = "disband_group";

    String VIDEO_MEETING_CREATED = "video_meeting_created";
    String VIDEO_MEETING_STATUS = "video_meeting_status";
    String VIDEO_MEETING_ACCEPT = "video_meeting_accept";
    String RECEIVE_SDP = "receive_sdp";
    String RECEIVE_ICE = "receive_ice";
    String VIDEO_MEETING_END = "video_meeting_end";
    String VIDEO_MEETING_MEMBER_CHANGE = "video_meeting_member_change";

    String WEB_RTC_CALL_STATE = "web_rtc_call_state";

    //补丁合并结果
    String PATCH_MERGE_RESULT = "patch_merge_result";

    String WEB_RTC_CONNECTION_SUCCESS = "webrtc_connection_success";
    String REFRESH_GROUP_RESULT = "refresh_group_result";
    String VOICE_MEETING_RECEIVED = "voice_meeting_received";
    String VOICE_MEETING_MEMBER_CHANGED = "voice_meeting_member_changed";
    /**
     * This has the same name as ConstMessageMethod.VOICE_MEETING_OVER but different text
     * (voice_meeting_over against meeting_over), so the two never compare equal.
     */
    String VOICE_MEETING_OVER = "voice_meeting_over";
    String CREATE_VOICE_MEETING_SUCCESS = "create_voice_meeting_success";
    String ACCEPT_VOICE_MEETING = "accept_voice_meeting";
    String RECALL_VOICE_MEETING = "recall_voice_meeting";

    String WEBRTC_CALL_BUSY = "webrtc_call_busy";

    String UPDATE_BADGE = "update_badge";

    //未接电话
    String UPDATE_CALL_LOG_BADGE = "update_call_log";

    String PC_STATE_EVENT = "pc_state_event";

    //蓝牙耳机
    String BLUE_TOOTH_CHANGE = "blue_tooth_change";

    /**
     * The error key's text, res_download_error, leaves out the decode part that both names carry.
     * So a startsWith test on res_download_decode matches only the success key.
     */
    String RES_DOWNLOAD$DECODE_SUCCESS = "res_download_decode_success";
    String RES_DOWNLOAD$DECODE_ERROR = "res_download_error";


    String SCREEN_CHANGE_STATE = "screen_change_state";

    //耳机状态改变
    String HEADSET_STATE_CHANGED = "headset_state_change";

    //断网的通知
    String NETWORK_UNREACHABLE = "network_unreachable";

    String TOUCH_PHONE_STATE_CHANGE = "touch_phone_state_change";

    String TOUCH_PHONE_CLICK = "touch_phone_click";
    String JITSIMEET_VIEW_STATE = "jitsi_meet_view_state";
    String CALL_COUNTDOWN_END = "call_countdown_end";
    String DELETE_SIP_CONTACTOR = "delete_sip_contactor";

    //会话界面清空聊天记录
    String CLEAR_MESSAGE_HISTORY = "clear_message_history";


    //消息备份
    String EVENT_BACKUP_SUCCESS = "backup_success";
    //消息恢复
    String EVENT_RECOVER_DATA = "recover_data";
    //消息恢复失败
    String EVENT_RECOVER_FAIL = "recover_fail";
    //消息恢复取消
    String EVENT_RECOVER_CANCEL = "recover_cancel";
    //消息备份失败
    String EVENT_BACKUP_FAIL = "backup_fail";
    //消息备份取消
    String EVENT_BACKUP_CANCEL = "backup_cancel";
    //重新启动App
    String EVENT_RESTART_APP = "restart_app";
    //心跳
    String EVENT_HEART_BEAT = "heart_beat";
    String RECEIVE_UPDATE_COMPANY = "recrive_update_company";
    String CLEAR_MEETING_NOTIFYCATION = "clear_meeting_notifycation";

    String SERVER_UPDATED_EVENT = "server_updated_event";

    String ON_CONTACTOR_UPDATED = "on_contactor_updated";

    String ON_GET_GROUP_QRCODE = "on_get_group_qrcode";
    String ON_FINISH_PASSWORD_CHECK = "on_finish_password_check";
}
