/*
 * Hosts the screen for a call held by the WebRtc core inside SeekerService. On creation it reads
 * the core's call bean, builds a CallParam and a WebRtcCallPresenter, and puts the ring, audio or
 * video fragment into flContent according to the core's global call state. Bus events then swap
 * fragments and show or hide the two renderers, while the OnCallEvents callbacks from the
 * fragments are forwarded to the presenter. The ICallState listener from PhoneStateManager gets
 * onConnected at creation and onDisConnected in finish. Event registration is undone only once, by
 * whichever of finish or onDestroy runs first.
 */
package cn.velnelix.ouyu.activity.webrtc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.webrtc.accept.WebRtcFragmentAccept;
import cn.velnelix.ouyu.activity.webrtc.ring.WebRtcFragmentRing;
import cn.velnelix.ouyu.activity.webrtc.video.WebRtcFragmentVideo;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.entity.CallRequestStateBeaan;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.AcceptCallEvent;
import cn.velnelix.ouyu.notifyer.CallRequestEvent;
import cn.velnelix.ouyu.notifyer.EndWebRtcCallEvent;
import cn.velnelix.ouyu.notifyer.InviateAudioEvent;
import cn.velnelix.ouyu.notifyer.InviateVideoEvent;
import cn.velnelix.ouyu.notifyer.VideoRejectEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVideoEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVoiceEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.sdk.ICallState;
import cn.velnelix.ouyu.sdk.PhoneStateManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.example.webrtclibrary.interfaces.OnCallEvents;

import org.linphone.core.LinphoneCall;
import org.linphone.mediastream.Version;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class WebRtcCallActivity extends OuYuBaseFragmentActivity implements IPermissionRequestResult, IBusRegister, OnCallEvents {

    private static final String TAG = "WebRtcCallActivity";

    /**
     * Created only after the service, the core and the call bean are found, so it stays null when
     * onCreate finishes early; onKeyDown, iceIsConnected and onDestroy check for null, while the
     * other handlers use it directly.
     */
    private WebRtcCallPresenter mPresenter;
    /**
     * Built from the call bean in onCreate and passed to every fragment created here; the event
     * handlers change isVideo and isAutoSwitchVideo on this same object.
     */
    private CallActivity.CallParam mParam = null;
    /**
     * Starts true; onCreate either takes it from the service on touch phones or clears it when a
     * Bluetooth headset is available, and setSpeaker updates it afterwards.
     */
    private boolean speakEnable = true;
    private ICallState mICallState;
    /**
     * Set by unRegistEvent so that finish and onDestroy, which both call it, unregister from the
     * bus only once.
     */
    private boolean hasUnRegistEvent = false;

    /**
     * Both renderers are filled by WebRtcCallActivity_ViewBinding through optional lookups and set
     * to null on unbind; onStart and onStop treat the visibility of this one as the sign that
     * video is shown.
     */
    @BindView(R2.id.fullscreen_video_view)
    @Nullable
    SurfaceViewRenderer gvOpposite;//对方视频界面
    @BindView(R2.id.pip_video_view)
    @Nullable
    SurfaceViewRenderer svSelf;//本地视频界面


    /**
     * Passes no extras; all call data comes from the service's WebRtc core in onCreate.
     */
    public static void start(Activity activity) {
        Intent mIntent = new Intent(activity, WebRtcCallActivity.class);
        IntentUtil.startActivityIntent(activity, mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the external call-state listener, when one is registered, that the call screen is
        // up; finish sends the matching onDisConnected.
        mICallState = PhoneStateManager.getInstance().getiCallState();
        if (mICallState != null)
            mICallState.onConnected();
        // Registered before any early return, so a screen that closes straight away still
        // unregisters through finish.
        EventManager.registEvent(this);
        LogUtil.i("WebRtcCallActivity ....onCreate");
        hasUnRegistEvent = false;
        // setShowWhenLocked exists from API 27; older releases rely on the window flag, which is
        // also added again below on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Keeps the screen on, wakes the device and shows the call over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The request is asynchronous and is made only on API 23 and above; setup continues either
        // way, and a denial hangs up in onPermissionDenied.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
            registPermissionRequest(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //请求摄像头
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 2);
            }
        }
        // A failed lookup is only logged; seekerService then stays null and the activity finishes
        // at the core check below.
        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        IWebRtcCall iWebRtcCall = seekerService != null ? seekerService.getWebRtcCore() : null;
        if (iWebRtcCall == null) {
            finishActivity();
            return;
        }
        // Without a call bean there is no call to show, so the screen closes.
        WebRtcCallBean webRtcCallBean = iWebRtcCall.getWebRtcCallBean();
        if (webRtcCallBean == null) {
            finishActivity();
            return;
        }

        if (TouchPhoneUtil.isTouchPhone()) {
            //直接设置好扬声器状态，并且不改变手机音频输出模式-免提默认带上
            SeekerServiceManager.getInstance().speakerControllNotChangeMode(TouchPhoneUtil.getTouchPhoneIsDown());
            // The local flag mirrors what the service reports after the change, not the requested
            // value.
            speakEnable = SeekerServiceManager.getInstance().speakerEnable();
        } else {//判断蓝牙的情况下，设置扬声器的初始值
            // On Android API 11 and above, an available Bluetooth headset makes the earpiece the
            // default; otherwise speakEnable keeps its default of true.
            if (Version.sdkAboveOrEqual(11)) {//判断蓝牙的情况下
                if (seekerService.bluetoothManager != null) {
                    if (seekerService.bluetoothManager.isBluetoothHeadsetAvailable()) {//蓝牙可用时，设置默认为非扬声器
                        speakEnable = false;
                    }
                }
            }
        }

        // The bean's isAccept value fills two argument positions, and the fourth argument is
        // always false here.
        mParam = CallActivity.CallParam.from(webRtcCallBean.getUserName(), webRtcCallBean.isAccept(), webRtcCallBean.isVideo(), false, webRtcCallBean.isAccept(), webRtcCallBean.getSdp());
        mPresenter = new WebRtcCallPresenter(mParam, this, iWebRtcCall);
        // Connected means the call was already answered, for example when the screen is reopened
        // from the background, so the bean's current mode restores the video or audio fragment;
        // any other state shows the ring fragment with the renderers hidden.
        if (iWebRtcCall.getGlobCallState() == LinphoneCall.State.Connected) {
            if (webRtcCallBean.isCurrentIsVideo()) {
                updateFragment(R.id.flContent, WebRtcFragmentVideo.newInstance(mParam), false);
            } else {
                updateFragment(R.id.flContent, WebRtcFragmentAccept.newInstance(mParam), false);
                // The audio layout keeps both renderers hidden.
                gvOpposite.setVisibility(View.INVISIBLE);
                svSelf.setVisibility(View.INVISIBLE);
            }
            //视频的情况下，把视频窗口传过去
            if (mParam.isVideo) {
                // The renderers are handed over whenever the call was set up as video, even while
                // it currently runs as audio.
                mPresenter.setVideoWindow(gvOpposite, svSelf);
            }
        } else {
            updateFragment(R.id.flContent, WebRtcFragmentRing.newInstance(mParam.number, mParam.isIncoming), false);
            gvOpposite.setVisibility(View.INVISIBLE);
            svSelf.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getSpeakState() {
        return speakEnable;
    }

    /**
     * Returns the value it has just stored.
     */
    public boolean setSpeakEnable(boolean speakEnable) {
        this.speakEnable = speakEnable;
        return speakEnable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rendering resumes only while video is visible; changeGlView keeps this visibility and
        // the presenter's start and stop in step.
        if (gvOpposite.getVisibility() == View.VISIBLE) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //取消来电通知
        if (mParam != null && !TextUtils.isEmpty(mParam.number)) {
            // Runs on every resume, so the call notification for this number is cleared whenever
            // the screen comes back to the front.
            NotifyManager.HOLDER.cancelCallNotify(mParam.number);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: rendering pauses only when the video layout was showing.
        if (gvOpposite.getVisibility() == View.VISIBLE) {
            mPresenter.onStop();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_webrtc_call;
    }

    /**
     * 收到切换到视频消息
     *
     * @param videoEvent
     */
    @Subscribe(tags = {@Tag("switch_to_video")}, thread = EventThread.MAIN_THREAD)
    public void onSwitchToVideo(ViewSwitchToVideoEvent videoEvent) {
        // Shows the renderers and restarts playback before the presenter records video mode and
        // the video fragment replaces the current one.
        changeGlView(true);
        mPresenter.setCurrentCallState(true);
        updateFragment(R.id.flContent, WebRtcFragmentVideo.newInstance(mParam), false);
    }

    /**
     * 接听电话
     *
     * @param acceptCallEvent
     */
    @Subscribe(tags = {@Tag("accept_call")}, thread = EventThread.MAIN_THREAD)
    public void onAcceptCall(AcceptCallEvent acceptCallEvent) {
        //视频的情况下，把视频窗口传过去
        if (mParam.isVideo) {
            mPresenter.setVideoWindow(gvOpposite, svSelf);
        }
        //接听电话必须要用音频布局
        changeGlView(false);
        // An answered video call therefore starts in the audio layout, with its renderers hidden
        // and stopped even though they were already handed to the presenter.
        updateFragment(R.id.flContent, WebRtcFragmentAccept.newInstance(mParam), false);
    }

    /**
     * 接听音频布局
     *
     * @param event
     */
    @Subscribe(tags = {@Tag("switchaudio_confirm")}, thread = EventThread.MAIN_THREAD)
    public void onSwitchToVoice(ViewSwitchToVoiceEvent event) {
        // The event payload is cast and unboxed to boolean, so a null payload throws
        // NullPointerException and a payload of another type throws ClassCastException.
        mParam.isAutoSwitchVideo = (Boolean) event.getData();
        //切换到音频布局必须要加载音频Fragment
        changeGlView(false);
        mPresenter.setCurrentCallState(false);
        updateFragment(R.id.flContent, WebRtcFragmentAccept.newInstance(mParam), false);
    }

    /**
     * 收到邀请视频通话
     */
    @Subscribe(tags = {@Tag("inviate_video")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveInviateToVideo(InviateVideoEvent event) {
        // The shared param is marked as video before the dialog opens; the user's answer arrives
        // in dialogConfirm or dialogCancel.
        mParam.isAutoSwitchVideo = true;
        mParam.isVideo = true;
        showConfirmDialogNew("", true, "", StringUtil.getInstance().getString(R.string.web_rtc_invite_video_chat));
    }

    /**
     * 对方同意切换音频
     */
    @Subscribe(tags = {@Tag("switch_to_voice")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveInviateToAudio(InviateAudioEvent event) {
        // Accepts the peer's switch on the presenter first, then asks EventManager to broadcast
        // the view switch to voice.
        mPresenter.acceptAudioPhone(mParam.number);
        EventManager.sendViewSwitchToVoice();
    }

    /**
     * 对方拒绝切换视频
     */
    @Subscribe(tags = {@Tag("reject_video")}, thread = EventThread.MAIN_THREAD)
    public void onVideoReject(VideoRejectEvent event) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.web_rtc_refuse));
    }

    //此方法是为-------------------------------------------》IPermissionRequestResult
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    //请求权限失败
    @Override
    public void onPermissionDenied(int requestCode) {
        // Any denial, whatever its request code, hangs up the call through the presenter.
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.web_rtc_permission_refuse_end_call));
        mPresenter.onCallHangUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the call running by moving the task to the background instead of finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume down also silences the incoming ring; the key still goes on to the volume
            // handling below.
            RingtonManager.HOLDER.endInComingCallRing();
        }
        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // The service may consume the key; the connected state it receives is false when the
        // presenter was never created.
        if (seekerService != null && SeekerService.onKeyVolumeAdjust(seekerService, keyCode, mPresenter != null ? mPresenter.getConnected() : false)) {
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Together, synchronized and the flag make repeated calls from finish and onDestroy unregister
     * only once.
     */
    private synchronized void unRegistEvent() {
        if (!hasUnRegistEvent) {
            EventManager.unRegistEvent(this);
            hasUnRegistEvent = true;
        }
    }

    @Override
    public void finish() {
        // Each call to finish repeats this notification, and finish can be reached from both the
        // call-end event and onCallHangUp.
        if (mICallState != null)
            mICallState.onDisConnected();
        super.finish();
        unRegistEvent();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("WebRtcCallActivity onDestroy");
        unRegistEvent();
        //解注册操作
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    //dialog点击确认按钮，对方接听视频
    @Override
    public void dialogConfirm(Object options) {
        // Confirming the invite-to-video dialog accepts the switch for the peer number held in
        // mParam.
        mPresenter.acceptVideoPhone(mParam.number);
    }

    @Override
    public void dialogCancel(Object options) {
        //点击取消按钮，拒绝接听视频
        mPresenter.refuseVideoPhone(mParam.number);
    }

    @Override
    public void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {

    }

    @Override
    public void onCaptureFormatChange(int i, int i1, int i2) {

    }

    /**
     * 收到通话结束
     *
     * @param callEndEvent
     */
    @Subscribe(tags = {@Tag("webrtc_CallEnd")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCallEnd(EndWebRtcCallEvent callEndEvent) {
        finishActivity();
    }

    /**
     * 收到CallRequest结果
     *
     * @param event
     */
    @Subscribe(tags = {@Tag("call_resuest_resute")}, thread = EventThread.NEW_THREAD)
    public void CallRequestEvent(CallRequestEvent event) {
        // Runs on a new thread, not the main thread; it only turns a successful request into an
        // outgoing-ring event and ignores null or failed results.
        CallRequestStateBeaan beaan = event.getData();
        if (beaan == null) return;
        if (beaan.isSuceess) {
            EventManager.sendOutGoingRingEvent();
        }
    }

    @Override
    public void onCallHangUp(boolean hangUp) {
        // Hangs up through the presenter before closing, whatever the value of the hangUp flag.
        mPresenter.onCallHangUp();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onCameraSwitch() {
        mPresenter.onCameraSwitch();
    }

    @Override
    public boolean onToggleMic() {
        return mPresenter.onToggleMic();
    }

    @Override
    public void acceptCall() {
        mPresenter.acceptCall();
    }

    @Override
    public void switchToAudio() {
        mPresenter.switchToAudio(mParam.number);
    }

    /**
     * Keeps renderer visibility and presenter playback in step, which onStart and onStop rely on
     * when they test gvOpposite's visibility.
     */
    private void changeGlView(boolean isVideo) {
        if (isVideo) {
            gvOpposite.setVisibility(View.VISIBLE);
            svSelf.setVisibility(View.VISIBLE);
            //视频的时候重新播放
            mPresenter.onStart();
        } else {
            gvOpposite.setVisibility(View.INVISIBLE);
            svSelf.setVisibility(View.INVISIBLE);
            //暂停播放
            mPresenter.onStop();
        }
    }

    @Override
    public void switchToVideo() {
        mPresenter.switchToVideo();
    }

    @Override
    public void setSpeaker(View view) {
        // Stores the inverse of the button's selected state, read after the presenter has handled
        // the click.
        mPresenter.setSpeaker(view);
        //取反
        setSpeakEnable(!view.isSelected());
    }

    @Override
    public boolean getSpeakEnable() {
        // Answers from the presenter's audio state, not from the speakEnable field kept here.
        return mPresenter.getAudioEnable();
    }

    /**
     * 控制本地视频窗口的显隐
     *
     * @param isShow 是否显示，否则隐藏
     */
    @Override
    public void changeLocalSwitch(boolean isShow) {
        if (isShow) {
            svSelf.setVisibility(View.VISIBLE);
        } else {
            svSelf.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 通知是否onIceConnected联通
     */
    @Override
    public boolean iceIsConnected() {
        // Reports false until the presenter exists.
        if (mPresenter == null) return false;
        else
            return mPresenter.getConnected();
    }

}
