/*
 * Event named "CallEnd" that carries the given CallHistory as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.CallHistory;

public class EndCallEvent extends AbstractEvent<CallHistory>{

    public EndCallEvent(CallHistory callHistory) {
        super("CallEnd", callHistory);
    }


}
