/*
 * Event named "delete_sip_contactor" carrying the refreshList flag, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class DeleteSipContactorEvent extends AbstractEvent<Boolean> {
    public DeleteSipContactorEvent(boolean refreshList){
        super("delete_sip_contactor",refreshList);
    }
}
