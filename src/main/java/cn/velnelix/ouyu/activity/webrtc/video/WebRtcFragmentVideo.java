/*
 * Fragment holding the in-call controls for a WebRTC video call: it reads the call parameters from
 * its arguments, sets up the buttons, and hands each button press to WebRtcVideoPresenter, which
 * forwards it to the host activity as OnCallEvents. The control bar hides itself 5 seconds after
 * the last interaction through handler message 0, and a click or a touch on the root shows it
 * again and restarts that delay. Hang-up, touch-phone and bluetooth events come from the bus
 * between registration in initilize and unregistration in onDestroyView. onAttach must run first,
 * since initilize builds the presenter from onCallEvents.
 */
package cn.velnelix.ouyu.activity.webrtc.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.TimerTextView;

import com.example.webrtclibrary.interfaces.OnCallEvents;

public class WebRtcFragmentVideo extends OuYuBaseFragment implements cn.velnelix.ouyu.activity.call.video.IVideoView,
        HandlerMessage, IBusRegister {
    /**
     * Minimum gap in ms between accepted camera switches.
     */
    private static final int THROTTE_TIME = 1000;
    /**
     * Delay in ms after the last interaction before the control bar is hidden.
     */
    final int DEFAULT_HIDE_CONTROLL_TIMER = 5000;
    @BindView(R.id.llControll)
    @Nullable
    View llControll;
    @BindView(R.id.tvTimer)
    @Nullable
    TimerTextView tvTimer;
    @BindView(R.id.tvSpeaker)
    @Nullable
    TextView tvSpeaker;
    @BindView(R.id.tvVideo)
    @Nullable
    TextView tvVideo;
    @BindView(R.id.tvSilence)
    @Nullable
    TextView tvSilence;
    @BindView(R.id.tvVoice)
    @Nullable
    TextView tvVoice;
    @BindView(R.id.tvHungUp)
    @Nullable
    TextView tvHungUp;
    @BindView(R.id.tvSwitchCamera)
    @Nullable
    TextView tvSwitchCamera;
    /**
     * Filled in onCreateView from the "data" argument; initilize reads startTime and onClick reads
     * number.
     */
    private CallActivity.CallParam mParam;
    private WebRtcVideoPresenter mPresenter;
    /**
     * Time of the last accepted camera-switch click, compared against THROTTE_TIME.
     */
    private long lastClickTime = 0;
    private OnCallEvents onCallEvents;
    /**
     * Delivers the delayed message 0 back to handleMessage, which hides the controls.
     */
    WeakReferenceHandler mHandler = new WeakReferenceHandler(this);

    public WebRtcFragmentVideo() {
    }

    public static WebRtcFragmentVideo newInstance(CallActivity.CallParam callParam) {

        WebRtcFragmentVideo fragment = new WebRtcFragmentVideo();
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView, and CallParam must be Serializable to
        // go into the Bundle.
        args.putSerializable("data", callParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnCallEvents, or this cast throws ClassCastException at attach
        // time.
        onCallEvents = (OnCallEvents) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments exist only when the fragment came from newInstance; otherwise mParam stays
        // null, so create instances through newInstance.
        if (getArguments() != null) {
            mParam = (CallActivity.CallParam) getArguments().getSerializable("data");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_webrtc_accept_video;
    }

    @Override
    protected void initilize() {
        // Order matters: the presenter must exist before initViews calls changeLocalSwitch, and
        // mParam must already be set for the timer start.
        super.initilize();
        EventManager.registEvent(this);
        mPresenter = new WebRtcVideoPresenter(onCallEvents);
        initViews();
        tvTimer.start(mParam.startTime);
        hideControlls(DEFAULT_HIDE_CONTROLL_TIMER);
    }

    /**
     * If the speaker button ends up unselected, performClick sends it through onClick, which calls
     * setSpeaker and flips it to selected. Example: getSpeakState false leaves it unselected, so
     * the click turns the speaker on and also shows the controls. The host activity must be a
     * WebRtcCallActivity for the casts.
     */
    final void initViews() {
        tvVideo.setSelected(true);
        mPresenter.changeLocalSwitch(true);
        tvSilence.setSelected(!onCallEvents.getSpeakEnable());
        tvSpeaker.setSelected(((WebRtcCallActivity) getActivity()).getSpeakState());
        SeekerServiceManager.getInstance().speakerControllNotChangeMode(((WebRtcCallActivity) getActivity()).getSpeakState());
        if (TouchPhoneUtil.isTouchPhone()) {
            changeSpeakerState(((WebRtcCallActivity) getActivity()).getSpeakState());
            tvSwitchCamera.setSelected(false);
            tvSwitchCamera.setEnabled(false);
        }
        if (!tvSpeaker.isSelected()) {
            tvSpeaker.performClick();
        }
    }

    @OnClick({R.id.tvSpeaker, R.id.tvVideo, R.id.tvSilence, R.id.tvVoice, R.id.tvHungUp, R.id.tvSwitchCamera})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSwitchCamera:
                // Example: last switch at 10000 ms and a tap at 10400 gives 400 < 1000, so it
                // returns early; the selection is not flipped and the controls are not shown
                // again.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < THROTTE_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                mPresenter.switchCamera();
                break;
            case R.id.tvSpeaker:
                mPresenter.setSpeaker(view);
                break;
            case R.id.tvSilence:
                mPresenter.onToggleMic();
                break;
            case R.id.tvVoice:
                mPresenter.switchToAudio(mParam.number);
                break;
            case R.id.tvHungUp:
                mPresenter.hungupCall();
                break;
            case R.id.tvVideo:
                // Passes the new state before the flip below: a selected button, meaning video on,
                // sends false.
                mPresenter.changeLocalSwitch(!view.isSelected());
                break;
        }
        // Every click that reaches here flips the button's selection after the presenter call. It
        // then shows the controls and restarts the hide delay.
        view.setSelected(!view.isSelected());
        switchControlls(true);
    }

    /**
     * 控件隐藏时，触摸重新显示控件并消费该事件
     */
    @OnTouch(R.id.flroot)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true uses up a touch that only reveals the controls; when they are visible,
        // false lets the touch go on to other handlers.
        if (llControll.getVisibility() == View.GONE) {
            switchControlls(true);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        tvTimer.stop();
        super.onDestroy();
    }

    /**
     * 持续布局afterL毫秒之后无操作隐藏布局
     */
    private void hideControlls(long afterL) {
        // Clearing the pending message first restarts the delay rather than stacking hides, so the
        // bar hides 5 s after the most recent interaction.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, afterL);
    }

    /**
     * 切换布局显示状态
     */
    private void switchControlls(boolean b) {
        // The binding looks this view up without requiring it, so it may be null.
        if (llControll != null) {
            llControll.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        // Only showing schedules a hide; hiding schedules nothing.
        if (b) {
            hideControlls(DEFAULT_HIDE_CONTROLL_TIMER);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message handled here hides the controls; only message 0 is sent as a message by this
        // class.
        switchControlls(false);
    }

    @Subscribe(tags = @Tag("huang_up_call_click"), thread = EventThread.MAIN_THREAD)
    public void onHungUpClick(HungUpClickEvent clickEvent) {
        // Routes the bus hang-up through onClick, so the presenter call and the selection flip run
        // as for a real tap.
        tvHungUp.performClick();
    }

    @Subscribe(tags = @Tag("touch_phone_state_change"), thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneState(TouchPhoneStateEvent touchPhoneEvent) {
        changeSpeakerState(touchPhoneEvent.getData());
    }

    /**
     * if  blueToothEnable changed ,change the speaker mode
     */
    @Subscribe(tags = @Tag("blue_tooth_change"), thread = EventThread.MAIN_THREAD)
    public void onReceiveBlueChange(BlueToothEvent blueToothEvent) {
        // Only a true payload acts; false is ignored. Speaker output is turned off one second
        // later, without holding the main thread.
        if (blueToothEvent.getData()) {
            tvSpeaker.setSelected(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, onCallEvents.iceIsConnected());
                }
            }, 1000);
        }
    }

    /**
     * The button is clickable only when getTouchPhoneState() is 1, and its selection shows what
     * speakerEnable() reports after the request, not isSpeak itself.
     */
    private void changeSpeakerState(boolean isSpeak) {
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        SeekerServiceManager.getInstance().speakerControllNotChangeMode(isSpeak);
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unRegistEvent(this);
        // Drops a pending hide so that handleMessage does not run after the view is gone.
        mHandler.removeMessages(0);
    }
}
