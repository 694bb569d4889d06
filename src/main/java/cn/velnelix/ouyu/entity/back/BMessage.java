/*
 * Mirrors a Message record, including file, download, burn and read fields, with its two Date
 * fields flattened to epoch milliseconds. fromMessage and toMessage are the two directions of one
 * conversion and list the same nineteen non-time fields plus both times. A field added to Message
 * must be added to both methods, or it is lost on the round trip.
 */
package cn.velnelix.ouyu.entity.back;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.DateUtil;

import java.util.Date;

public class BMessage {
    public int msg_type;
    public int direction;
    public String file_name;
    public String msg_content;
    public String user_name;
    public String display_name;
    public String msg_id;
    public String property;
    public int status;
    public int file_status;
    public String new_download_url;
    public String msg_resourceuuid;
    public long msg_fileSize;
    /**
     * Kept as a raw long and copied unchanged both ways. It is not part of the null-to-0 handling
     * that applies to create_time and update_time.
     */
    public long msg_timespan;
    public long duration;
    public int type;
    /**
     * Defaults to true, unlike the false defaults in BCall and BContactor. fromMessage always
     * overwrites it, so the default only holds when an instance is filled some other way.
     */
    public boolean has_read = true;       // 消息已读标记
    public int burn_status;          // 阅后即焚消息状态
    public String extra1;           // 备注说明信息
    public long create_time = 0;
    public long update_time = 0;

    public int _id;

    /**
     * Each field is copied as is. Only the two Date fields are converted, with null becoming 0.
     */
    public static BMessage fromMessage(Message message) {
        BMessage bMessage = new BMessage();
        bMessage.msg_type = message.msg_type;
        bMessage.msg_content = message.msg_content;
        bMessage.user_name = message.user_name;
        bMessage.display_name = message.display_name;
        bMessage.msg_id = message.msg_id;
        bMessage.property = message.property;
        bMessage.status = message.status;
        bMessage.file_status = message.file_status;
        bMessage.direction = message.direction;
        bMessage.msg_timespan = message.msg_timespan;
        bMessage.new_download_url = message.new_download_url;
        bMessage.msg_resourceuuid = message.msg_resourceuuid;
        bMessage.file_name = message.file_name;
        bMessage.msg_fileSize = message.msg_fileSize;
        bMessage.duration = message.duration;
        bMessage.type = message.type;
        bMessage.has_read = message.has_read;
        bMessage.burn_status = message.burn_status;
        bMessage.extra1 = message.extra1;
        bMessage._id = message._id;
        bMessage.create_time = message.create_time == null ? 0 : message.create_time.getTime();
        bMessage.update_time = message.update_time == null ? 0 : message.update_time.getTime();
        return bMessage;
    }

    /**
     * Builds a new Message from the stored fields. A create_time or update_time of 0 or below
     * becomes the value from DateUtil.adjustTime(), so a message exported with missing dates comes
     * back with filled-in times rather than null.
     */
    public Message toMessage() {
        Message message = new Message();
        message.msg_type = msg_type;
        message.msg_content = msg_content;
        message.user_name = user_name;
        message.display_name = display_name;
        message.msg_id = msg_id;
        message.property = property;
        message.status = status;
        message.file_status = file_status;
        message.direction = direction;
        message.msg_timespan = msg_timespan;
        message.new_download_url = new_download_url;
        message.msg_resourceuuid = msg_resourceuuid;
        message.file_name = file_name;
        message.msg_fileSize = msg_fileSize;
        message.duration = duration;
        message.type = type;
        message.has_read = has_read;
        message.burn_status = burn_status;
        message.extra1 = extra1;
        message._id = _id;
        message.create_time = new Date(create_time <= 0 ? DateUtil.adjustTime() : create_time);
        message.update_time = new Date(update_time <= 0 ? DateUtil.adjustTime() : update_time);
        return message;
    }

}
