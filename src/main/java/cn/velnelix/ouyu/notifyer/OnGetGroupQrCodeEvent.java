/*
 * Event named "on_get_group_qrcode" that carries the given Group as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Group;

public class OnGetGroupQrCodeEvent extends AbstractEvent<Group> {
    public OnGetGroupQrCodeEvent(Group group) {
        super("on_get_group_qrcode",group);
    }

}
