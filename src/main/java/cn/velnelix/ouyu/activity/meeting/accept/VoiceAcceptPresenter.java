/*
 * Carries out the meeting page's actions against the call stack and messaging. It ends the current
 * Linphone call when its remote user is this meeting's room, sends a command message inviting
 * chosen contactors, and pushes the member list to SeekerService. The view passed in is stored but
 * not called.
 */
package cn.velnelix.ouyu.activity.meeting.accept;

import android.text.TextUtils;

import cn.velnelix.ouyu.chat.msg.send.cmd.AddVoiceMeetingMemberMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import java.util.List;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class VoiceAcceptPresenter {

    private IVoiceAcceptView mView;

    public VoiceAcceptPresenter(IVoiceAcceptView mView) {
        this.mView = mView;
    }

    public void hungupCall(String chat_room_id) {
        //当前是否有一个电话正在进行
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null) {
            LinphoneCall call = core.getCurrentCall();
            LinphoneAddress address = call == null ? null : call.getRemoteAddress();
            // Starting from "" and appending keeps a missing call or address as an empty name,
            // which then fails the check below.
            String audioGroupNum = "";
            audioGroupNum += address == null ? "" : address.getUserName();
            //判断，如果相同则挂断
            if (!TextUtils.isEmpty(audioGroupNum) && audioGroupNum.equals(chat_room_id)) {
                core.terminateCall(call);
            }
        }
    }

    /**
     * 添加群成员
     */
    public void addMeetingMember(VoiceGroup mVoiceGroup, List<Contactor> datas) {
        // The sender is the user's own number with area prefix. Each chosen contactor's user_name
        // is also given the area prefix, so two picks produce a two-entry array; an empty
        // selection still sends a message with an empty array.
        String namber_number = UserInfoManager.getNumberWithArea();
        String[] member_Num = new String[datas.size()];
        for (int i = 0, len = datas.size(); i < len; i++) {
            member_Num[i] = UserInfoManager.getNumberWithArea(datas.get(i).user_name);
        }
        SendMessageTask.send(
                new AddVoiceMeetingMemberMessage(
                        namber_number,
                        mVoiceGroup.chat_group_id,
                        mVoiceGroup.chat_room_id,
                        member_Num
                ),
                11
        );
    }

    /**
     * If the service is not initialised, the exception is printed and the member list is not
     * pushed.
     */
    public void setMeetingGroupNumber(List<GroupMember> members) {
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (service != null) {
            service.setMeetingGroupNumber(members);
        }

    }
}
