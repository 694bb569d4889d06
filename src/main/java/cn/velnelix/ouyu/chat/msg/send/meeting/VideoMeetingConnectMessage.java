/*
 * Asks to join an existing video meeting by sending the request_connect action with the meeting's
 * id.
 */
package cn.velnelix.ouyu.chat.msg.send.meeting;

public class VideoMeetingConnectMessage extends VideoMeetingMessage {
    public String meeting_id;

    public VideoMeetingConnectMessage(String meetingId) {
        super("request_connect");
        this.meeting_id = meetingId;
    }

}
