/*
 * Event named "account_event" carrying the given account string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class AccountEvent extends AbstractEvent<String> {
    public AccountEvent(String account) {
        super("account_event",account);
    }
}
