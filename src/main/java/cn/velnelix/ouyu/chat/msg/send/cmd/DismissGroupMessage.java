/*
 * A command asking to dissolve a group chat. It carries the operator, the group id and a blank
 * text message serialised from the operator.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class DismissGroupMessage extends CMD {
    public String operator;
    public String chat_group_id;
    public String message;

    public DismissGroupMessage(String operator, String chat_group_id) {
        super("request_group_dissolution");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.message = Utils.toJson(new P2PTxtMessage(operator, ""));
    }

    @Override
    public String getMessageId() {
        // The embedded JSON is parsed again on each call to recover the id, so repeated calls
        // return the same id.
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
