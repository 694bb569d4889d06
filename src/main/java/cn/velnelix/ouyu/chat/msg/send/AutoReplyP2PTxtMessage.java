/*
 * Builds a type-17 auto-reply text for a user, with push set to 1 only when the content is
 * non-empty. Its database record adds the user name, content and msg_properties to the record
 * P2PMessage produces.
 */
package cn.velnelix.ouyu.chat.msg.send;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.database.entity.Message;

public class AutoReplyP2PTxtMessage extends P2PMessage {

    public AutoReplyP2PTxtMessage(String userName, String content) {
        super(17);
        this.user_name = userName;
        this.msg_content = content;
        if (!TextUtils.isEmpty(content)) {//有内容的自动回复做push
            this.push = 1;
        }
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }

    @Override
    public Message convertToDbMessage() {
        Message message = super.convertToDbMessage();
        message.user_name = this.user_name;
        message.msg_content = this.msg_content;
        message.setProperty(msg_properties);
        return message;
    }
}
