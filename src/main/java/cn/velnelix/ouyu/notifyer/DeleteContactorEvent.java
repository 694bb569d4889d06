/*
 * Event named "DeleteContactor" that carries the given Contactor as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Contactor;

public class DeleteContactorEvent extends AbstractEvent<Contactor> {
    public DeleteContactorEvent(Contactor contactor) {
        super("DeleteContactor",contactor);
    }
}
