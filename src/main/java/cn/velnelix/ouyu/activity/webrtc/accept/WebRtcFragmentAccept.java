/*
 * Shows the in-call screen for a WebRTC call: a duration timer, the contact's avatar and memo, and
 * speaker, mute, video and hang-up buttons. Call parameters arrive in the fragment arguments, and
 * the host Context supplies the OnCallEvents callbacks. initilize registers the fragment on the
 * event bus, builds the presenter and fills the views, so it relies on onAttach and the argument
 * read having run first. Button taps go through the presenter to the callbacks. Bus events update
 * the timer and button states on the main thread until onDestroyView stops the timer and
 * unregisters.
 */
package cn.velnelix.ouyu.activity.webrtc.accept;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.HeadsetStateEvent;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.notifyer.VideoRejectEvent;
import cn.velnelix.ouyu.notifyer.WebRtcConnectionSuccessEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.NoDoubleClickUtils;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.TimerTextView;
import cn.velnelix.ouyu.view.WaitingTextView;

import com.example.webrtclibrary.interfaces.OnCallEvents;

public class WebRtcFragmentAccept extends OuYuBaseFragment 
	implements ICallAcceptView, IBusRegister{

	@BindView(R.id.ivHungUp)
	@Nullable
	ImageView ivHungUp;

	@BindView(R.id.ivHead)
	@Nullable
	ImageView ivHead;
	
	/**
	 * This view is optional in the binding, yet initView and onDestroyView call it without a null
	 * check, so the layout must contain it.
	 */
	@BindView(R.id.tvTimer)
	@Nullable
	TimerTextView tvTimer;
	
	@BindView(R.id.tvMemo)
	@Nullable
	TextView tvMemo;
	
	@BindView(R.id.tvSpeaker)
	@Nullable
	TextView tvSpeaker;
	
	@BindView(R.id.tvVideo)
	@Nullable
	TextView tvVideo;
	
	@BindView(R.id.tvSilence)
	@Nullable
	TextView tvSilence;
	
	@BindView(R.id.wtv_is_connection)
	@Nullable
	WaitingTextView tvIsConnection;

	private WebRtcCallAcceptPresenter mPresenter;
	/**
	 * Call parameters from the arguments; startTime is overwritten when the connection succeeds,
	 * and initView reuses it to resume the timer.
	 */
	CallActivity.CallParam mParam = null;
	
	private OnCallEvents onCallEvents;

	/**
	 * Stores the parameters under the key "data", which onCreateView reads back.
	 */
	public static WebRtcFragmentAccept newInstance(CallActivity.CallParam data) {
		WebRtcFragmentAccept fragment = new WebRtcFragmentAccept();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement OnCallEvents, otherwise this cast throws ClassCastException.
		onCallEvents = (OnCallEvents) context;
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Without arguments mParam stays null, and initView dereferences it, so the fragment is
		// expected to be created through newInstance.
		if (getArguments() != null) {
			mParam = (CallActivity.CallParam) getArguments().getSerializable("data");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initilize() {
		super.initilize();
		// Registration is paired with unRegistEvent in onDestroyView, so the bus handlers only run
		// while the views exist.
		EventManager.registEvent(this);
		mPresenter = new WebRtcCallAcceptPresenter(this, onCallEvents);
		initView();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_accept_call_webrtc;
	}
	
	void initView() {
		// If ICE is already connected when the view is built, the timer resumes from the stored
		// startTime instead of waiting for the connection-success event.
		if (onCallEvents.iceIsConnected()) {
			tvTimer.start(mParam.startTime);
			tvTimer.setVisibility(View.VISIBLE);
			tvIsConnection.setVisibility(View.GONE);
		}
		
		tvVideo.setVisibility(mParam.isVideo ? View.VISIBLE : View.GONE);

		// 来电时处理视频模剧如果是自动切换
		if(!mParam.isAccept && mParam.isAutoSwitchVideo){
			tvVideo.setSelected(mParam.isVideo);
		}
		
		ContactorDisplayLoader.getInstance().loadContactor(
			mParam.number, ivHead, tvMemo, SeekerServiceManager.getInstance().isCallingService());
		
		// The mute button is selected when speaking is disabled, hence the negation.
		tvSilence.setSelected(!onCallEvents.getSpeakEnable());
		tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
		
		//处理听筒触摸屏的扬声器状态
		if (TouchPhoneUtil.isTouchPhone()) {
			// Requires the host to be a WebRtcCallActivity as well as an OnCallEvents.
			WebRtcCallActivity webRtcCallActivity = (WebRtcCallActivity) getActivity();
			changeSpeakerState(webRtcCallActivity.getSpeakState());
		}
	}

	@OnClick({R.id.tvSpeaker, R.id.tvSilence, R.id.ivHungUp, R.id.tvVideo})
	protected void onClick(View v) {
		// A tap that NoDoubleClickUtils reports as a repeat within the 1500 window is dropped, on
		// top of the binding's own debouncing.
		if (NoDoubleClickUtils.isDoubleClick(1500)) {
			return;
		}
		
		int id = v.getId();
		if (id == R.id.ivHungUp) {
			mPresenter.hungupCall();
			getActivity().finish();
			
		} else if (id == R.id.tvSpeaker) {
			mPresenter.setSpeaker(v);
			// The selection is flipped locally rather than re-read from the audio state, so it
			// stays correct only if the delegated call succeeds.
			v.setSelected(!v.isSelected());
			
		} else if (id == R.id.tvSilence) {
			mPresenter.onToggleMic();
			v.setSelected(!v.isSelected());
			
		} else if (id == R.id.tvVideo) {
			mPresenter.switchToVideo();
			
			// Selected right away; onVideoReject clears it if the video request is rejected.
			tvVideo.setSelected(true);
		}
		
	}

	@Override
	public void onDestroyView() {
		tvTimer.stop();
		EventManager.unRegistEvent(this);
		super.onDestroyView();
	}


	@Subscribe(tags = @Tag("reject_video"), thread = EventThread.MAIN_THREAD)
	public void onVideoReject(VideoRejectEvent event) {
		tvVideo.setSelected(false);
	}

	@Subscribe(tags = @Tag("webrtc_connection_success"), thread = EventThread.MAIN_THREAD)
	public void onVideoReject(WebRtcConnectionSuccessEvent event) {
		tvTimer.setVisibility(View.VISIBLE);
		tvIsConnection.setVisibility(View.GONE);
		mParam.startTime = SystemClock.elapsedRealtime();
		tvTimer.start(mParam.startTime);
	}

	@Subscribe(tags = @Tag("blue_tooth_change"), thread = EventThread.MAIN_THREAD)
	public void onReceiveBlueChange(BlueToothEvent event) {
		// Only a switch to Bluetooth is handled; a false value leaves the speaker state as it is.
		boolean isOn = event.getData();
		if(isOn){
			tvSpeaker.setSelected(false);
			
			// The speaker is turned off one second later, without holding the main thread.
			tvSpeaker.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Passes the current ICE state so the manager can apply the change for a
					// connected or a pending call.
					SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false,onCallEvents.iceIsConnected());
				}
			}, 1000);
			
		}

	}
	
	@Subscribe(tags = @Tag("huang_up_call_click"), thread = EventThread.MAIN_THREAD)
	public void onHungUpClick(HungUpClickEvent event) {
		// Simulates a tap, so the hang-up goes through onClick, including its double-click guard
		// and the activity finish.
		ivHungUp.performClick();
	}

	@Subscribe(tags = @Tag("touch_phone_state_change"), thread = EventThread.MAIN_THREAD)
	public void onTouchPhoneState(TouchPhoneStateEvent event) {
		changeSpeakerState(event.getData());
		WebRtcCallActivity webRtcCallActivity = (WebRtcCallActivity) getActivity();
		// Saves the state in the activity, where initView reads it back through getSpeakState.
		webRtcCallActivity.setSpeakEnable(event.getData());
	}
	
	@Subscribe(tags = @Tag("headset_state_change"), thread = EventThread.MAIN_THREAD)
	public void onReceiveHeadsetChanged(HeadsetStateEvent event) {
		// Mirrors the real speakerphone state from the system audio manager after a headset
		// change.
		tvSpeaker.setSelected(AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn());
	}
	
	private void changeSpeakerState(boolean isTouchPhoneState) {
		// The speaker button is clickable only while TouchPhoneUtil.getTouchPhoneState() returns
		// 1.
		tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
		SeekerServiceManager.getInstance().speakerControllNotChangeMode(isTouchPhoneState);
		tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
	}

}
