/*
 * Event named "on_contactor_updated" that carries the given Contactor as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Contactor;

public class ContactorUpdatedEvent extends AbstractEvent<Contactor> {
    public ContactorUpdatedEvent(Contactor contactor) {
        super("on_contactor_updated", contactor);
    }
}
