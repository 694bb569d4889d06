package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;

/**
 * Cancels a message in a group by reusing the text-message shape with the group id as recipient.
 */
public class CMDGroupCancelMessage extends P2PTxtMessage {

    public CMDGroupCancelMessage(String chat_group_id, String msg_id) {
        super(chat_group_id, "cancel");
        // These lines switch the message type to 11, set the target message's id and turn push
        // off.
        this.msg_type = 11;
        this.msg_id = msg_id;
        this.push = 0;
    }

}
