/*
 * Maps Linphone call states to handler objects, and does some state work inline. Incoming and
 * outgoing lookups share the connected, ended, failed and released mappings, and the flag picks
 * the group or one-to-one variant. Release always uses the same handler. States without a handler
 * yield null, so callers must check before calling call().
 */
package cn.velnelix.ouyu.call.state;

import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.CallManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import org.linphone.core.LinphoneCall;
import org.linphone.core.Reason;

public abstract class ICallState {


    /**
     * For IncomingReceived it declines the new call as Busy and returns null whenever the WebRTC
     * core reports any state other than Idle, so only one call runs at a time; the state event is
     * broadcast only for a call that passes this check.
     */
    public static ICallState getInComingCallState(LinphoneCall.State state, LinphoneCall call,boolean isGroup) {
        ICallState iCallState = null;
        if (state == LinphoneCall.State.IncomingReceived) {
            SeekerServiceManager.getInstance().getCore();
            IWebRtcCall webRtcCore = SeekerServiceManager.getInstance().getWebRtcCore();
            CallManager callManager = SeekerServiceManager.getInstance().getCallManager();


            if (webRtcCore.getGlobCallState() != LinphoneCall.State.Idle) {
                //设置为忙音
                callManager.declineCall(call, Reason.Busy);
                LogUtil.d("Incomming! 只允许1个通话");
                return null;
            }
            EventManager.sendCallStateEvent(state);
            //判断是否为群组通话
            iCallState = isGroup ? new VoiceGroupCallReceivedState() : new CallReceivedState();
        } else if (state == LinphoneCall.State.Connected) {
            iCallState = isGroup ? new VoiceGroupCallAcceptState() : new CallAcceptState();
        } else if (state == LinphoneCall.State.StreamsRunning) {
        } else if (state == LinphoneCall.State.CallEnd) {
            // Error is handled exactly like CallEnd.
            iCallState = isGroup ? new VoiceGroupCallEndState() : new CallEndState();
        } else if (state == LinphoneCall.State.Error) {
            iCallState = isGroup ? new VoiceGroupCallEndState() : new CallEndState();
        }else if (state == LinphoneCall.State.CallReleased) {
            // Release ignores the group flag.
            iCallState = new CallReleaseState();
        }
        return iCallState;
    }

    public static ICallState getOutCallState(LinphoneCall.State state, LinphoneCall call, boolean isGroup) {
        ICallState iCallState = null;
        // Outgoing init and progress produce no handler.
        if (state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.OutgoingProgress) {
        } else if (state == LinphoneCall.State.OutgoingRinging) {
            // Ringing is handled here and returns null: focus is taken and the mode is set before
            // the ringing event is sent.
            AudioManager.HOLDER.requestAudioFocus(true);
            if (TouchPhoneUtil.isNotTouchPhone()) {
                // Mode 1 is MODE_RINGTONE.
                AudioManager.HOLDER.getAudioManager().setMode(1);
                //非触屏设备播放声音在耳机上
                SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
            } else {
                //触屏设备 免提接听 不是自己接听 1 ,非免提 0;

                AudioManager.HOLDER.getAudioManager().setMode(TouchPhoneUtil.getTouchPhoneIsDown() ? 0 : 1);
                // The line above picks MODE_NORMAL (0) when getTouchPhoneIsDown is true and
                // MODE_RINGTONE (1) otherwise; the ring volume is then adjusted.
                AudioManager.HOLDER.changeRingVolume();

            }
            EventManager.sendOutGoingRingEvent();
        } else if (state == LinphoneCall.State.Connected) {
            iCallState = isGroup ? new VoiceGroupCallAcceptState() : new CallAcceptState();
        } else if (state == LinphoneCall.State.StreamsRunning) {

        } else if (state == LinphoneCall.State.CallEnd) {
            iCallState = isGroup ? new VoiceGroupCallEndState() : new CallEndState();
        } else if (state == LinphoneCall.State.Error) {
            iCallState = isGroup ? new VoiceGroupCallEndState() : new CallEndState();
        }else if (state == LinphoneCall.State.CallReleased) {
            iCallState = new CallReleaseState();
        }
        return iCallState;
    }

    /**
     * Performs the state's side effects for one call; number identifies the other party for
     * history and contact lookups, and isGroup repeats the flag the factory used.
     */
    public abstract void call(LinphoneCall call, String number, boolean isGroup);
}
