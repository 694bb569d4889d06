/*
 * Event named "clear_call_notifycation" carrying the given message string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ClearCallNotify extends AbstractEvent<String> {

    public ClearCallNotify(String msg) {
        super("clear_call_notifycation", msg);
    }
}
