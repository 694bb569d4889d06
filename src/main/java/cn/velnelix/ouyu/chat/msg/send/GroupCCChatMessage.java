/*
 * Holds group message data as plain fields only; it has no methods and does not implement Message.
 */
package cn.velnelix.ouyu.chat.msg.send;

/**
 * 副本端@
 */
public class GroupCCChatMessage {
    public String chat_group_id;//群ID
    public String method;//CHAT_GROUP_CC_TYPE
    public String message;//P2P消息
    public long msg_timespan_server;//服务器时间
    private String msg_id;
}
