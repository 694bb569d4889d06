/*
 * Leaves a video meeting, and the meeting id also fills request_id as the base class requires for
 * quit.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingQuitMessage extends VideoMeetingMessage {


    /**
     * meeting_id  string	会议编号   必填字段

     **/

    public String meeting_id;

    public VideoMeetingQuitMessage(String meetingId) {
        super("quit");
        this.meeting_id = meetingId;
        // Copies meeting_id after it is assigned, so both fields hold the same id.
        this.request_id = meeting_id;
    }
}
