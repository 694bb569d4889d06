/*
 * Builds a type-27 get_contacts request for chat room 10004. The action defaults to all, and
 * contact_file_md5 starts empty.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class GetContactorMsg extends P2PMessage {
    public String method = "get_contacts";
    public String action = "all";
    public String contact_file_md5 = "";
    public GetContactorMsg() {
        this("all");
    }
    public GetContactorMsg(String type) {
        super(27);
        action = type;
        contact_file_md5 = "";
    }

    @Override
    public String getChatRoom() {
        return "10004";
    }
}
