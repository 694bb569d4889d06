/*
 * Builds a type-0 text message for a chat room, with push set to 1 only for non-empty content.
 * Otherwise push stays as P2PMessage left it.
 */
package cn.velnelix.ouyu.chat.msg.send;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.database.entity.Message;

public class P2PTxtMessage extends P2PMessage {

    public P2PTxtMessage(String chatRoom, String content) {
        super(0);
        this.user_name = chatRoom;
        this.msg_content = content;
        if (!TextUtils.isEmpty(content)) {
            this.push = 1;
        }
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }

    @Override
    public Message convertToDbMessage() {
        // Adds the user name, content and msg_properties to the base record built by P2PMessage.
        Message message = super.convertToDbMessage();
        message.user_name = this.user_name;
        message.msg_content = this.msg_content;
        message.setProperty(msg_properties);
        return message;
    }
}
