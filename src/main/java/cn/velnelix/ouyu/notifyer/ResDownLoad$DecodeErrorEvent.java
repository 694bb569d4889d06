/*
 * Event named "res_download_error" that carries the given Message as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class ResDownLoad$DecodeErrorEvent extends AbstractEvent<Message> {
    public ResDownLoad$DecodeErrorEvent(Message message) {
        super("res_download_error", message);
    }
}
