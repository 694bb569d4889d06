/*
 * Event named "video_meeting_status" whose data is the VideoMeetingMessage supplied by the caller.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;

public class VideoMeetingStatusEvent extends AbstractEvent<VideoMeetingMessage> {

    public VideoMeetingStatusEvent(VideoMeetingMessage videoMeetingMessage) {
        super("video_meeting_status", videoMeetingMessage);
    }
}
