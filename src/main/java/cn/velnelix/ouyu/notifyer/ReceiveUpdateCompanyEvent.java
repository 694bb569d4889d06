/*
 * Event named "recrive_update_company" carrying the given info string as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class ReceiveUpdateCompanyEvent extends AbstractEvent<String> {
    public ReceiveUpdateCompanyEvent(String info) {
        super("recrive_update_company", info);
    }
}
