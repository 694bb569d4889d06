/*
 * Builds a group voice-meeting creation command that wraps a VoiceMeetingMessage and takes its id
 * from that wrapped message.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.send.VoiceMeetingMessage;

// 创建群组语音
public class CreateVoiceMeetingMessage extends CMD {
    public String operator;
    public String chat_group_id;
    public String user_name;

    public VoiceMeetingMessage message;

    public CreateVoiceMeetingMessage(String operator, String[] members,String title) {
        super("request_create_group_audio");
        this.operator = operator;
        // The title fallback happens inside VoiceMeetingMessage, so null or empty titles are
        // allowed here.
        this.message = new VoiceMeetingMessage(members,title);
        this.user_name = operator;
    }


    @Override
    public String getMessageId() {
        // This reads the msg_id field of the wrapped message directly.
        return message.msg_id;
    }
    @Override
    public String getChatRoom() {
        return "10001999";
    }
}
