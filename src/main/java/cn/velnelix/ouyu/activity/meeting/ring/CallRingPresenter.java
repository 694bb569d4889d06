/*
 * Connects the ring screen to the call engine and the network. The view calls in with user
 * actions: acceptCall and hungupCall act on the LinphoneCore held by SeekerServiceManager, while
 * member loading goes through RingModel and its results return through the ICallRingView
 * callbacks. acceptCall checks the audio-recording permission before it touches the call, and
 * reports a missing permission back to the view instead of accepting.
 */
package cn.velnelix.ouyu.activity.meeting.ring;

import android.Manifest;
import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.chat.msg.send.cmd.GetVoiceMeetingMessage;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.CallManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.PermissionUtil;

import com.linphone.seeker.RingReceiver;

import java.util.List;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallRingPresenter {

    private ICallRingView mView;

    private RingModel ringModel;

    public CallRingPresenter(ICallRingView mView) {
        this.mView = mView;
        ringModel = new RingModel();
    }

    /**
     * Returns false only when RECORD_AUDIO is missing, after asking the view to request it with
     * type 2. With the permission it returns true even when no core exists, so a true result does
     * not prove a call was accepted.
     */
    public boolean acceptCall(String number){

        boolean isHasPermission = PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), Manifest.permission.RECORD_AUDIO);
        if (!isHasPermission) {
            mView.onPermissionError(2);
            return false;
        }

        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (core != null) {
            CallManager.acceptCall(core, number);
        }
        // Stops the ring tone whether or not a core was there to accept the call.
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
        return true;
    }

    /**
     * Ends the current call only when its remote user name equals the given number, and does
     * nothing with no core, no current call or another caller on the line. For example, remote
     * user 1001 with number 1001 terminates the call, while number 1002 leaves it running.
     */
    public void hungupCall(String number){

        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if (null != core) {
            LinphoneCall call = core.getCurrentCall();
            LinphoneAddress linphoneAddress = call == null ? null : call.getRemoteAddress();
            String incomingNumber = linphoneAddress == null ? "" : "" + linphoneAddress.getUserName();
            if (!TextUtils.isEmpty(incomingNumber) && incomingNumber.equals(number)){
                core.terminateCall(call);
            }
        }
    }

    public void loadVoiceMeetingMembers(String numberWithArea) {

        ringModel.loadGroupMembers(numberWithArea, new HttpCallback<List<GroupMember>>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(List<GroupMember> members) {
                mView.onLoaded(members);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }

    public void getVoiceMeetingInfo(String voiceMeetingID) {

        String numberWithArea = UserInfoManager.getNumberWithArea();
        // The message carries both the caller's own number and the meeting ID, and the reply
        // arrives elsewhere rather than through this presenter.
        SendMessageTask.send(new GetVoiceMeetingMessage(numberWithArea, voiceMeetingID), 11);
    }

    public void setMeetingGroupNumber(List<GroupMember> members) {

        SeekerService service = null;
        // A failed service lookup is printed and swallowed, so the members are simply not passed
        // on.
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
