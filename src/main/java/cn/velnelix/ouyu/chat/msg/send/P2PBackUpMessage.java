/*
 * Builds a type-34 resource message for a user, with content all.zip, the given digest in
 * file_sm3, and offline 0.
 */
package cn.velnelix.ouyu.chat.msg.send;

public class P2PBackUpMessage extends P2PResourceMessage {
    public int offline = 0;

    public String file_sm3;//文件摘要64 文件摘要
    public P2PBackUpMessage(String userName, String file_sm3) {
        super(34);
        this.user_name = userName;
        msg_content = "all.zip";//都是文件
        this.file_sm3 = file_sm3;
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }
}
