/*
 * Event named "video_meeting_end" whose data is the Integer the caller passes in.
 */
package cn.velnelix.ouyu.notifyer;

public class VideoMeetingEndEvent extends AbstractEvent<Integer> {
    public VideoMeetingEndEvent(Integer integer) {
        super("video_meeting_end", integer);
    }
}
