/*
 * Fallback shape for a legacy chat message's JSON, which the chat import tries when parsing as
 * Message gives null. The public fields receive the parsed values. toMessage then builds a Message
 * from "{}" and copies only msg_type, duration, msg_content, msg_id and msg_timespan, so
 * display_name, status, file details and the other fields are dropped.
 */
package cn.velnelix.ouyu.database.upgrade;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.MessageProperty;
import cn.velnelix.ouyu.util.Utils;

import java.util.Date;

public class RectifyMessage {
    public String msg_id;
    public String user_name;
    public String msg_content;
    public int msg_type;
    public int direction;
    public int status;
    public int burn_status;  //是否阅后即焚
    public Date burn_time;
    public long msg_timespan;
    public long duration;    //语音秒长
    public String file_name;// 文件名称
    public String new_download_url;
    public String msg_resourceuuid;
    public long msg_fileSize;//文件大小
    public boolean has_read = true;
    public String msg_rich_title;
    public int file_status;
    /**
     * Read as a raw string; toMessage ignores it and attaches a new MessageProperty instead.
     */
    String property;
    public int z_index = 0;
    public String extra1;
    public String display_name;
    public int type;
    public Message toMessage(){
        Message message = Utils.parseJson("{}",Message.class);
        message.msg_type = msg_type;
        message.duration = duration;
        message.msg_content = msg_content;
        message.msg_id = msg_id;
        message.msg_timespan = msg_timespan;
        message.setProperty(new MessageProperty());
        return message;
    }
}
