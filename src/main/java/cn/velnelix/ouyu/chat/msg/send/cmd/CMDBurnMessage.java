package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

/**
 * A one-to-one "burn" command aimed at an earlier message in the chat with user_name.
 */
public class CMDBurnMessage extends P2PMessage {

    public CMDBurnMessage(String user_name,String msg_id) {
        super(11);
        this.user_name = user_name;
        // The id generated by the parent is replaced with the target message's id.
        this.msg_id = msg_id;
        this.msg_content = "burn";
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }
}
