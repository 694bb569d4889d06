/*
 * Builds a type-33 message with the given content, addressed to UserInfoManager.getNumber(), with
 * offline 0.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class BackupRecoverCMDMessage extends P2PMessage {

    public int offline = 0;
    public BackupRecoverCMDMessage(String content) {
        super(33);
        msg_content = content;
    }

    @Override
    public String getChatRoom(){
        return UserInfoManager.getNumber();
    }
}
