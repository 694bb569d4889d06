/*
 * Drives voice meeting setup for a view in two steps. createVoiceMeeting shows a modal loading
 * dialog and sends a create command for the members. Later, performDial takes the server's
 * VoiceGroup, closes the dialog, checks the record-audio permission, routes audio to a Bluetooth
 * headset when one is available and starts the call. The dialog and its ten-second timer are
 * shared between the two steps, and every outcome is reported through IVoiceMeetingView.
 */
package cn.velnelix.ouyu.activity.meeting.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.chat.msg.send.cmd.CreateVoiceMeetingMessage;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.VoiceGroup;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class VoiceMeetingPresenter {

    private ProgressDialog dialog;
    /**
     * Only ever set to true here; with isShowing it stops showDialog from stacking a second dialog
     * over a visible one.
     */
    private boolean ctorlDialog;
    private CountDownTimer timer;
    private IVoiceMeetingView mView;

    public VoiceMeetingPresenter(IVoiceMeetingView view) {
        this.mView = view;
    }

    /**
     * Sends and returns without a result; the server's answer arrives as a bus event handled by
     * the view. Each contact's user_name goes through getNumberWithArea, and an empty list sends
     * an empty receiver array.
     */
    public void createVoiceMeeting(Context context, List<Contactor> contactors,String groupName) {
        showDialog(context, context.getResources().getString(R.string.audio_meeting_create_load));
        String sendId = UserInfoManager.getNumberWithArea();

        String[] receiverId = new String[contactors.size()];
        for(int i =0,len = contactors.size();i<len;i++){
            receiverId[i] = UserInfoManager.getNumberWithArea(contactors.get(i).user_name);
        }
        CreateVoiceMeetingMessage createVoiceMeetingMessage = new CreateVoiceMeetingMessage(
                sendId, receiverId, groupName);
        SendMessageTask.send(createVoiceMeetingMessage, 11);
    }

    /**
     * Member numbers are stripped with getNumberWithOutArea so createVoiceMeeting can add the area
     * back uniformly; nicknames are kept.
     */
    public void reCall(Context context, final VoiceGroup voiceGroup,String grooupName) {
        List<Contactor> list = new ArrayList<>();
        for (GroupMember member : voiceGroup.members) {
            Contactor contactor = new Contactor(UserInfoManager.getNumberWithOutArea(member.member_num), member.nickname);
            list.add(contactor);
        }
        createVoiceMeeting(context, list,grooupName);
    }

    public void performDial(VoiceGroup voiceGroup) {
        // The dialog is closed first so it disappears on every path, including a missing
        // permission.
        closeDialog();
        if(!PermissionUtil.hasPermissions(BaseApplication.getBaseApplication(), "android.permission.RECORD_AUDIO")) {
            // Stops without dialling; the view requests the permission and calls performDial again
            // once it is granted.
            mView.onPermissionError(2);
            return;
        }

        // Dialling needs both a non-empty chat room id and a true result flag; otherwise the
        // server's error message is logged and the view is told of the failure.
        if (!TextUtils.isEmpty(voiceGroup.chat_room_id) && voiceGroup.result) {
            SeekerService seekerService = null;
            try {
                seekerService = SeekerServiceManager.getInstance().getService();
            } catch (InizilaizeException e) {
                e.printStackTrace();
            }
            // If the service could not be obtained, nothing is dialled and the view is told of the failure.
            if (seekerService != null) {
                try {
                    BluetoothManager bluetoothManager = seekerService.bluetoothManager;
                    if (bluetoothManager.isBluetoothHeadsetAvailable()){
                        bluetoothManager.routeAudioToBluetooth();
                    }
                    seekerService.makeCall(voiceGroup.chat_room_id, false);
                    mView.onDail(voiceGroup);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.voice_meeting_create_meeting_fail_retry));
                    mView.onCreateChatRoomError();
                }
            } else {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.voice_meeting_create_meeting_fail_retry));
                mView.onCreateChatRoomError();
            }

        } else {
            LogUtil.d("create Meeting error:" + voiceGroup.error_message);
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.voice_meeting_create_meeting_fail_retry));
            mView.onCreateChatRoomError();
        }
    }

    private void showDialog(Context context, String msg) {

        // Returns early while a dialog is already showing, so no second dialog or timer is
        // created.
        if (dialog != null && dialog.isShowing() && ctorlDialog) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.skin_view_loading, null);
        TextView textView = v.findViewById(R.id.name);
        textView.setText(msg);
        // main layout
        dialog = new ProgressDialog(context, R.style.LodingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Set after show() because show() runs ProgressDialog's onCreate, which installs its own
        // layout and would replace one set earlier.
        dialog.setContentView(v); // 设置布局
        ctorlDialog = true;
        // Runs 10 s with ignored 1 s ticks; onFinish dismisses the dialog if no reply has closed
        // it by then.
        timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        timer.start();
    }

    /**
     * The timer is cancelled only when a dialog is still showing; any exception from dismissing is
     * logged rather than thrown.
     */
    public void closeDialog(){
        if(dialog != null && dialog.isShowing()){
            try {
                dialog.dismiss();
                if(timer != null) {
                    timer.cancel();
                }
            }catch (Exception e){
                Logger.e(" spinKit Dialog is error"+e.toString());
            }
        }

    }


}
