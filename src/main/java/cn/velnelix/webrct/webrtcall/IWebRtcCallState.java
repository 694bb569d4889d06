/*
 * Maps a Linphone call state to the state object that handles it, with one factory for incoming
 * calls and one for outgoing calls. The caller takes the returned object and invokes call(), which
 * does that state's audio, ringing, event and record work. Both factories return null for any
 * state they do not map, so callers must check for null before dispatching. The outgoing factory
 * also does some work itself for states that have no state object: it opens the call screen, sets
 * up ringback audio and signals early media.
 */
package cn.velnelix.webrct.webrtcall;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneCall;

/**
 * WebRtcCall状态类
 */

public abstract class IWebRtcCallState {

    /**
     * Runs the side effects for one state; username and isLocalDial come from the caller, and only
     * some subclasses use them.
     */
    public abstract void call(IWebRtcCall iWebRtcCall, String username, boolean isLocalDial);

    /**
     * Both CallEnd and Error map to an end state built around the given call, so it can read the
     * failure reason later.
     */
    public static IWebRtcCallState getInComingCallState(LinphoneCall.State callState, IWebRtcCall iWebRtcCall) {
        if (callState == LinphoneCall.State.IncomingReceived) {//收到未接来电
            return new WebRtcCallReceivedState();
        } else if (callState == LinphoneCall.State.CallIncomingEarlyMedia) {//收到响铃未接来电
            return new WebRtcIncomingArrivedState();
        } else if (callState == LinphoneCall.State.Connected) { //通话中
            return new WebRtcCallAcceptState();
        } else if (callState == LinphoneCall.State.StreamsRunning) {

        } else if (callState == LinphoneCall.State.CallEnd) {
            return new WebRtcCallEndState(iWebRtcCall);
        } else if (callState == LinphoneCall.State.Error) {
            return new WebRtcCallEndState(iWebRtcCall);
        } else if (callState == LinphoneCall.State.CallReleased) {//通话结束
            return new WebRtcCallReleaseState();
        }
        // StreamsRunning and any state not listed fall through to here and yield null.
        return null;
    }

    /**
     * Unlike the incoming factory, several branches here act directly and still return null; only
     * Connected, CallEnd, Error and CallReleased produce a state object.
     */
    public static IWebRtcCallState getOutCallState(LinphoneCall.State callState, IWebRtcCall iWebRtcCall) {
        IWebRtcCallState webRtcCallState = null;
        if (callState == LinphoneCall.State.OutgoingInit) {
            // OutgoingInit only opens the call screen and returns null.
            IntentUtil.startActivity(WebRtcCallActivity.class, null);
        } else if (callState == LinphoneCall.State.OutgoingProgress) {
        } else if (callState == LinphoneCall.State.OutgoingRinging) {
            // Touch phones pick the mode from the handset position (down gives MODE_NORMAL) and
            // halve the call volume unless the ringer is silent; other devices always use
            // MODE_IN_COMMUNICATION with the speaker off.
            if (TouchPhoneUtil.isNotTouchPhone()) {
                AudioManager.HOLDER.getAudioManager().setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
                SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
            } else {
                AudioManager.HOLDER.getAudioManager().setMode(TouchPhoneUtil.getTouchPhoneIsDown()?
                        android.media.AudioManager.MODE_NORMAL:android.media.AudioManager.MODE_IN_COMMUNICATION);
                if (AudioManager.HOLDER.getAudioManager().getRingerMode() != android.media.AudioManager.RINGER_MODE_SILENT)
                AudioManager.HOLDER.changeCallVolume(0.5);
            }
            // Ringback starts after the audio mode is set, so it plays on the chosen route.
            RingReceiver.onCallRing(BaseApplication.getBaseApplication());
            EventManager.sendOutGoingRingEvent();
        } else if (callState == LinphoneCall.State.OutgoingEarlyMedia) {
            RingReceiver.onCallEndRing(BaseApplication.getBaseApplication());
            // Early media stops the local ringback and signals acceptance with the call id, but no
            // state object is returned.
            EventManager.sendAcceptCallEvent(iWebRtcCall.getCallId());
        } else if (callState == LinphoneCall.State.Connected) {
            // On Connected the outgoing call record for this call id is marked successful, as well
            // as returning the accept state.
            webRtcCallState = new WebRtcCallAcceptState();
            /** 修改正在发出的通话记录通话状态为成功 */
            DaoFactory.getCallHistoryDao().updateCallStateToSuccess(iWebRtcCall.getCallId(), "");
        } else if (callState == LinphoneCall.State.StreamsRunning) {

        } else if (callState == LinphoneCall.State.CallEnd) {
            webRtcCallState = new WebRtcCallEndState(iWebRtcCall);
        } else if (callState == LinphoneCall.State.Error) {
            webRtcCallState = new WebRtcCallEndState(iWebRtcCall);

        } else if (callState == LinphoneCall.State.CallReleased) {//通话结束
            webRtcCallState = new WebRtcCallReleaseState();
        }
        return webRtcCallState;
    }
}
