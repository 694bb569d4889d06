/*
 * A one-to-one control message asking the peer in the given chat room to switch the call to video.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

// 请求切换到视频通话
public class SwitchToVideoMsg extends P2PMessage {
    private String mChatRoom;
    /**
     * The offline flag is serialised with the message.
     */
    public int offline = 0;
    public SwitchToVideoMsg(String chatRoom) {
        super(11);
        mChatRoom = chatRoom;
        msg_content = "switchvideo_request";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
