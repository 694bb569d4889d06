/*
 * Turns a Home-key press during an active call or meeting into an ongoing-call notification,
 * chosen by the type of the hosting activity. Each instance holds either a call parameter or a
 * meeting parameter, depending on which constructor built it. Call screens read the call parameter
 * and the meeting screen reads the meeting parameter. A call counts as active when the service's
 * WebRTC core reports a global call state other than Idle.
 */
package cn.velnelix.ouyu.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.call.accept.FragmentAccept;
import cn.velnelix.ouyu.activity.call.video.FragmentVideo;
import cn.velnelix.ouyu.activity.meeting.VoiceMeetingActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.activity.webrtc.accept.WebRtcFragmentAccept;
import cn.velnelix.ouyu.activity.webrtc.video.WebRtcFragmentVideo;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;

import org.linphone.core.LinphoneCall;

/**
 * 拨号通讯录广播接受器
 */
public class IncallBroadcastReceiver extends BroadcastReceiver {
    /**
     * Extra key and values of the close-system-dialogs intent; the reason extra is compared
     * against the Home-key and recent-apps values.
     */
    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey";
    String SYSTEM_HOME_KEY_LONG = "recentapps";
    String KEY_VALUE_KEY_STATE = "state";
    /**
     * Activity that registered this receiver; its concrete type picks the notification branch, and
     * its top fragment sets the notification flag.
     */
    private OuYuBaseFragmentActivity callActivity;
    /**
     * Set only by the call constructor and null when built for a meeting, so both call-screen
     * branches need a receiver built with the call constructor.
     */
    private CallActivity.CallParam param;
    /**
     * Set only by the meeting constructor and null otherwise.
     */
    private VoiceMeetingActivity.MeetingParam meetingParam;



    public IncallBroadcastReceiver(@NonNull OuYuBaseFragmentActivity callActivity, CallActivity.CallParam param) {
        this.callActivity = callActivity;
        this.param = param;
    }

    public IncallBroadcastReceiver(@NonNull OuYuBaseFragmentActivity callActivity, VoiceMeetingActivity.MeetingParam meetingParam) {
        this.callActivity = callActivity;
        this.meetingParam = meetingParam;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // Only the Home-key reason leads to any work; the recent-apps reason is matched but
            // does nothing.
            String stateValue = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(stateValue, SYSTEM_HOME_KEY)) {
                SeekerService service;
                try {
                    // A failed service lookup is logged and treated as no service, so no
                    // notification is posted.
                    service = SeekerServiceManager.getInstance().getService();
                } catch (InizilaizeException e) {
                    e.printStackTrace();
                    service=null;
                }
                Fragment topFragment = callActivity.getTopFragment();
                if (callActivity instanceof CallActivity) {
                    if (service != null && service.getWebRtcCore() != null && service.getWebRtcCore().getGlobCallState() != LinphoneCall.State.Idle && (callActivity instanceof CallActivity)) {
                        // The fourth argument is true when the top fragment is the accept or video
                        // screen, e.g. a Home press during a video call passes true; the last
                        // argument is false here and true in the WebRtcCallActivity branch.
                        NotifyManager.HOLDER.notifyCalling(service, param.number, param.isIncoming, topFragment instanceof FragmentAccept || topFragment instanceof FragmentVideo, false);
                    }
                } else if (callActivity instanceof WebRtcCallActivity) {
                    if (service != null && service.getWebRtcCore() != null && service.getWebRtcCore().getGlobCallState() != LinphoneCall.State.Idle) {
                        NotifyManager.HOLDER.notifyCalling(service, param.number, param.isIncoming, topFragment instanceof WebRtcFragmentAccept || topFragment instanceof WebRtcFragmentVideo, true);
                    }
                } else if (callActivity instanceof VoiceMeetingActivity) {
                    if (service != null && service.getWebRtcCore() != null && service.getWebRtcCore().getGlobCallState() != LinphoneCall.State.Idle) {
                        // Meeting notifications use the application context and the meeting
                        // parameter, not the service.
                        NotifyManager.HOLDER.VoiceGroupCallNotify(BaseApplication.getBaseApplication(),meetingParam);
                    }
                }
            } else if (TextUtils.equals(stateValue, SYSTEM_HOME_KEY_LONG)) {
                //recent
            }
        }
    }
}
