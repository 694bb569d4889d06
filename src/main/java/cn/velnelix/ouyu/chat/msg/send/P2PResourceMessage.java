/*
 * Base for resource-carrying P2P messages: its only constructor sets push to 1, and each subclass
 * supplies its message type.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public abstract class P2PResourceMessage extends P2PMessage {
    public String msg_resourceuuid;
    public long msg_fileSize;  //上传资源，要求android端提供一个文件的大小(字节）

    public String msg_newresourceuuid;
    public String msg_newresourceuuid2;

    public P2PResourceMessage(int msgType) {
        super(msgType);
        this.push = 1;
    }

}
