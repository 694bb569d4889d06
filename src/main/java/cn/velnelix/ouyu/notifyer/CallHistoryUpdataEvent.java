/*
 * Event named "updata_call_history_dia" that carries the given CallHistory record as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.CallHistory;

public class CallHistoryUpdataEvent extends AbstractEvent<CallHistory> {

    public CallHistoryUpdataEvent(CallHistory callHistory) {
        super("updata_call_history_dia", callHistory);
    }
}
