package cn.velnelix.ouyu.chat.msg.send.meeting;

import cn.velnelix.ouyu.util.DateUtil;

import java.util.List;

public class VideoMeetingInviateMessage extends VideoMeetingMessage {


    /**
     * meeting_id  string	会议编号   必填字段
     * members  JSONArray	非必传  会议成员
     * meeting_time long   开始时间 非必填字段  毫秒时间戳
     **/


    public String meeting_id;
    public List<String> members;
    public long meeting_time;

    /**
     * Uses the request_add_members action. meeting_time is stamped when the message is built, not
     * taken from the caller.
     */
    public VideoMeetingInviateMessage(String meeting_id, List<String> members) {
        super("request_add_members");
        this.members = members;
        this.meeting_id = meeting_id;
        meeting_time = DateUtil.adjustTime();
    }
}
