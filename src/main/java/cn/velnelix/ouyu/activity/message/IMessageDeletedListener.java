/*
 * Callback a presenter invokes once a message has been deleted.
 */
package cn.velnelix.ouyu.activity.message;

import cn.velnelix.ouyu.database.entity.Message;

public interface IMessageDeletedListener {
    //消息删除回调
    void onMessageDeleted(Message message);
}
