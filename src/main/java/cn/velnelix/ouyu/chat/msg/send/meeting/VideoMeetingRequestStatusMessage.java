/*
 * Asks for a meeting's status, and the meeting id also fills request_id as the base class requires
 * for status.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingRequestStatusMessage extends VideoMeetingMessage {


    /**
     * meeting_id  string	会议编号   必填字段

     **/

    public String meeting_id;

    public VideoMeetingRequestStatusMessage(String meetingId) {
        super("request_status");
        this.meeting_id = meetingId;
        // Runs after meeting_id is set, so request_id receives the same value, or null if none was
        // given.
        this.request_id = meeting_id;
    }
}
