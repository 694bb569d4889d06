/*
 * Event named "on_finish_password_check" carrying the given string value as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class FinishPasswordCheckEvent extends AbstractEvent<String> {

    public FinishPasswordCheckEvent(String val) {
        super("on_finish_password_check", val);
    }
}
