/*
 * Event named "receive_call" that wraps the incoming WebRtcCallMsg as its data.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.chat.msg.send.cmd.WebRtcCallMsg;

public class WebRtcCallMsgEvent extends AbstractEvent<WebRtcCallMsg> {
    public WebRtcCallMsgEvent(WebRtcCallMsg webRtcCallMsg) {
        super("receive_call", webRtcCallMsg);
    }
}
