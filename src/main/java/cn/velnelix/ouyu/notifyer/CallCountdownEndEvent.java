/*
 * Event named "call_countdown_end" whose payload is always the empty string.
 */
package cn.velnelix.ouyu.notifyer;

public class CallCountdownEndEvent extends AbstractEvent<String> {
    public CallCountdownEndEvent() {
        super("call_countdown_end","");
    }
}
