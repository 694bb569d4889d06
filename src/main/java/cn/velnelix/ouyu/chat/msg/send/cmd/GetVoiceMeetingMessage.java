/*
 * A command asking for a group's voice-meeting information.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;

// 获取群组语音信息
public class GetVoiceMeetingMessage extends CMD {
    public String operator;
    public String chat_group_id;

    /**
     * This is kept as an object rather than a JSON string, and getMessageId delegates to it
     * directly.
     */
    public Message cMessage;
    public GetVoiceMeetingMessage(String operator, String chat_group_id) {
        super("request_get_group_audio_info");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        cMessage = new P2PTxtMessage(operator,"");
    }


    @Override
    public String getMessageId() {
        return cMessage.getMessageId();
    }
    @Override
    public String getChatRoom() {
        return "10001999";
    }
}
