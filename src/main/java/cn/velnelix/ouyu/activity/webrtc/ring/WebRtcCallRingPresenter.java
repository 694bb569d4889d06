/*
 * Turns the ring screen's accept, hang-up and speaker actions into calls on the OnCallEvents
 * handler given to the constructor. Accepting also switches speaker control off through
 * SeekerServiceManager and ends the ringtone. Hanging up also posts a record-deletion update
 * through EventManager.
 */
package cn.velnelix.ouyu.activity.webrtc.ring;

import android.view.View;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.activity.call.CallModel;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;

import com.linphone.seeker.RingReceiver;
import com.example.webrtclibrary.interfaces.OnCallEvents;

import java.util.concurrent.Future;

public class WebRtcCallRingPresenter {

    private CallModel mModel;
    private Future future;
    private OnCallEvents onCallEvents;
    public WebRtcCallRingPresenter(OnCallEvents onCallEvents) {
        this.onCallEvents = onCallEvents;
        mModel = new CallModel();
    }

    /**
     * Speaker control is switched off before the handler accepts the call, and the ring is stopped
     * only after acceptCall returns.
     */
    public void acceptCall(String number){
        SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
        onCallEvents.acceptCall();
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
    }

    public void hungupCall(String number){
        onCallEvents.onCallHangUp(true);
        EventManager.sendDelRecordUpdate();
    }

    public void setSpeaker(final View view){
        onCallEvents.setSpeaker(view);
    }
}
