/*
 * Deletes an image message via DeleteMessageRequestor keyed by its user_name; no callback is
 * passed, so nothing reports the outcome.
 */
package cn.velnelix.ouyu.activity.photo;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DeleteMessageRequestor;

public class PhotoBurnPresenter{

    public void deleteImageMessage(Message message){
        //删除消息
        new DeleteMessageRequestor(message.user_name,message).sendReq(null);
    }

}
