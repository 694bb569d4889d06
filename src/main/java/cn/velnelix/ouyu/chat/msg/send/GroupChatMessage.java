/*
 * Wraps a P2P message for group delivery. fromP2PMessage serializes the whole message to JSON,
 * reuses its id and takes the group id from its user_name. The private constructor leaves that
 * factory as the only way to build one.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.Utils;

/**
 * 群聊天
 */
public class GroupChatMessage extends GroupMessage {

    private String msg_id;

    public String message;//序列化后的P2P消息

    private GroupChatMessage() {
        method = "request_group_chat_message";
        operator = UserInfoManager.getNumberWithArea();
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    public static GroupChatMessage fromP2PMessage(P2PMessage msg) {
        GroupChatMessage message = new GroupChatMessage();
        message.msg_id = msg.getMessageId();
        message.message = Utils.toJson(msg);
        message.chat_group_id = msg.user_name;
        return message;
    }
}
