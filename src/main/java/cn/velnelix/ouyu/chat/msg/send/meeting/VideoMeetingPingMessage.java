/*
 * Sends the ping action for the meeting whose id is given, using only the base fields and
 * meeting_id.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingPingMessage extends VideoMeetingMessage {


    /**
     * meeting_id  string	会议编号   必填字段

     **/

    public String meeting_id;

    public VideoMeetingPingMessage(String meetingId) {
        super("ping");
        this.meeting_id = meetingId;
    }
}
