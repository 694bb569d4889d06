/*
 * Conversation-list row in tb_chat_list, one per peer or group, with equality decided by
 * user_name. Rows come from an incoming Message (fromMessage) or a Group (fromGroup), or are fixed
 * entries for the service account and the file assistant. An existing row takes newer state
 * through the copy overloads, which differ only in the flags they pass down. getDisplayName
 * chooses the shown name and shortens long names.
 */
package cn.velnelix.ouyu.database.entity;

import android.text.TextUtils;

import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_chat_list")
public class ChatList extends IdEntity {
    @DatabaseField
    public String user_name;
    @DatabaseField
    public int status;
    @DatabaseField
    public String at_contacts;
    @DatabaseField
    public String msg_content;
    @DatabaseField
    public int msg_type;
    @DatabaseField
    public int direction;
    @DatabaseField
    public String display_name;// 群名称

    @DatabaseField
    public boolean has_read;
    /**
     * A new row starts with one unread message. Factories that know the row is read set this to 0.
     */
    @DatabaseField
    public int unread_num = 1;
    @DatabaseField
    public int chat_type = 0;// 0 私聊，1群聊
    @DatabaseField
    public int z_index;//置顶 会话置顶
    @DatabaseField
    public boolean isBurnMsg;// 是否是阅后即焚消息

    @DatabaseField
    public long msg_timespan;
    @DatabaseField
    public int status_notice;
    /**
     * Not a database column, so it is lost when the row is reloaded.
     */
    public long groupMemberSize = 0;
    @DatabaseField
    public String self_name;

    public String getDisplayName() {
        // Falls back to user_name when display_name is empty, so user_name must then be non-null.
        // If limiteChar cuts the text at 16 characters, ... is appended; a 20-character name
        // therefore shows its first 16 characters plus ....
        String temp = (TextUtils.isEmpty(display_name) ? user_name : display_name);
        String res = StringUtils.limiteChar(temp, 16);//超过16个字拼接...
        return !temp.equals(res) ? res + "..." : temp;
    }

    /**
     * Shorthand that takes at_contacts from the source and does a full update.
     */
    public ChatList copy(ChatList chatList, boolean isGroup, boolean hasRead) {
        return copy(chatList, isGroup, hasRead, true);
    }

    /**
     * Shorthand with isUpdateUnReadSize false, so all message preview fields are copied.
     */
    public ChatList copy(ChatList chatList, boolean isGroup, boolean hasRead, boolean isUpdateGroupContor) {
        return copy(chatList, isGroup, hasRead, isUpdateGroupContor, false);
    }

    /**
     * With isUpdateUnReadSize true, only has_read is copied, plus unread_num when hasRead is true,
     * and the preview fields stay untouched. Otherwise status, direction, content, type, burn flag
     * and timestamps come from chatList, and for groups the name does too. hasRead controls
     * copying the unread count, not the read flag. Returns this.
     */
    public ChatList copy(ChatList chatList, boolean isGroup, boolean hasRead, boolean isUpdateGroupContor, boolean isUpdateUnReadSize) {
        if (!isUpdateUnReadSize) {
            if (isGroup) {
                this.display_name = chatList.display_name;
            }
            // When isUpdateGroupContor is false, the current at_contacts is kept.
            this.at_contacts = isUpdateGroupContor ? chatList.at_contacts : this.at_contacts;
            this.status = chatList.status;
            this.direction = chatList.direction;
            this.msg_content = chatList.msg_content;
            this.msg_type = chatList.msg_type;
            this.isBurnMsg = chatList.isBurnMsg;
            this.update_time = chatList.update_time;
            this.msg_timespan = chatList.msg_timespan;
        }
        this.has_read = chatList.has_read;
        if (hasRead) this.unread_num = chatList.unread_num;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatList) {
            ChatList chatList = (ChatList) o;
            // Rows match on user_name. Concatenating with an empty string turns a null user_name
            // into text instead of throwing.
            return (user_name + "").equals(chatList.user_name);
        }
        return super.equals(o);
    }

    public static ChatList fromMessage(Message message) {
        // Messages with direction 1 are treated as already read.
        return fromMessage(message, message.direction == 1);
    }

    public static ChatList fromMessage(Message message, boolean isRead) {
        ChatList chatList = new ChatList();
        chatList.user_name = message.user_name;
        // getProperty() must return non-null, because msg_properties_at is read from it directly.
        chatList.at_contacts = message.getProperty().msg_properties_at;
        // isRead forces has_read to true and unread_num to 0. Otherwise the message's own has_read
        // is used and the row counts this one message as unread.
        chatList.has_read = isRead ?true:message.has_read ;
        chatList.unread_num = isRead?0:1;
        chatList.status = message.status;
        chatList.direction = message.direction;
        chatList.msg_content = message.msg_content;
        // display_name is copied only for msg_type 0, or for type 1 together with msg_type 11. In
        // every other case it stays null.
        if ((message.type == 1 && message.msg_type == 11)||message.msg_type == 0) {
            chatList.display_name = message.display_name;
        }
        chatList.msg_type = message.msg_type;
        // The chat kind follows the peer number: a user_name starting with 100009 gives chat_type
        // 1 (group), and any other value gives 0.
        chatList.chat_type = ObjectHelper.requireNotNullString(message.user_name).startsWith("100009")?1:0;
        chatList.z_index = message.z_index;
        chatList.isBurnMsg = message.isBurn();
        // These two lines run after the isRead branch, so msg_type 11 overrides both outcomes.
        chatList.has_read = message.msg_type==11?true: chatList.has_read;//类型11的消息直接标记为已读
        chatList.unread_num = message.msg_type==11?0: chatList.unread_num;//类型11的消息不计未读数
        chatList.update_time = message.update_time;
        chatList.msg_timespan = message.msg_timespan;
        return chatList;
    }

    /**
     * A row built from a group starts read with zero unread and takes getTitle(), which falls back
     * to defaultTitle.
     */
    public static ChatList fromGroup(Group group) {
        ChatList chatList = new ChatList();
        chatList.user_name = group.chat_group_id;
        chatList.display_name = group.getTitle();
        chatList.chat_type = 1;
        chatList.unread_num = 0;
        chatList.has_read = true;
        return chatList;
    }

    /**
     * Fixed row for account 10003, pinned with z_index 100, with nothing unread and update_time
     * explicitly null.
     */
    public static ChatList getSystemMessageChatList(){
        ChatList chatList = new ChatList();
        chatList.user_name = "10003";
        chatList.display_name = "偶语服务号";
        chatList.unread_num = 0;
        chatList.has_read = true;
        chatList.update_time = null;
        chatList.z_index = 100;
        return chatList;
    }
    /**
     * File assistant row under the number the caller supplies: a private chat with msg_type 11 and
     * nothing unread.
     */
    public static ChatList getFileAssistant(String number) {
        ChatList chatList = new ChatList();
        chatList.user_name = number;
        chatList.chat_type = 0;
        chatList.display_name = "偶语文件传输助手";
        chatList.msg_type = 11;
        chatList.has_read = true;
        chatList.unread_num = 0;
        return chatList;
    }
}
