/*
 * A group-chat command that adds members. Which method name it carries depends on whether the
 * operator is the group owner. A blank text message from the operator is serialised into
 * `message`, and that embedded message supplies the command's id.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class AddGroupMemberMessage extends CMD{

    public String operator;
    public String chat_group_id;
    public String[] members;
    public String message;

    public AddGroupMemberMessage(String operator, String chat_group_id, String[] members,boolean isBoss){
        // isBoss selects the owner variant of the method name; otherwise the member variant is
        // used.
        super(isBoss  ? "request_owner_add_group_chat_member" :"request_member_add_group_chat_member");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.members = members;
        this.message = Utils.toJson(new P2PTxtMessage(operator,""));
    }

    @Override
    public String getMessageId() {
        // The stored JSON is parsed again on every call. This depends on Utils.toJson and
        // parseJson carrying the id through.
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
