/*
 * Event named "receive_ice" that carries the given IceCandidateMsg as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.chat.msg.send.cmd.IceCandidateMsg;

public class ReceiveIceMsgEvent extends AbstractEvent<IceCandidateMsg> {

    public ReceiveIceMsgEvent(IceCandidateMsg iceCandidateMsg) {
        super("receive_ice", iceCandidateMsg);
    }
}
