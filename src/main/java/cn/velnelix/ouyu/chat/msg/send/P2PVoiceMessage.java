/*
 * A voice-message payload for a one-to-one chat, built on P2PResourceMessage. The constructor
 * records the recipient and the recording length, and sets a fixed placeholder text as the
 * content. It also captures the current download URL from UserInfoManager.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class P2PVoiceMessage extends P2PResourceMessage {
    public long duration;
    public String new_download_url;

    public P2PVoiceMessage(String user_name,long duration) {
        super(3);
        this.user_name = user_name;
        this.duration = duration;
        this.msg_content = "语音消息";
        // The URL is read once, when the message is built, so a later change in UserInfoManager
        // does not affect messages that already exist.
        new_download_url = UserInfoManager.getUrlInfo().donwload_url;
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }

    @Override
    public Message convertToDbMessage() {
        // The parent's database conversion runs first, then the voice-specific columns are added:
        // recipient, duration and resource uuid.
        Message message = super.convertToDbMessage();
        message.user_name = user_name;
        message.duration = duration;
        message.msg_resourceuuid = msg_resourceuuid;
        return message;
    }

}
