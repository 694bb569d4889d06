/*
 * Starts a video meeting. It resets the shared VideoMeetingStateHolder, converts the chosen
 * contacts into area-qualified numbers with the current user included once, and sends the
 * resulting create message through SendMessageTask.
 */
package cn.velnelix.ouyu.activity.vmeeting.prepare;

import cn.velnelix.ouyu.activity.vmeeting.VideoMeetingStateHolder;
import cn.velnelix.ouyu.chat.msg.send.meeting.VideoMeetingCreateMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import java.util.ArrayList;
import java.util.List;

public class PreparePresenter {

    /**
     * Returns content unchanged. Example: contacts A and B give [A', B', self'], where ' marks the
     * area form; contacts A and self give [A', self'], because the check below skips the second
     * copy.
     */
    public String createVideoMeeting(String content, List<Contactor> mContactors) {
        VideoMeetingStateHolder.HOLDER.onCallInit();
        List<String> list = new ArrayList<>();
        for (Contactor mContactor : mContactors) {
            list.add(UserInfoManager.getNumberWithArea(mContactor.user_name));
        }
        if (!list.contains(UserInfoManager.getNumberWithArea())) {
            list.add(UserInfoManager.getNumberWithArea());//将自己加进去
        }
        VideoMeetingCreateMessage videoMeetingCreateMessage = new VideoMeetingCreateMessage(content, list);
        SendMessageTask.send(videoMeetingCreateMessage, 11);
        return content;
    }
}
