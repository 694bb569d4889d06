/*
 * Event named "call_resuest_resute" whose payload is a new CallRequestStateBeaan built from id and
 * isAsync.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.entity.CallRequestStateBeaan;

public class CallRequestEvent extends AbstractEvent<CallRequestStateBeaan> {

    public CallRequestEvent(int id, boolean isAsync) {
        super("call_resuest_resute", new CallRequestStateBeaan(id, isAsync));
    }


}
