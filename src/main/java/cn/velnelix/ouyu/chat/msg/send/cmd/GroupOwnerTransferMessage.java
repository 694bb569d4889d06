/*
 * A command asking to transfer group ownership to new_owner.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class GroupOwnerTransferMessage extends CMD {
    public String operator;
    public String chat_group_id;
    public String new_owner;
    public String message;

    public GroupOwnerTransferMessage(String operator, String chat_group_id, String new_owner) {
        super("request_group_owner_transfer");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.new_owner = new_owner;
        // The JSON of the blank text message from the operator is what getMessageId later parses.
        this.message = Utils.toJson(new P2PTxtMessage(operator, ""));
    }

    @Override
    public String getMessageId() {
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        // The id is recovered from the JSON on each call and is not cached.
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
