/*
 * A command asking for a group chat's information.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class GetGroupInfoMessage extends CMD {
    public String operator;
    public String chat_group_id;
    public String message;

    public GetGroupInfoMessage(String operator, String chat_group_id) {
        super("request_group_chat_info");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.message = Utils.toJson(new P2PTxtMessage(operator, ""));
    }

    @Override
    public String getMessageId() {
        // Each call parses the embedded message to read its id.
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
