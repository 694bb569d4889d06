/*
 * Answers an online check for a meeting. Unlike its siblings, it takes the action string from the
 * caller and adds the meeting id.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingResponseOnlineMessage extends VideoMeetingMessage {


    /**
     * meeting_id  string	会议编号   必填字段
     **/


    public String meeting_id;

    public VideoMeetingResponseOnlineMessage(String action, String meeting_id) {
        super(action);
        this.meeting_id = meeting_id;
    }
}
