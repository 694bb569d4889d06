/*
 * Builds a type-11 message with content switchaudio_confirm, addressed to the chat room given at
 * construction, with offline 0.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class AcceptAudioMsg extends P2PMessage {
    private String mChatRoom;

    public int offline = 0;

    public AcceptAudioMsg(String chatRoom) {
        super(11);
        this.mChatRoom = chatRoom;
        msg_content = "switchaudio_confirm";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
