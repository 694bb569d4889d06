/*
 * Builds a type-10 resource message whose user name is the given chat room and whose content is
 * the given text.
 */
package cn.velnelix.ouyu.chat.msg.send;

public class P2PFileMessage extends P2PResourceMessage {

    public P2PFileMessage(String chatRoom, String content) {
        super(10);
        this.user_name = chatRoom;
        this.msg_content = content;
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }
}
