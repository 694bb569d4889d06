/*
 * Event named "ReceiveFriendReq" that carries the given Contactor as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Contactor;

public class ReceiveFriendReqEvent extends AbstractEvent<Contactor> {
    public ReceiveFriendReqEvent(Contactor contactor) {
        super("ReceiveFriendReq", contactor);
    }
}
