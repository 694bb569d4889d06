/*
 * Base for every video meeting message. Field initializers give each instance a new id, the
 * current adjusted time, the current user's number as operator, the client type and a fixed event
 * name. Subclasses pass only the action and add their own fields, and all of them go to the one
 * chat room returned by getChatRoom.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

import cn.velnelix.ouyu.chat.msg.EMMessageUtil;
import cn.velnelix.ouyu.chat.msg.Message;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;

public class VideoMeetingMessage implements Message {
    /**
     * Initializers run before the constructor body, so subclasses already see msg_id, msg_timespan
     * and operator filled when their constructors run.
     */
    public String msg_id = EMMessageUtil.getUniqueMessageId();
    public int msg_type = 28;

    public String request_id;//status  和 quite 必传

    public long msg_timespan = DateUtil.adjustTime();
    public String event = "video_meeting";
    /**
     * Read once per instance, so a message built before a login change keeps the old number.
     */
    public String operator = UserInfoManager.getNumber();
    public String action;
    public String client_type = ConstCode.Client_Android; //客户端类型
    public int offline = 0;//是否将消息存储为离线数据 0: 是, 非0: 否


    public VideoMeetingMessage(String action) {
        // action is the only field set by the constructor, and each subclass passes a fixed value
        // except the online response, which takes it from its caller.
        this.action = action;
    }

    @Override
    public String getMessageId() {
        return msg_id;
    }

    @Override
    public String getChatRoom() {
        // This single room is shared by every subclass, since none of them overrides it.
        return "10001024";
    }
}
