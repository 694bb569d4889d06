/*
 * A busy reply to an incoming call. It is sent to the caller's chat room and carries the timestamp
 * of the call request being answered.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

// 回复对方：当前通话忙
public class SendAudioBusyMsg extends P2PMessage {

    public int offline = 0;
    private String mChatRoom;
    public SendAudioBusyMsg(String chatRoom,long accept_msg_timespan) {
        // The parent constructor receives the accepted request's timestamp, which ties this reply
        // to that request.
        super(11, accept_msg_timespan);
        mChatRoom = chatRoom;
        msg_content = "call_response_busy";
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
