/*
 * Base for group messages, reporting chat room 10000 unless overridden;
 * P2PDeliveredMessage.injectParam reads that room as a group receipt.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.Message;

/**
 * 群消息
 */
public abstract class GroupMessage implements Message {
    public String chat_group_id;//群ID
    public String operator;//操作者
    public String method;

    @Override
    public String getChatRoom() {
        return "10000";
    }
}
