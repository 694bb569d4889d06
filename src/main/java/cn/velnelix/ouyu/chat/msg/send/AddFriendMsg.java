/*
 * Builds a type-24 add-contact request addressed to the target user name. The id and adjusted time
 * are captured when the object is created. The Content payload, a remark plus an optional phone
 * list, is serialized to JSON into msg_content.
 */
package cn.velnelix.ouyu.chat.msg.send;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class AddFriendMsg implements Message {
    public int msg_type = 24;

    /**
     * Field initializers run before the constructor body, so each instance gets its own id and
     * timestamp.
     */
    public String msg_id = EMMessageUtil.getUniqueMessageId();

    public String msg_timespan = "" + DateUtil.adjustTime();

    public String user_name;
    public String msg_content;
    public String client_type = ConstCode.Client_Android;
    public String new_download_url;//新版本下载地址，如htpp://xxx.apk

    public AddFriendMsg(String userName, Content content, String newDownloadUrl) {
        this.user_name = userName;
        this.msg_content = Utils.toJson(content);
        this.new_download_url = newDownloadUrl;
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        return user_name;
    }

    public static class Content {
        public Content(String remark) {
            // The one-argument form leaves red_number null.
            this(remark, null);
        }

        public Content(String remark, List<String> phones) {
            this.remark = remark;
            this.red_number = phones;
        }

        public String remark;
        public List<String> red_number;
    }
}
