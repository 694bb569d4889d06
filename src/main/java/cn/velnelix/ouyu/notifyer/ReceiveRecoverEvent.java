/*
 * Event named "recover_data" that carries the given RecoverMessage as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.RecoverMessage;

public class ReceiveRecoverEvent extends AbstractEvent<RecoverMessage> {

    public ReceiveRecoverEvent(RecoverMessage rcMsg) {
        super("recover_data", rcMsg);
    }
}
