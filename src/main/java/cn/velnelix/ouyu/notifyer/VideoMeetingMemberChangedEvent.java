/*
 * Event named "video_meeting_member_change" that carries the list of GroupMember entries the
 * caller passes in.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.database.entity.GroupMember;

import java.util.List;

public class VideoMeetingMemberChangedEvent extends AbstractEvent<List<GroupMember>> {

    public VideoMeetingMemberChangedEvent(List<GroupMember> members) {
        super("video_meeting_member_change", members);
    }
}
