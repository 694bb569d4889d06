/*
 * Passes the accept screen's button actions to the OnCallEvents callbacks given at construction.
 * The presenter also holds its view and a new CallModel, but each action method only delegates to
 * the callbacks.
 */
package cn.velnelix.ouyu.activity.webrtc.accept;

import android.view.View;

import cn.velnelix.ouyu.activity.call.CallModel;

import com.example.webrtclibrary.interfaces.OnCallEvents;

public class WebRtcCallAcceptPresenter {

	private ICallAcceptView mView;
	private CallModel mModel;
	private OnCallEvents onCanllEvets;

	/**
	 * onCallEvents must be non-null, because every action method dereferences it without a check.
	 */
	public WebRtcCallAcceptPresenter(ICallAcceptView mView, OnCallEvents onCallEvents) {
		super();
		this.mView = mView;
		this.mModel = new CallModel();
		this.onCanllEvets = onCallEvents;
	}
	
	public void hungupCall() {
		// Passes true to onCallHangUp; the fragment finishes the activity itself right after this
		// returns.
		onCanllEvets.onCallHangUp(true);
	}


	public void setSpeaker(View v) {
		onCanllEvets.setSpeaker(v);
	}

	public void onToggleMic() {
		onCanllEvets.onToggleMic();
	}

	public void switchToVideo() {
		onCanllEvets.switchToVideo();
	}

}
