/*
 * Builds a push-enabled call request to another user.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

// 请求是否可以和某人通话
public class SendAudioConfirmMsg extends P2PMessage {
    private String mChatRoom;
    /**
     * This constructor reuses a message id supplied by the caller instead of generating one, so a
     * resent request keeps the same id.
     */
    public SendAudioConfirmMsg(String chatRoom,String msg_id) {
        super(11,msg_id);
        mChatRoom = chatRoom;
        msg_content = "call_request";
        // push = 1 is set in both constructors.
        push = 1;
    }

    /**
     * This constructor lets the parent generate the message id.
     */
    public SendAudioConfirmMsg(String chatRoom) {
        super(11);
        mChatRoom = chatRoom;
        msg_content = "call_request";
        push = 1;
    }

    @Override
    public String getChatRoom() {
        return mChatRoom;
    }

}
