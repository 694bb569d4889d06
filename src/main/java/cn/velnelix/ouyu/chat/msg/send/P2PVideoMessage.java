/*
 * Builds a type-4 resource message for a chat room, using the file name from the path as content
 * and the MP4 duration as duration.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

public class P2PVideoMessage extends P2PResourceMessage {
    public long duration;

    public P2PVideoMessage(String chatRoom, String path) {
        super(4);
        this.user_name = chatRoom;
        this.msg_content = OuYuResourceUtil.getFileNameByNoEncSubfix(path);
        String absolutPath = FileUtil.isFileExists(path) ? path : OuYuResourceUtil.getDecodePath(path);//原文件不存在时取解密后的路径
        // The duration is read in the constructor, so creating the message touches the file
        // system.
        this.duration = FileUtil.getMp4Duration(absolutPath);
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }
}
