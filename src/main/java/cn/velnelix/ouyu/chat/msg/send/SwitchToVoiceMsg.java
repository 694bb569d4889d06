/*
 * A one-to-one control message asking the peer in the given chat room to switch the call to audio.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

// 请求切换到语音通话
public class SwitchToVoiceMsg extends P2PMessage{
    private String mChatRoom;
    /**
     * The offline flag is serialised with the message.
     */
    public int offline = 0;
    public SwitchToVoiceMsg(String chatRoom) {
        super(11);
        mChatRoom = chatRoom;
        msg_content = "switchaudio_request";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
