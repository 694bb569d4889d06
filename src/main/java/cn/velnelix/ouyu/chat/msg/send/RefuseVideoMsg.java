/*
 * A one-to-one control message that rejects a request to switch to video, addressed to the chat
 * room given to the constructor.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class RefuseVideoMsg extends P2PMessage {
    private String mChatRoom;
    public int offline;

    public RefuseVideoMsg(String chatRoom) {
        super(11);
        // The offline flag is serialised with the message.
        offline = 0;
        mChatRoom = chatRoom;
        msg_content =   "switchvideo_reject";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
