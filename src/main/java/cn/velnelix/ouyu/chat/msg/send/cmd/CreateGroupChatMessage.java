/*
 * A command asking to create a group chat with the given members.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class CreateGroupChatMessage extends CMD {
    public String operator;
    public String chat_group_id;
    public String[] members;
    public String message;
    public String user_name;
    public String msg_id;

    /**
     * This field is public and mutable, and getChatRoom returns whatever value it currently holds.
     */
    public String chatRoom = "10000";

    public CreateGroupChatMessage(String operator,String[] members) {
        super("request_owner_create_group_chat");
        this.operator = operator;
        this.members = members;
        // The same P2PTxtMessage instance is serialised and used to supply msg_id, so the stored
        // id matches the id inside the JSON without parsing it again.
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
