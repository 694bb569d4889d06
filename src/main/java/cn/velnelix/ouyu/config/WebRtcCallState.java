/*
 * Eight string tags, each a lowercase value starting with webrtc_, for telling webrtc message
 * types apart.
 */
package cn.velnelix.ouyu.config;

/**
 * webrtc消息发送的业务区分
 */
public class WebRtcCallState {
    public static final String WEBRTC_ICE = "webrtc_ice";
    /**
     * The field name says DEAIL but the value is webrtc_call, so match on the value.
     */
    public static final String WEBRTC_DEAIL = "webrtc_call";
    public static final String WEBRTC_ANSWER = "webrtc_answer";
    public static final String WEBRTC_CALL_CONNECTION = "webrtc_call_connection";
    public static final String WEBRTC_CALL_DISCONNECTION = "webrtc_call_disconnection";
    public static final String WEBRTC_CALL_CONNECTION_ERROR = "webrtc_call_connection_error";
    public static final String WEBRTC_END = "webrtc_end";
    public static final String WEBRTC_BUSY = "webrtc_busy";


}
