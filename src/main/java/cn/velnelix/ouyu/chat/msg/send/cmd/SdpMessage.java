/*
 * Builds a peer-to-peer signalling message that carries a session description tagged as an offer
 * or an answer. The public fields form the outgoing payload, the two static factories pick the
 * tag, and getChatRoom routes the message to the remote peer's id.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.database.entity.SdpData;

public class SdpMessage implements Message {
    public String msg_content = "message_type_sdp";
    public int msg_type = 11;
    public String event_type = "p2p";
    public String error;
    public String callType = "HST_CALL_VIDEO";
    public int offline = 0;

    public SdpData sdp;
    public String remote;
    public String msg_id;
    public String message;

    /**
     * Leaves sdp, remote, msg_id and message null, so getMessageId and getChatRoom return null
     * until those fields are set.
     */
    public SdpMessage() {
    }

    public SdpMessage(String msg, String remote, String type) {
        this.remote = remote;
        // The same SDP text is stored twice: once wrapped with its type in sdp, and once raw in
        // message.
        sdp = new SdpData(msg, type);
        // Each instance gets a fresh id, so an offer and its answer never share one.
        this.msg_id = EMMessageUtil.getUniqueMessageId();
        this.message = msg;
    }

    public static SdpMessage getRequestMessage(String sdp, String remote) {
        return new SdpMessage(sdp, remote, "offer");
    }

    public static SdpMessage getAnswerMessage(String sdp, String remote) {
        return new SdpMessage(sdp, remote, "answer");
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        return remote;
    }
}
