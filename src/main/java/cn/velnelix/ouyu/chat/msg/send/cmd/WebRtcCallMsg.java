/*
 * Wraps a WebRtcBean as a JSON string in a peer-to-peer call message to the remote user. The
 * caller supplies the id, and the message is timestamped when it is built.
 */
package cn.velnelix.ouyu.chat.msg.send.cmd;

import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.database.entity.WebRtcBean;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.Utils;

public class WebRtcCallMsg implements Message {
    public String event_type = "p2p";
    public String msg_content = "message_type_call";
    public int msg_type = 11;
    public String remote;
    /**
     * The empty default applies only until the constructor overwrites it with the bean's JSON.
     */
    public String message = "";
    public String msg_id;
    public long msg_timespan;
    public int offline = 0;

    public WebRtcCallMsg(String remote, WebRtcBean webRtcBean, String msg_id) {
        this.remote = remote;
        this.message = Utils.toJson(webRtcBean);
        // No id is generated here, so getMessageId returns exactly what the caller passed, null
        // included.
        this.msg_id = msg_id;
        // The timestamp comes from DateUtil.adjustTime at construction time, not at send time.
        msg_timespan = DateUtil.adjustTime();
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    public String getMsgType(){
        // Returns the serialized call bean, which is the message body.
        return message;
    }

    @Override
    public String getChatRoom() {
        return remote;
    }
}
