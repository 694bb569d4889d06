/*
 * Builds a type-1 resource message for a chat room; its content is the file name OuYuResourceUtil
 * derives from the given path.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.util.OuYuResourceUtil;

public class P2PImageMessage extends P2PResourceMessage {

    public P2PImageMessage(String chatRoom, String path) {
        super(1);
        this.user_name = chatRoom;
        this.msg_content = OuYuResourceUtil.getFileNameByNoEncSubfix(path);
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }
}
