/*
 * Event named "res_download_decode_success" that carries the given Message as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.Message;

public class ResDownload$DecodeSuccessEvent extends AbstractEvent<Message> {
    public ResDownload$DecodeSuccessEvent(Message message) {
        super("res_download_decode_success", message);
    }
}
