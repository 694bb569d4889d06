/*
 * Accepts an incoming call. It is addressed to the caller's chat room and carries the timestamp of
 * the call request it answers.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class SendAudioOkMsg extends P2PMessage {

    public int offline = 0;
    private String mChatRoom;
    public SendAudioOkMsg(String chatRoom,long accept_msg_timespan) {
        // Passing the request's timestamp to the parent links this acceptance to that request.
        super(11, accept_msg_timespan);
        mChatRoom = chatRoom;
        msg_content = "call_response_ok";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
