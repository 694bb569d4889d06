/*
 * Event named by the caller, carrying the enableLoopbackMode flag as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class RestartAppEvent extends AbstractEvent<Boolean> {

    public RestartAppEvent(String eventName, boolean enableLoopbackMode) {
        super(eventName, enableLoopbackMode);
    }
}
