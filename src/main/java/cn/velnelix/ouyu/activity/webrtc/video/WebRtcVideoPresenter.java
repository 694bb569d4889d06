/*
 * Passes each fragment action straight to the OnCallEvents given at construction, which the
 * fragment takes from its host activity. Each method makes one call and keeps no state of its own.
 * The fragment owns the button selection state, so changeLocalSwitch receives the new state
 * already worked out.
 */
package cn.velnelix.ouyu.activity.webrtc.video;

import android.view.View;

import cn.velnelix.ouyu.activity.call.CallModel;

import com.example.webrtclibrary.interfaces.OnCallEvents;

public class WebRtcVideoPresenter {
    private OnCallEvents mView;
    private CallModel mModel;

    public WebRtcVideoPresenter(OnCallEvents OnCallEvents) {
        this.mView = OnCallEvents;
        mModel = new CallModel();
    }

    public void switchToAudio(String accountId) {
        mView.switchToAudio();
    }

    public void hungupCall() {
        mView.onCallHangUp(true);
    }

    public void setSpeaker(View v) {
        mView.setSpeaker(v);
    }

    public void switchCamera() {
        mView.onCameraSwitch();
    }

    public void onToggleMic() {
        mView.onToggleMic();
    }

    public void changeLocalSwitch(boolean isOpen) {
        mView.changeLocalSwitch(isOpen);
    }


}
