/*
 * Links the recall view to its data and to call handling. Member lists come through RecallModel
 * and return to the view through onLoaded or onError. Meeting info is requested by sending a
 * GetVoiceMeetingMessage. rejoinCall checks the audio permission, gets the service and places the
 * call.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

import android.Manifest;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.chat.msg.send.cmd.GetVoiceMeetingMessage;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import java.util.List;

public class RecallPresenter {

    private RecallModel mModel;
    private IRecallView mView;


    public RecallPresenter(IRecallView view) {
        this.mView = view;
        mModel = new RecallModel();
    }

    /**
     * Sends a request built from the user's number and the group id and returns nothing; the
     * fragment keeps its call button disabled until its create_voice_meeting_success event
     * arrives.
     */
    public void getVoiceMeetingInfo(String groupId) {
        GetVoiceMeetingMessage message = new GetVoiceMeetingMessage(UserInfoManager.getNumberWithArea(), groupId);
        SendMessageTask.send(message, 11);
    }

    public boolean rejoinCall(VoiceGroup group) {
        // Without RECORD_AUDIO the user is asked to grant it and false is returned before any
        // service work.
        if (!PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), Manifest.permission.RECORD_AUDIO)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.voice_meeting_please_agree_voice_permission));
            return false;
        }
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
            return false;
        }
        if (service != null) {
            try {

                // When a Bluetooth headset is available, audio is routed to it before the call
                // starts.
                BluetoothManager btManager = service.bluetoothManager;
                if (btManager.isBluetoothHeadsetAvailable()) {
                    btManager.routeAudioToBluetooth();
                }
                // Dials the first 12 characters of chat_room_id; a shorter id makes substring
                // throw, and the catch turns that into false.
                service.makeCall(group.chat_room_id.substring(0, 12), false);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void loadVoiceMeetingMembers(String mVoiceGroupId, int type) {
        // Always loads with isRefresh set to true; onLogining is ignored.
        mModel.loadGroupMembers(mVoiceGroupId, type, true, new HttpCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onLogining() {

            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }
        });
    }
}
