/*
 * Sends the keep_connect action for a meeting, with an optional msg_content that is passed through
 * unchanged.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingKeepConnectMessage extends VideoMeetingMessage {

    /**
     * meeting_id  string	会议编号   必填字段
     * msg_content String //message_type_const 	非必填字段

     **/

    public String meeting_id;
    public String msg_content;

    public VideoMeetingKeepConnectMessage(String meetingId, String msg_content) {
        super("keep_connect");
        // A null msg_content is stored as given.
        this.msg_content=msg_content;
        this.meeting_id = meetingId;
    }
}
