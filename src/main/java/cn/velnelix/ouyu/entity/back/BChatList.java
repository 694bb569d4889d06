/*
 * Mirrors a ChatList row with its two Date fields flattened to epoch milliseconds. fromChatList
 * and toChatList are the two directions of one conversion and copy the same fifteen non-time
 * fields plus both times. A field missed in either method is silently dropped on the round trip.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

public class BChatList {
    public String user_name;
    public String display_name;
    public String msg_content; // 最近的消息内容
    public String self_name;
    public int status;
    /**
     * Defaults to 1, but fromChatList overwrites it. The default only shows when an instance is
     * filled some other way and the value is absent, in which case toChatList passes 1 through.
     */
    public int unread_num = 1;
    public int msg_type;
    /**
     * Defaults to 0, and is overwritten by fromChatList.
     */
    public int chat_type = 0;
    public int direction;

    public int z_index;
    public int status_notice;
    public boolean has_read;
    public boolean isBurnMsg;
    public long create_time = 0;
    public long update_time = 0;

    public int _id;
    public String at_contacts; // 被@人群成员

    /**
     * Null times are stored as 0 instead of throwing, so a ChatList with missing dates can still
     * be converted.
     */
    public static BChatList fromChatList(ChatList chatList) {
        BChatList bChatList = new BChatList();
        bChatList.user_name = chatList.user_name;
        bChatList.display_name = chatList.display_name;
        bChatList.msg_content = chatList.msg_content;
        bChatList.self_name = chatList.self_name;
        bChatList.status = chatList.status;
        bChatList.z_index = chatList.z_index;
        bChatList.status_notice = chatList.status_notice;
        bChatList.has_read = chatList.has_read;
        bChatList.at_contacts = chatList.at_contacts;
        bChatList.unread_num = chatList.unread_num;
        bChatList.msg_type = chatList.msg_type;
        bChatList.direction = chatList.direction;
        bChatList.chat_type = chatList.chat_type;
        bChatList.isBurnMsg = chatList.isBurnMsg;
        bChatList._id = chatList._id;
        bChatList.create_time = chatList.create_time == null ? 0 : chatList.create_time.getTime();
        bChatList.update_time = chatList.update_time == null ? 0 : chatList.update_time.getTime();
        return bChatList;
    }

    /**
     * Times of 0 or below come back as the value from DateUtil.adjustTime(). So a row exported
     * with a null create_time returns with a filled-in time, not null.
     */
    public ChatList toChatList() {
        ChatList chatList = new ChatList();
        chatList.user_name = user_name;
        chatList.display_name = display_name;
        chatList.msg_content = msg_content;
        chatList.self_name = self_name;
        chatList.status = status;
        chatList.z_index = z_index;
        chatList.status_notice = status_notice;
        chatList.has_read = has_read;
        chatList.at_contacts = at_contacts;
        chatList.unread_num = unread_num;
        chatList.msg_type = msg_type;
        chatList.direction = direction;
        chatList.chat_type = chat_type;
        chatList.isBurnMsg = isBurnMsg;
        chatList._id = _id;
        chatList.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        chatList.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return chatList;
    }
}
