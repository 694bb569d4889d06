/*
 * Event named "receive_sdp" that carries the given SdpMessage as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.chat.msg.send.cmd.SdpMessage;

public class ReceiveSdpMsgEvent extends AbstractEvent<SdpMessage> {

    public ReceiveSdpMsgEvent(SdpMessage sdpMessage) {
        super("receive_sdp",sdpMessage);
    }
}
