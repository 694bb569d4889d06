/*
 * Sends a voice meeting's member numbers as a peer-to-peer message of type 11 to a fixed chat
 * room.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.P2PMessage;

public class VoiceMeetingMember extends P2PMessage {


    /**
     * members  字符串数组  会议成员
     **/
    public String[] members;

    public VoiceMeetingMember(String[] members) {
        super(11);
        // The array is stored by reference, so later changes by the caller show up in the payload.
        this.members = members;
    }

    @Override
    public String getChatRoom() {
        return "10001999";
    }
}
