package com.tplink.sdk.tpopensdk.common;

/**
 * Fields that are both final and primitive or String are compile-time constants and are copied
 * into calling code. Changing one means recompiling the callers, or they keep the old value.
 */
public class TPSDKCommon {
    /**
     * 80 is the standard HTTP port, used when no port is given for a device.
     */
    public static final int IPC_DEV_DEFAULT_HTTP_PORT = 80;
    public static final String IPC_DEV_DEFAULT_LOGIN_USR = "admin";
    public static final String IPC_DEV_ROOT_GROUP = "root";

    // player display modes
    public static class DisplayMode {
        /**
         * 0 shows the picture as captured. Values 1 to 8 are the fisheye display modes, numbered
         * without gaps.
         */
        public static final int TPPLAYER_DISPLAY_MODE_ORIGIN = 0;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_360D = 1;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_180D = 2;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_CYLINDER = 3;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_LONGITUDE = 4;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_CALIB = 5;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_WIN_PLANE_TOP_QUAD = 6;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_WIN_PLANE_TOP = 7;
        public static final int TPPLAYER_DISPLAY_MODE_FISHEYE_WIN_PLANE_WALL = 8;
    }

    // the resource types of messages
    public static class MsgResourceType {
        public static int IPC_MESSAGE_RESOURCE_TYPE_IMAGE = 1;
        public static int IPC_MESSAGE_RESOURCE_TYPE_VIDEO = 2;
    }

    // the type of media to be downloaded
    public static class MediaType {
        // the resource type of message image to be downloaded
        public static int IPC_DOWNLOADER_MEDIA_TYPE_MESSAGE_IMAGE = 1;
        // the resource type of normal image to be downloaded
        public static int IPC_DOWNLOADER_MEDIA_TYPE_NORMAL_IMAGE = 2;
        // the resource type of frame to be downloaded
        public static int IPC_DOWNLOADER_MEDIA_TYPE_FRAME = 3;
        // the resource type of video to be downloaded
        public static int IPC_DOWNLOADER_MEDIA_TYPE_VIDEO = 0;
    }

    // the tour types
    public static class TourType {
        // undefined
        public static int IPC_TOUR_TYPE_UNDEFINE = 0;
        // scan-tour, the tour will repeated
        public static int IPC_TOUR_TYPE_SCAN_TOUR = 1;
        // multiple-arming, the tour will stop after the turning finished
        public static int IPC_TOUR_TYPE_MULTI_ARMING = 2;
    }

    // the device types
    public static class DevType {
        /**
         * IPC takes 0 and NONE takes -1, so an int field that was never assigned reads as IPC
         * rather than unknown.
         */
        public static int IPC_DEV_TYPE_IPC = 0;
        // NVR series device
        public static int IPC_DEV_TYPE_NVR = 1;
        // unknown type
        public static int IPC_DEV_TYPE_NONE = -1;
    }

    // recover mode of device configuration
    public static class DevConfigRecoveryMode {
        // recover video parameters
        public static int IPC_DEV_CONFIG_RECOVERY_VIDEO = 0;
        // recover image parameters
        public static int IPC_DEV_CONFIG_RECOVERY_IMAGE = 1;
        // recover OSD and privacy mask
        public static int IPC_DEV_CONFIG_RECOVERY_OSD = 2;
        // recover ROI parameters
        public static int IPC_DEV_CONFIG_RECOVERY_ROI = 3;
    }

    // switch types of device settings
    public static class DevSetSwitchType {
        // LED switch
        public static int IPC_DEV_SWITCH_LED = 0;
        // target tracing switch
        public static int IPC_DEV_SWITCH_TRACE_TARGET = 1;
        // loop storage switch
        public static int IPC_DEV_SWITCH_STORAGE_LOOP = 2;
    }

    public static class DownloadStatus {
        public static int IPC_DOWNLOAD_STATUS_INITED = 0;
        public static int IPC_DOWNLOAD_STATUS_QUEUED = 1;
        public static int IPC_DOWNLOAD_STATUS_RUNNING = 2;
        /**
         * STOPPING (3) sits between RUNNING (2) and STOPPED (4). A stop request can be seen in
         * this state before STOPPED is reported.
         */
        public static int IPC_DOWNLOAD_STATUS_STOPPING = 3;
        public static int IPC_DOWNLOAD_STATUS_STOPPED = 4;
        public static int IPC_DOWNLOAD_STATUS_COMPLETED = 5;
        public static int IPC_DOWNLOAD_STATUS_FAILED = 6;
        public static int IPC_DOWNLOAD_STATUS_REMOVED = 7;
    }

    // device status
    public static class DevState {
        // offline
        public static int IPC_DEV_STATE_OFFLINE = 0;
        // online
        public static int IPC_DEV_STATE_ONLINE = 1;
        // unknown status
        public static int IPC_DEV_STATE_INVALID = -1;
    }

    /**
     * ALL is a value of its own, not a bitwise union of 0..3. REMOTE is 0 and could never act as a
     * flag, so ALL must be compared with == only.
     */
    public static class ListType {
        public static final int IPC_DEV_LIST_TYPE_REMOTE = 0;
        public static final int IPC_DEV_LIST_TYPE_LOCAL = 1;
        public static final int IPC_DEV_LIST_TYPE_DIRECT = 2;
        public static final int IPC_DEV_LIST_TYPE_ONBOARD = 3;
        public static final int IPC_DEV_LIST_TYPE_ALL = 4;

        /**
         * -1 lies outside the valid range 0..4, so a check of >= 0 separates it from every real
         * list type.
         */
        public static final int IPC_DEV_LIST_TYPE_INVALID = -1;
    }

    public static class PlayBackType {
        // playback media file with timing type
        public static final int TPPLAYER_PLAYBACK_EVENT_TIMING = 1;

        // playback media file with motion type
        public static final int TPPLAYER_PLAYBACK_EVENT_MOTION = 2;
    }

    /**
     * INVALID is 0 here, while DevState, Quality and ListType use -1 for their invalid value. An
     * int field that was never assigned therefore reads as INVALID in this group.
     */
    public static class MPStatus {
        public static final int IPCMP_STATUS_INVALID = 0;
        public static final int IPCMP_STATUS_LOADING = 1;
        public static final int IPCMP_STATUS_PLAYING = 2;
        public static final int IPCMP_STATUS_PAUSED = 3;
        public static final int IPCMP_STATUS_TO_STOP = 4;
        public static final int IPCMP_STATUS_NO_STREAM = 5;
        public static final int IPCMP_STATUS_FAILURE = 6;
        public static final int IPCMP_STATUS_STOPPED = 7;
    }

    /**
     * NONE is 0, so a player parameter that was never assigned means no play mode.
     */
    public static class PlayMode {
        public static final int TPPLAYER_PARAM_PLAYMODE_NONE = 0;
        public static final int TPPLAYER_PARAM_PLAYMODE_PREVIEW = 1;
        public static final int TPPLAYER_PARAM_PLAYMODE_PLAYBACK = 2;
        public static final int TPPLAYER_PARAM_PLAYMODE_DOWNLOAD = 3;
    }

    public static class Quality {
        // fluency
        public static final int QUALITY_FLUENCY = 0;
        // clear
        public static final int QUALITY_CLEAR = 1;

        /**
         * FLUENCY takes 0, so an int field that was never assigned reads as fluency rather than
         * invalid.
         */
        public static final int QUALITY_INVALID = -1;
    }

    /**
     * Hardware decoding is the default at 0. The software path is chosen only by passing 1.
     */
    public static class PlayerDecodeMode {
        // 硬解码优先
        public static final int TPPLAYER_DECODE_MODE_HARDWARE_PRIOR = 0;
        // 仅软解码
        public static final int TPPLAYER_DECODE_MODE_SOFTWARE_ONLY = 1;
    }

    /**
     * Idle is 0, so a status that was never assigned means not recording.
     */
    public static class RecordStatus {
        public static final int TPPLAYER_STATUS_RECORD_IDLE = 0;
        public static final int TPPLAYER_STATUS_RECORDING = 1;
    }

    /**
     * OK is 0 and each failure has its own code from 1 to 6, with 6 the catch-all for any other
     * error.
     */
    public static class RecordError {
        // no error occured
        public static int TPPLAYER_RECORD_OK = 0;
        // time range of media file is too short to recording
        public static int TPPLAYER_RECORD_TOO_SHORT = 1;
        // disk is full
        public static int TPPLAYER_RECORD_FULL_DISK = 2;
        // recording terminated because disk full
        public static int TPPLAYER_RECORD_END_WITH_FULL_DISK = 3;
        // unsupported format
        public static int TPPLAYER_RECORD_UNSUPPORT_FORMAT = 4;
        // io error occured during recording
        public static int TPPLAYER_RECORD_IO_ERROR = 5;
        // unknown error occured during recording
        public static int TPPLAYER_RECORD_ERROR = 6;
    }

    /**
     * These codes are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels. The same applies to RecordError, DownloadStatus, DevState and
     * the other non-final groups.
     */
    public static class PlayError {
        /**
         * the play has been started
         */
        public static int TPPLAYER_PLAY_OK = 0;
        /**
         * media file has been played in full
         */
        public static int TPPLAYER_PLAY_FINISHED = 1;
        /**
         * play connection time out
         */
        public static int TPPLAYER_PLAY_TIME_OUT = 2;
        /**
         * authorization failure
         */
        public static int TPPLAYER_PLAY_AUTH_FAILED = 3;
        /**
         * does not support the audio and video file format, or data is corruptive
         */
        public static int TPPLAYER_PLAY_UNSUPPORT_FORMAT = 4;
        /**
         * too many requests
         */
        public static int TPPLAYER_PLAY_TOO_MANY_REQUESTS = 5;
        /**
         * server service unavailable
         */
        public static int TPPLAYER_PLAY_SERVICE_UNAVAILABLE = 6;
        /**
         * too many player clients
         */
        public static int TPPLAYER_PLAY_TOO_MANY_CLIENT = 7;
        /**
         * insufficient bandwidth
         */
        public static int TPPLAYER_PLAY_INSUFFICIENT_BANDWIDTH = 8;
        /**
         * storage errors
         */
        public static int TPPLAYER_PLAY_STORAGE_ERRORS = 9;
        /**
         * out of range
         */
        public static int TPPLAYER_PLAY_RANGE_EXCEEDED = 10;
        /**
         * Codes 11 to 15 follow on from 10 without a gap, keeping the range 0..30 contiguous. A
         * new code must not reuse any of these numbers.
         */
        public static int TPPLAYER_PLAY_SEARCHVIDEO_STORAGEERROR = 11;
        public static int TPPLAYER_PLAY_DEVICE_OFFLINE = 12;
        public static int TPPLAYER_PLAY_DEVICE_UNBIND = 13;
        public static int TPPLAYER_PLAY_NO_INTERNET_CONNECTION = 14;
        public static int TPPLAYER_PLAY_OVER_TIME_LIMIT = 15;
        /**
         * the system is locked
         */
        public static int TPPLAYER_PLAY_SYSLOCKED = 16;
        /**
         * the channel is invalid
         */
        public static int TPPLAYER_PLAY_INVALID_CHANNEL = 17;
        /**
         * the player does not support the video codec type
         */
        public static int TPPLAYER_PLAY_UNSUPPORT_VIDEO_CODEC_TYPE = 18;
        /**
         * the player parameter is invalid
         */
        public static int TPPLAYER_PLAY_PARAMETER_ERROR = 19;
        /**
         * the request operation is too frequently
         */
        public static int TPPLAYER_PLAY_FREQUENT_REQUEST = 20;
        /**
         * server internal error
         */
        public static int TPPLAYER_PLAY_SERVER_INTERNAL_ERROR = 21;
        /**
         * access to the server is denied
         */
        public static int TPPLAYER_PLAY_SERVER_PERMISSION_DENIED = 22;
        /**
         * the request time out
         */
        public static int TPPLAYER_PLAY_REQUEST_TIMEOUT = 23;
        /**
         * the access to the device is denied
         */
        public static int TPPLAYER_PLAY_DEVICE_PERMISSION_DENIED = 24;
        /**
         * the token is expired
         */
        public static int TPPLAYER_PLAY_TOKEN_EXPIRED = 25;
        /**
         * the device id is not exist
         */
        public static int TPPLAYER_PLAY_DEVICE_ID_NOT_EXIST = 26;
        /**
         * the share is expired
         */
        public static int TPPLAYER_PLAY_SHARE_EXPIRED = 27;
        /**
         * the device is exceptional
         */
        public static int TPPLAYER_PLAY_DEIVCE_EXCEPTION = 28;
        /**
         * media session is unavailable
         */
        public static int TPPLAYER_PLAY_SESSION_UNAVAILABLE = 29;

        /**
         * Unknown error
         */
        public static int TPPLAYER_PLAY_ERROR = 30;
    }

    /**
     * media file formats
     */
    public static class Format {
        /**
         * unknown format
         */
        public static final int TPPLAYER_FORMAT_UNDET = 0;
        /**
         * MpegTs format
         */
        public static final int TPPLAYER_FORMAT_MPEGTS = 1;
        /**
         * MP4 format
         */
        public static final int TPPLAYER_FORMAT_MP4 = 2;
        /**
         * ES format
         */
        public static final int TPPLAYER_FORMAT_ES = 3;
        /**
         * to include backup information
         */
        public static final int TPPLAYER_FORMAT_WITH_BACKUP = 8;
    }

    /**
     * Success is 0 and every failure code is negative, so a result below 0 always means an error
     * here. Unlike most groups in this file, these are final and usable as case labels.
     */
    public static class ErrorCode {
        /**
         * Success
         */
        public static final int IPC_EC_OK = 0;
        /**
         * General error
         */
        public static final int IPC_EC_GENERAL = -1;
        /**
         * Operation timeout*
         */
        public static final int IPC_EC_TIMEOUT = -2;
        /**
         * Network failure*
         */
        public static final int IPC_EC_NET_ERROR = -3;
        /**
         * Unsupported operation*
         */
        public static final int IPC_EC_NOT_IMPLEMENTED = -4;
        /**
         * Unsupported function*
         */
        public static final int IPC_EC_NOT_SUPPORTED = -5;
        /**
         * Device not detected*
         */
        public static final int IPC_EC_DEV_NOT_FOUND = -6;
        /**
         * Permission denied
         */
        public static final int IPC_EC_PERMISSION = -7;
        /**
         * The service rejects your requests
         */
        public static final int IPC_EC_REJECTED = -8;
        /**
         * Task is cancelled
         */
        public static final int IPC_EC_CANCELED = -9;
        /**
         * Invalid answer
         */
        public static final int IPC_EC_RVAL = -10;
        /**
         * Service is busy, try it again*
         */
        public static final int IPC_EC_AGAIN = -11;
        /**
         * The service is stopped*
         */
        public static final int IPC_EC_EXIT = -12;
        /**
         * Invalid certificate file*
         */
        public static final int IPC_EC_CERTIFICATE_INVALID = -13;
        /**
         * Insufficient storage space*
         */
        public static final int IPC_EC_INSUFFICIENT_SPACE = -14;
    }
}
