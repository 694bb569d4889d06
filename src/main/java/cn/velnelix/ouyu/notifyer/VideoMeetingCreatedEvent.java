/*
 * Event named "video_meeting_created" that carries the given VideoMeetingMessage as its payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;

public class VideoMeetingCreatedEvent extends AbstractEvent<VideoMeetingMessage> {
    public VideoMeetingCreatedEvent(VideoMeetingMessage videoMeetingMessage) {
        super("video_meeting_created", videoMeetingMessage);
    }
}
