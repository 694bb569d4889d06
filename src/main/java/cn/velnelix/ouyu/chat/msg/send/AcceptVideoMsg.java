/*
 * Builds a type-11 message with content switchvideo_confirm, addressed to the chat room given at
 * construction, with offline 0.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class AcceptVideoMsg extends P2PMessage {
    public int offline = 0;
    private String mChatRoom;

    public AcceptVideoMsg(String chatRoom) {
        super(11);
        this.mChatRoom = chatRoom;
        msg_content = "switchvideo_confirm";
    }
    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
