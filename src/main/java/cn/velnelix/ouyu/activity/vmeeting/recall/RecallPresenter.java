/*
 * Presenter for re-calling a meeting. Besides the inherited create flow, it can request a
 * meeting's status.
 */
package cn.velnelix.ouyu.activity.vmeeting.recall;

import cn.velnelix.ouyu.activity.vmeeting.prepare.PreparePresenter;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingRequestStatusMessage;
import cn.velnelix.ouyu.database.entity.VideoMeetingMessage;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

class RecallPresenter extends PreparePresenter {

    /**
     * The request carries the value returned by getConferenceIdWithoutPrefix, not meetingId
     * itself, and is sent through the same SendMessageTask path as meeting creation.
     */
    protected void loadMeetingInfo(String meetingId) {
        VideoMeetingRequestStatusMessage videoMeetingRequestStatusMessage = new VideoMeetingRequestStatusMessage(VideoMeetingMessage.getConferenceIdWithoutPrefix(meetingId));
        SendMessageTask.send(videoMeetingRequestStatusMessage, 11);
    }
}
