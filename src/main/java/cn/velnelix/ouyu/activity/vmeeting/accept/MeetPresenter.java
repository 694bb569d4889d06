/*
 * Sends a video meeting invitation whose recipient list starts with the current user's number,
 * followed by each chosen contact's user_name, and hands the message to SendMessageTask.
 */
package cn.velnelix.ouyu.activity.vmeeting.accept;

import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingInviateMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import java.util.ArrayList;
import java.util.List;

public class MeetPresenter {

    /**
     * Numbers are used as stored, with no area prefix and no duplicate check. A contact whose
     * user_name equals the current user's number therefore appears twice in the list.
     */
    public void inviate(String content, List<Contactor> mContactors) {
        List<String> list = new ArrayList<>();
        list.add(UserInfoManager.getNumber());
        for (Contactor mContactor : mContactors) {
            list.add(mContactor.user_name);
        }
        VideoMeetingInviateMessage videoMeetingInviateMessage = new VideoMeetingInviateMessage(content, list);
        SendMessageTask.send(videoMeetingInviateMessage, 11);
    }
}
