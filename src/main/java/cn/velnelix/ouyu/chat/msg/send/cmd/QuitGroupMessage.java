/*
 * A command for the operator to leave a group chat.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.util.Utils;

public class QuitGroupMessage extends CMD {

    public String operator;
    public String chat_group_id;
    public String message;

    public QuitGroupMessage(String operator, String chat_group_id) {
        super("request_member_quit_group_chat");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        // The JSON of the blank text message from the operator is what getMessageId parses.
        this.message = Utils.toJson(new P2PTxtMessage(operator, ""));
    }

    @Override
    public String getMessageId() {
        // The id is recovered from the stored JSON each time this is called.
        P2PTxtMessage msg = Utils.parseJson(this.message,P2PTxtMessage.class);
        return msg.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10000";
    }
}
