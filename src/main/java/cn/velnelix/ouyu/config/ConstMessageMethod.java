/*
 * Defines string codes for commands and their replies, with three nested interfaces grouping
 * backup, backup-command and PC-state codes and the rest at top level. Nested interfaces and their
 * fields are implicitly public and static, so a code is read with no instance, as in
 * ConstMessageMethod.BACK_UP_CMD.HEART_BEAT. Many group and meeting codes come in pairs whose text
 * differs only by a request_ or response_ start. Several purely numeric codes overlap as prefixes
 * of one another.
 */
package cn.velnelix.ouyu.config;

public interface ConstMessageMethod {

    interface BACK_UP {
        String CALL = "call";
        String MESSAGE = "message";
        String CONTACTOR = "contactor";
    }

    /**
     * Requests pair with replies by text: request_backup with response_backup, and
     * request_recovery with response_recovery. The breaked and fail codes exist here only in
     * request form.
     */
    interface BACK_UP_CMD {
        String REQUEST_BACKUP = "request_backup";
        String RESPONSE_BACKUP = "response_backup";
        String REQUEST_RECOVER = "request_recovery";
        String RESPONSE_RECOCER = "response_recovery";

        String REQUEST_BACKUP_BREAKED = "request_backup_breaked";

        String REQUEST_RECOVER_BREAKED = "request_recover_breaked";

        String REQUEST_RECOVER_FAIL = "request_recover_fail";

        String REQUEST_BACKUP_FAIL = "request_backup_fail";

        String RESPONSE_BACKUP_SUCCESS = "response_backup_success";

        String RESPONSE_RECOVER_SUCCESS = "response_recovery_success";

        /**
         * The text is the same as ConstEvent.EVENT_HEART_BEAT, so the two compare equal across the
         * interfaces.
         */
        String HEART_BEAT = "heart_beat";
    }

    interface PC_STATE {
        String EVENT_TYPE = "pc_online_state";
        String REQUEST_OFFLINE = "request_pc_offline";
        String REQUEST_STATE = "request_pc_online";
        String RESPONSE_ONLINE = "response_pc_online";
        String PC_OFFLINE = "pc_offline";
        String PC_ONLINE = "pc_online";
    }


    /**
     * The texts are disable and del_hardware, which the names do not spell, so comparisons must
     * use these exact strings.
     */
    String DISABLED = "disable";
    String REMOVED = "del_hardware";

    //拉取联系人
    String SYSTEM_LOAD_CONTACTOR = "10004";

    //切换工作模式
    String SWITCH_WORK_MODE = "ext_dpt_change_work_mode";

    //新增公司联系人
    String CONTACT_INCREACEMENT = "add_company_contacts";


    String GET_CONTACTOS = "get_contacts";

    /**
     * The text 10001024 also starts with 10001, the text of both SYSTEM_REMAIN_PREFIX and
     * SYSTEM_VOICE_MEETING_PREFIX. Any startsWith chain must therefore test this full code before
     * those prefixes.
     */
    String SYSTEM_VIDEO_MEETING = "10001024";
    String VIDEO_MEETING_MESSAGE_EVENT = "video_meeting";

    String MESSAGE_CALL = "message_type_call";

    String UPDATE_CONTACTORS = "update_contacts";
    String ACTION_VIDEO_MEETING_STATUS = "request_status";

    String SYSTEM_NOTICE = "10007";

    //视频邀请的处理
    String VIDEO_ACCEPT = "switchvideo_confirm";

    String VIDEO_REJUECT = "switchvideo_reject";

    /**
     * 100009 starts with 10000, the text of SYSTEM_CMD, so a startsWith test on SYSTEM_CMD also
     * catches codes under this prefix. Test this prefix first.
     */
    String SYSTEM_GROUP_PREFIX = "100009";

    //系统命令
    String SYSTEM_CMD = "10000";
    String APK_VERSION = "apk_version";
    String APK_PATCH = "apk_patch";

    String AUDIO_CONFIRM_REQUEST = "call_request";

    String MESSAGE_SDP = "message_type_sdp";

    String SYSTEM_MESSAGE = "10003";

    String SYSTEM_REMAIN_PREFIX = "10001";
    String REQUEST_UPDATE_CONTACTOR_TO_SERVER = "request_update_contacts";
    String ACTION_VIDEO_MEETING_KEEP_CONNECT = "keep_connect";
    String AUDIO_CONGIRM_ACCEPT_OK = "call_response_ok";

    String MESSAGE_ICE = "message_type_iceCandidate";

    String MESSAGE_CANCEL = "cancel";
    String MESSAGE_BURN = "burn";

    String RESPONSE_DELETE_CONTACTOR = "response_del_contact";
    String DELETE_CONTACTOR = "request_del_contact";

    String RESPONSE_SERVER_CONTACTOR_TIME = "response_get_last_update_time";

    String REQUEST_SERVER_CONTACTOR_TIME = "request_get_last_update_time";

    //好友请求处理
    String ACCEPT_FRIEND_REQ = "handle_add_contact_request";
    String REPONSE_FRIEND_ACCEPT = "response_add_contact";

    String UPDATE_CONTACTOR_COMPANY_ONLY = "company_only";
    String UPDATE_CONTACTOR_ALL = "all";

    String CONTACTOR_ATTR_CHANGE = "attr_change";

    String EVENT_SYSTEM_CONFIG_CHANGE = "system_config_change";

    String ACTION_VIDEO_MEETING_PING = "ping";

    String ACTION_VIDEO_MEETING_RESPONSE_STATUS = "response_status";

    String WORK_MODE = "work_mode";

    String SYSTEM_ALERT = "10006";

    /**
     * This text is shared with ConstEvent.SWITCH_TO_VOICE. The video counterpart, VIDEO_ACCEPT,
     * uses switchvideo_confirm.
     */
    String AUDIO_ACCEPT = "switchaudio_confirm";

    /**
     * The text here, switchvideo_request, differs from ConstEvent.SWITCH_TO_VIDEO's text,
     * switch_to_video, despite the shared name.
     */
    String SWITCH_TO_VIDEO = "switchvideo_request";

    String SWITCH_TO_AUDIO = "switchaudio_request";

    String AUDIO_CONGIRM_ACCEPT_BUSY = "call_response_busy";

    String ACTION_VIDEO_MEETING_CREATE = "request_create";
    String ACTION_VIDEO_MEETING_REQUEST_INVIATE = "request_invite";

    String ACTION_VIDEO_MEETING_RESPONSE_OK = "response_invite_ok";

    String ACTION_VIDEO_MEETING_RESPONSE_CREATE = "response_create";

    String ACTION_VIDEO_MEETING_RESPONSE_BUSY = "response_invite_busy";

    /**
     * VOICE_MEETING_OVER has the same text, meeting_over, so a received meeting_over equals both.
     * A single string switch can carry only one of them as a case label, because Java rejects
     * duplicate labels.
     */
    String ACTION_VIDEO_MEETING_RESPONSE_OVER = "meeting_over";

    String ACTION_VIDEO_MEETING_QUIT = "quit";

    String ACTION_VIDEO_MEETING_SIPGATEWAY_JOIN = "request_connect";

    /**
     * VOICE_MEETING_MEMBER_CHANGE shares the text member_change in the same way, so video and
     * voice meetings must be told apart by something other than this text.
     */
    String ACTION_VIDEO_MEETING_RESPONSE_MEMBER_CHANGE = "member_change";

    String ACTION_VIDEO_MEETING_SIPGATEWAY_RESPONSE_DISCONNECTED = "remote_closed";

    String ACTION_VIDEO_MEETING_SIPGATEWAY_RESPONSE_JOIN = "response_connect";

    String ACTION_VIDEO_INVIATE = "request_add_members";


    String GROUP_REQUEST_QUIT = "request_member_quit_group_chat";
    String GROUP_RESPONSE_QUIT_GROUP = "response_member_quit_group_chat";

    String GROUP_REQUEST_INFO = "request_group_chat_info";
    String GROUP_RESPONSE_GET_GROUP_INFO = "response_group_chat_info";
    String GROUP_ACTION_MEMBER_LEAVED = "member_leaved";

    String GROUP_REQUEST_DELETE_MEMBER = "request_manager_delete_group_chat_member";
    String GROUP_RESPONSE_DELETE_GROUP_MEMBER = "response_manager_delete_group_chat_member";

    String GROUP_RESPONSE_MEMBER_ADD_GROUP_MEMBER = "response_member_add_group_chat_member";
    String GROUP_REQUEST_INVIATE_MEMBER = "request_member_add_group_chat_member";


    String GROUP_EVENT_UPDATED = "update_group_chat2";
    String GROUP_REQUEST_DISBAND = "request_group_dissolution";
    String GROUP_RESPONSE_DISBAND_CHAT = "response_group_dissolution";
    String GROUP_ACTION_MEMBER_DELETED = "member_deleted";
    String GROUP_DISBAND_CHAT = "group_dissolution";
    String GROUP_ACTION_MEMBER_JOIN = "member_join";

    String GROUP_EVENT_SEND_MESSAGE = "request_group_chat_message";
    String GROUP_EVENT_MESSAGE = "group_chat_message";

    String GROUP_ACTION_MODIFY_NICKNAME = "group_modify_nickname";
    String GROUP_REQUEST_UPDATE_NICKNAME = "request_modify_nickname";
    String GROUP_RESPONSE_UPDATE_NICKNAME = "response_modify_nickname";

    String GROUP_REQUEST_CREATE = "request_owner_create_group_chat";
    String GROUP_RESPONSE_CREATE_GROUP_CHAT = "response_owner_create_group_chat";

    String GROUP_REQUEST_ADD_MEMBER = "request_owner_add_group_chat_member";
    String GROUP_RESPONSE_ADD_GROUP_MEMBER = "response_owner_add_group_chat_member";

    String GROUP_ACTION_OWNER_TRANSFER = "group_owner_transfer";
    String GROUP_REQUEST_OWNER_TRANSFER = "request_group_owner_transfer";

    String GROUP_ACTION_LIMIT_INVITE = "group_invite_limit";
    String GROUP_REQUEST_LOCK_INVIATE = "request_group_invite_limit";
    String GROUP_RESPONSE_LOCK_INVIATE = "response_group_invite_limit";

    String GROUP_RESPONSE_LOCK_TITLE = "response_group_title_limit";

    String GROUP_REQUEST_LOCK_TITLE = "request_group_title_limit";
    String GROUP_ACTION_LIMIT_TITLE = "group_title_limit";


    String GROUP_ACTION_MODIFY_TITLE = "modify_group_chat_title";

    String GROUP_REQUEST_UPDATE_TITLE = "request_modify_group_chat_title";

    String GROUP_RESPONSE_UPDATE_TITLE = "response_modify_group_chat_title";
    String GROUP_REQUEST_QRCODE = "request_group_qr_code_info";
    String GROUP_RESPONSE_QRCODE =  "response_group_qr_code_info";
    String GROUP_REQUEST_JOIN_BY_QRCODE = "request_add_chat_member_by_qr_code";
    String GROUP_RESPONSE_JOIN_BY_QRCODE = "response_add_chat_member_by_qr_code";

    String GROUP_ADD_MEMBER_BY_QRCODE = "add_chat_member_by_qr_code";

    String CREATE_VOICE_MEETING = "request_create_group_audio";
    /**
     * The text 10001999 starts with both SYSTEM_VOICE_MEETING_PRIFIX (1000199) and
     * SYSTEM_VOICE_MEETING_PREFIX (10001). A chain of startsWith checks must try the longest code
     * first, or a shorter one wins.
     */
    String SYSTEM_VOICE_MEETING = "10001999";
    String SYSTEM_VOICE_MEETING_PRIFIX = "1000199";

    String GROUP_GET_VOICE_GROUP = "response_get_group_audio_info";

    String VOICE_MEETING_ARRIVE = "record_of_group_audio";

    String GROUP_RESPONSR_CREATE_VOICE_GROUP = "response_create_group_audio";

    String VOICE_MEETING_OVER = "meeting_over";

    String GROUP_ADD_VOICE_MEETING_MEMBER = "request_add_group_audio_member";

    String VOICE_MEETING_NUM_IS_MAX = "members_num_is_the_max";

    String VOICE_MEETING_MEMBER_CHANGE = "member_change";

    String GET_VOICE_MEETING = "request_get_group_audio_info";

    /**
     * The text is identical to SYSTEM_REMAIN_PREFIX (10001), so the two are interchangeable in any
     * comparison.
     */
    String SYSTEM_VOICE_MEETING_PREFIX = "10001";

}
