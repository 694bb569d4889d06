/*
 * Event named "screen_change_state" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ScreenStateChangeEvent extends AbstractEvent<String> {
    public ScreenStateChangeEvent(String msg) {
        super("screen_change_state", msg);
    }
}
