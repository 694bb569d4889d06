/*
 * A command asking a manager to remove members from a group chat.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class DeleteGroupMemberMessage extends CMD {
    /**
     * This field is public and mutable, and getChatRoom returns its current value.
     */
    public String chatRoom = "10000";

    public String operator;
    public String chat_group_id;
    public String[] members;
    public String message;
    public String user_name;
    public String msg_id;

    public DeleteGroupMemberMessage(String operator, String chat_group_id, String[] members) {
        super("request_manager_delete_group_chat_member");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.members = members;

        // A single blank text message serves two purposes: its JSON becomes `message`, and its id
        // is cached in msg_id for getMessageId.
        P2PTxtMessage message = new P2PTxtMessage(operator, "");
        this.message = Utils.toJson(message);
        this.user_name = operator;
        this.msg_id = message.getMessageId();
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }
    @Override
    public String getChatRoom() {
        return chatRoom;
    }
}
