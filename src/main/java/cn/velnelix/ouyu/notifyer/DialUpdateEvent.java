/*
 * Event whose name is supplied by the caller as type, carrying the given CallHistory.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.CallHistory;

public class DialUpdateEvent extends AbstractEvent<CallHistory> {

    public DialUpdateEvent(String type, CallHistory callHistory) {
        super(type, callHistory);
    }
}
