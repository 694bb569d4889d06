/*
 * Runs the video-call screen of CallActivity, with the remote video surface and the local camera
 * preview stacked so the preview starts on top. Tapping the top surface swaps the two surfaces,
 * while tapping the other one shows the control bar, which a weak-reference handler hides again
 * after five seconds. Pinch, double tap and scroll zoom and pan the remote video through the
 * current LinphoneCall. The fragment attaches its AndroidVideoWindowImpl to the LinphoneCore when
 * the camera is set up and on resume, and detaches it on pause and destroy. Buttons and two bus
 * events drive speaker, mute, preview, camera, audio-only switching and hang-up through
 * SeekerServiceManager and the presenter.
 */
package cn.velnelix.ouyu.activity.call.video;

import android.media.AudioDeviceInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.HungUpClickEvent;
import cn.velnelix.ouyu.notifyer.TouchPhoneStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.SeekerUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.view.TimerTextView;

import org.linphone.core.Compatibility;
import org.linphone.core.CompatibilityScaleGestureDetector;
import org.linphone.core.CompatibilityScaleGestureListener;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

public class FragmentVideo extends OuYuBaseFragment implements IVideoView, CompatibilityScaleGestureListener,
        GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, HandlerMessage,IBusRegister {


    @BindView(R.id.gv_opposite)
    @Nullable
    SurfaceView gvOpposite;
    @BindView(R.id.sv_self)
    @Nullable
    SurfaceView svSelf;
    @BindView(R.id.rl_root)
    @Nullable
    RelativeLayout rlRoot;
    @BindView(R.id.tv_timer)
    @Nullable
    TimerTextView tvTimer;

    /**
     * Delay in milliseconds before the control bar is hidden again, used by the initial hide and
     * by each later showing.
     */
    final int DEFAULT_HIDE_CONTROLL_TIMER = 5 * 1000;
    @BindView(R.id.tv_speaker)
    @Nullable
    TextView tvSpeaker;
    @BindView(R.id.tv_video)
    @Nullable
    TextView tvVideo;
    @BindView(R.id.tv_hungup)
    @Nullable
    TextView tvHungUp;
    @BindView(R.id.tv_voice)
    @Nullable
    TextView tvVoice;
    @BindView(R.id.tv_silence)
    @Nullable
    TextView tvSilence;
    @BindView(R.id.tv_switch_camera)
    @Nullable
    TextView tvSwitchCamera;
    @BindView(R.id.ll_controll)
    @Nullable
    View llControll;

    private VideoPresenter mPresenter;
    private GestureDetector m_gestureDetector;
    private CompatibilityScaleGestureDetector m_scaleDetector;
    private AndroidVideoWindowImpl m_androidVideoWindowImpl;
    /**
     * Zoom value 1 is treated as "not zoomed": onDoubleTap tests for exactly 1 and onScroll only
     * pans above 1.
     */
    private float m_zoomFactor = 1;
    /**
     * Zoom centre as a fraction of the video, kept in the range 0 to 1 by onScroll and reset to
     * 0.5 by resetZoom.
     */
    private float m_zoomCenterX;
    private float m_zoomCenterY;
    private View.OnTouchListener mTouchToShowControll = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to both detectors so that pinch, double tap and scroll are all
            // recognised on either surface.
            if (m_scaleDetector != null) m_scaleDetector.onTouchEvent(event);
            m_gestureDetector.onTouchEvent(event);
            // On finger lift the result depends on which surface is on top. Unswapped, svSelf is
            // on top, so tapping it gives false and swaps the surfaces, and tapping gvOpposite
            // gives true and shows the controls. mIsChangeScreen reverses both cases.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean controllVisibility = true;
                int id = v.getId();
                if (id == R.id.sv_self) {
                    controllVisibility = mIsChangeScreen ? true : false;
                } else if (id == R.id.gv_opposite) {
                    controllVisibility = mIsChangeScreen ? false : true;
                }
                checkSurfaceviewAction(controllVisibility);
            }
            // Consuming every event keeps the rest of the gesture coming to this listener, which
            // the detectors need.
            return true;
        }
    };
    private CallActivity.CallParam mParam;
    /**
     * Starting camera index, chosen in initViews and reapplied on every onResume. switchCamera
     * overwrites it with the core's current device.
     */
    int videoDeviceId = 1;
    private int mRealWidth;
    private int mRealHeight;
    private boolean mIsChangeScreen = false;

    /**
     * Stores the call parameters under "data", the key onCreateView reads back.
     */
    public static FragmentVideo newInstance(CallActivity.CallParam param) {
        FragmentVideo args = new FragmentVideo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        args.setArguments(bundle);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // mParam must be set here, because initilize reads mParam.startTime and onClick reads
            // mParam.number.
            mParam = (CallActivity.CallParam) getArguments().getSerializable("data");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_accept_video;
    }

    @Override
    protected void initilize() {
        super.initilize();
        EventManager.registEvent(this);
        initViews();
        mPresenter = new VideoPresenter((IVideoView) this);
        // The timer counts from the call's start time, not from the moment this fragment is shown.
        tvTimer.start(mParam.startTime);
        hideControlls(DEFAULT_HIDE_CONTROLL_TIMER);
        // Applies the speaker state kept by CallActivity so it carries over into this screen.
        SeekerServiceManager.getInstance().speakerControll(((CallActivity) getActivity()).getSpeakEnable());
        if (TouchPhoneUtil.isTouchPhone()) {
            changeSpeakerState(((CallActivity) getActivity()).getSpeakEnable());
            // Camera switching is turned off on touch phones. initViews also picks device 0 there
            // instead of 1.
            tvSwitchCamera.setSelected(false);
            tvSwitchCamera.setEnabled(false);
        }
    }

    final void initViews() {
        m_gestureDetector = new GestureDetector(getActivity(), this);
        m_scaleDetector = Compatibility.getScaleGestureDetector(getActivity(), this);
        if (TouchPhoneUtil.isTouchPhone()) {
            videoDeviceId = 0;
        } else {
            videoDeviceId = 1;
        }
        // initCamera and fixZOrder need the bound surfaces, so views must be bound before
        // initViews runs.
        initCamera();
        fixZOrder();
        // A selected video button means the self preview is shown at full size.
        tvVideo.setSelected(true);
        tvSilence.setSelected(SeekerServiceManager.getInstance().isMuted());
    }

    @OnClick({R.id.tv_speaker, R.id.tv_video, R.id.tv_silence, R.id.tv_voice, R.id.tv_hungup, R.id.tv_switch_camera})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_speaker:
                // Each case reads !v.isSelected() as the new state, because the shared toggle
                // after the switch has not run yet.
                SeekerServiceManager.getInstance().speakerControll(!v.isSelected());
                ((CallActivity) getActivity()).setSpeakEnable(!v.isSelected());
                break;
            case R.id.tv_video:
                // Selected video button means the preview is shown, so this hides it when selected
                // and shows it when not.
                hideOrShowSelfPreviewer(!tvVideo.isSelected());
                break;
            case R.id.tv_voice:
                mPresenter.switchToAudio(mParam.number);
                break;
            case R.id.tv_silence:
                SeekerServiceManager.getInstance().silenceControll(!v.isSelected());
                break;
            case R.id.tv_hungup:
                // Marks the hang-up as local before asking the service to end the call.
                AppConfig.myselfHangUp = true;
                SeekerServiceManager.getInstance().hungup();
                break;
            case R.id.tv_switch_camera:
                switchCamera();
                break;
        }
        // One toggle for every button keeps its selected state in step with the action just taken.
        v.setSelected(!v.isSelected());
    }

    private void hideOrShowSelfPreviewer(boolean toShow) {
        // Acts on whichever surface is currently the top overlay: svSelf normally, gvOpposite
        // after a swap.
        View view = mIsChangeScreen ? gvOpposite : svSelf;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Keeps the largest size seen so a later show restores it. For example, hiding a 240x320
        // view shrinks it to 1x1, and the next show reads 1x1 but still restores 240x320.
        mRealWidth = Math.max(mRealWidth, viewWidth);
        mRealHeight = Math.max(mRealHeight, viewHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = toShow ? mRealWidth : 1;
        params.height = toShow ? mRealHeight : 1;
        view.setLayoutParams(params);
    }

    private void initCamera() {
        final LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        // The listener replaces the bound fields with the surfaces the video library reports, and
        // hands them to the core or clears them as surfaces come and go.
        m_androidVideoWindowImpl = new AndroidVideoWindowImpl(gvOpposite, svSelf, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                core.setVideoWindow(vw);
                gvOpposite = surface;
            }

            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                core.setVideoWindow(null);
            }

            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                svSelf = surface;
                core.setPreviewWindow(svSelf);
            }

            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                core.setPreviewWindow(null);
            }
        });
        gvOpposite.setOnTouchListener(mTouchToShowControll);
        svSelf.setOnTouchListener(mTouchToShowControll);
        // Registers the window with the core once setup is done. The same lock guards onResume,
        // onPause and onDestroy, which swap this window in and out.
        synchronized (m_androidVideoWindowImpl) {
            SeekerServiceManager.getInstance().getCore().setVideoWindow(m_androidVideoWindowImpl);
        }
        onShow();
    }

    private void checkSurfaceviewAction(boolean fromPreviewer) {
        // True means the tapped surface is the one underneath, so the controls are shown. False
        // means the top surface was tapped, so the surfaces are swapped.
        if (fromPreviewer) {
            switchControlls(true);
        } else {
            switchCanvas();
        }
    }


    /**
     * Keeps the self preview drawn above the remote surface, which matches the unswapped state
     * that switchCanvas assumes.
     */
    private void fixZOrder() {
        gvOpposite.setZOrderOnTop(false);
        svSelf.setZOrderOnTop(true);
        svSelf.setZOrderMediaOverlay(true);
    }

    public void onShow() {
        // Lists the output audio devices, or checks for a wired headset on older systems. Only the
        // last line changes the UI, setting the speaker button from CallActivity's stored state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = AudioManager.HOLDER.getAudioManager().getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : audioDevices) {
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    continue;
                }
                int deviceType = device.getType();
            }
        } else {
            AudioManager.HOLDER.getAudioManager().isWiredHeadsetOn();
        }
        tvSpeaker.setSelected(((CallActivity) getActivity()).getSpeakEnable());
    }

    /**
     * Puts the zoom back to no zoom, centred on the middle of the video.
     */
    private void resetZoom() {
        m_zoomFactor = 1f;
        m_zoomCenterX = 0.5f;
        m_zoomCenterY = 0.5f;
    }

    private void switchCamera() {
        try {
            final LinphoneCore core = SeekerServiceManager.getInstance().getCore();
            int numberOfCameras = AndroidCameraConfiguration.retrieveCameras().length;
            videoDeviceId = core.getVideoDevice();
            // Cycles through the available devices
            videoDeviceId = (videoDeviceId + 1) % numberOfCameras;
            core.setVideoDevice(videoDeviceId);
            LinphoneCall call = core.getCurrentCall();
            // Sends a call update so the new camera takes effect, then reattaches the preview
            // surface.
            SeekerServiceManager.getInstance().getCallManager().updateCall(call, null);
            if (svSelf != null) {
                core.setPreviewWindow(svSelf);
            }
        } catch (ArithmeticException ae) {
            ae.printStackTrace();
        }
    }

    private void switchCanvas() {
        // Restores the preview first if it was hidden, so the surface that moves into the large
        // slot is not left at 1x1.
        if (!tvVideo.isSelected()) {
            hideOrShowSelfPreviewer(true);
            tvVideo.setSelected(true);
        }
        mIsChangeScreen = !mIsChangeScreen;
        // Swaps the two layout params, then re-adds the views so the one now in the small slot is
        // added last.
        RelativeLayout.LayoutParams svLayoutParam = (RelativeLayout.LayoutParams) svSelf.getLayoutParams();
        RelativeLayout.LayoutParams gvLayoutParam = (RelativeLayout.LayoutParams) gvOpposite.getLayoutParams();
        rlRoot.removeView(svSelf);
        rlRoot.removeView(gvOpposite);
        svSelf.setLayoutParams(gvLayoutParam);
        gvOpposite.setLayoutParams(svLayoutParam);
        if (mIsChangeScreen) {
            rlRoot.addView(svSelf);
            rlRoot.addView(gvOpposite);
            // Z-order flags are set again for both surfaces so the new small one draws above the
            // other.
            gvOpposite.setZOrderMediaOverlay(true);
            gvOpposite.setZOrderOnTop(true);
            svSelf.setZOrderOnTop(false);
            svSelf.setZOrderMediaOverlay(false);
        } else {
            rlRoot.addView(gvOpposite);
            rlRoot.addView(svSelf);
            svSelf.setZOrderMediaOverlay(true);
            svSelf.setZOrderOnTop(true);
            gvOpposite.setZOrderMediaOverlay(false);
            gvOpposite.setZOrderOnTop(false);
        }
        // The switch-camera button is shown as selected only while the surfaces are not swapped.
        tvSwitchCamera.setSelected(!mIsChangeScreen);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes GL rendering and reattaches the video window that onPause detached.
        if (gvOpposite != null) {
            ((GLSurfaceView) gvOpposite).onResume();
        }
        if (m_androidVideoWindowImpl != null) {
            synchronized (m_androidVideoWindowImpl) {
                SeekerServiceManager.getInstance().getCore().setVideoWindow(m_androidVideoWindowImpl);
            }
        }
        // The detectors are built again with the current activity.
        m_gestureDetector = new GestureDetector(getActivity(), this);
        m_scaleDetector = Compatibility.getScaleGestureDetector(getActivity(), this);
        try {
            final LinphoneCore core = SeekerServiceManager.getInstance().getCore();
            // Reapplies the chosen camera and updates the call so video comes back from that
            // device, then reattaches the preview surface.
            core.setVideoDevice(videoDeviceId);
            LinphoneCall call = core.getCurrentCall();
            SeekerServiceManager.getInstance().getCallManager().updateCall(call, null);
            if (svSelf != null) {
                core.setPreviewWindow(svSelf);
            }
        } catch (ArithmeticException ae) {
            ae.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        // The window is detached from the core before the GL surface is paused, under the same
        // lock used when attaching it.
        if (m_androidVideoWindowImpl != null) {
            synchronized (m_androidVideoWindowImpl) {
                SeekerServiceManager.getInstance().getCore().setVideoWindow(null);
            }
        }
        if (gvOpposite != null) {
            ((GLSurfaceView) gvOpposite).onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the timer and detaches the video window, as onPause does, before the fragment is
        // torn down.
        tvTimer.stop();
        if (m_androidVideoWindowImpl != null) synchronized (m_androidVideoWindowImpl) {
            SeekerServiceManager.getInstance().getCore().setVideoWindow(null);
        }
        if (gvOpposite != null) {
            ((GLSurfaceView) gvOpposite).onPause();
        }
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        LinphoneCall call = null == core ? null : core.getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            // Double tap only zooms while the call carries video.
            if (params.getVideoEnabled()) {
                params.getReceivedVideoSize();
                // From no zoom, the factor becomes height over width of the remote surface. For
                // example, a 720x1280 surface gives 1280/720 ≈ 1.78. From any other zoom, a double
                // tap resets to 1 and re-centres.
                if (m_zoomFactor == 1) {
                    // Assume that if zoom factor is one, then user is not zooming the video
                    m_zoomFactor = (float) gvOpposite.getHeight() / gvOpposite.getWidth();
                } else {
                    resetZoom();
                }
                call.zoomVideo(m_zoomFactor, m_zoomCenterX, m_zoomCenterY);
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(CompatibilityScaleGestureDetector detector) {
        // The pinch scale builds on the current factor, so zooming adds up across gestures.
        m_zoomFactor *= detector.getScaleFactor();

        // The upper bound uses integer 3/4 of each side. For example, 720x1280 gives max(1280/540,
        // 720/960) ≈ 2.37, so the factor is clamped to the range 0.1 to 2.37.
        float maxZoomFactor = Math.max((float) gvOpposite.getHeight() / (gvOpposite.getWidth()*3/4), (float) gvOpposite.getWidth() / (gvOpposite.getHeight()*3/4));
        m_zoomFactor = Math.max(0.1f, Math.min(m_zoomFactor, maxZoomFactor));

        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        LinphoneCall call = null == core ? null : core.getCurrentCall();
        if (call != null) {
            call.zoomVideo(m_zoomFactor, m_zoomCenterX, m_zoomCenterY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        if(SeekerUtil.isCallEstablished(core.getCurrentCall())) {
            // Panning only happens while the call is established and the video is zoomed in.
            if ( m_zoomFactor > 1) {

                // Each scroll event moves the centre by 0.01. X follows the sign of distanceX and
                // Y the opposite sign of distanceY.
                if (distanceX > 0 && m_zoomCenterX < 1) {
                    m_zoomCenterX += 0.01;
                } else if (distanceX < 0 && m_zoomCenterX > 0) {
                    m_zoomCenterX -= 0.01;
                }
                if (distanceY < 0 && m_zoomCenterY < 1) {
                    m_zoomCenterY += 0.01;
                } else if (distanceY > 0 && m_zoomCenterY > 0) {
                    m_zoomCenterY -= 0.01;
                }

                // Clamps both centres to the range 0 to 1, since a step of 0.01 can go slightly
                // past the bounds.
                if (m_zoomCenterX > 1) {
                    m_zoomCenterX = 1;
                }
                if (m_zoomCenterX < 0) {
                    m_zoomCenterX = 0;
                }
                if (m_zoomCenterY > 1) {
                    m_zoomCenterY = 1;
                }
                if (m_zoomCenterY < 0) {
                    m_zoomCenterY = 0;
                }
                core.getCurrentCall().zoomVideo(m_zoomFactor, m_zoomCenterX, m_zoomCenterY);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private void hideControlls(long delay) {
        // Only one hide message is kept pending, so each new showing restarts the full countdown.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    private void switchControlls(boolean show) {
        if (llControll != null) {
            llControll.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            hideControlls(DEFAULT_HIDE_CONTROLL_TIMER);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message this handler gets hides the controls. The only message sent has what = 0.
        switchControlls(false);
    }
    /**
     * Created with the fragment, so hideControlls can use it from initilize onward.
     */
    WeakReferenceHandler mHandler = new WeakReferenceHandler(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus and drops any pending hide message, so neither reaches a
        // fragment whose view is gone.
        EventManager.unRegistEvent(this);
        mHandler.removeMessages(0);
    }

    @Subscribe(tags = { @Tag("huang_up_call_click") }, thread = EventThread.MAIN_THREAD)
    public void onHungUpClick(HungUpClickEvent event){
        // Goes through the hang-up button so the same onClick path runs, setting the local-hang-up
        // flag.
        tvHungUp.performClick();
    }

    @Subscribe(tags = { @Tag("touch_phone_state_change") }, thread = EventThread.MAIN_THREAD)
    public void onTouchPhoneState(TouchPhoneStateEvent event) {
        changeSpeakerState(event.getData());
    }

    private void changeSpeakerState(boolean force){
        // The speaker button is clickable only when the touch-phone state is 1.
        tvSpeaker.setClickable(TouchPhoneUtil.getTouchPhoneState() == 1);
        SeekerServiceManager.getInstance().speakerControll(force);
        // The button shows the state the service reports after the change, not the value that was
        // requested.
        tvSpeaker.setSelected(SeekerServiceManager.getInstance().speakerEnable());
    }
}
