/*
 * Hosts a single voice or video call screen on top of the linphone core. It reads a CallParam from
 * the launching intent and swaps between the ring, accepted-audio and video fragments in one
 * container as bus events arrive. It finishes when the call ends, is refused, times out or its
 * contact is deleted. An outgoing call starts the presenter's countdown and dials only after an
 * audio_make_call event names the same number. Speaker routing, a proximity wake lock and a
 * close-system-dialogs receiver are set up in onCreate and torn down in onDestroy, which also
 * terminates any current call.
 */
package cn.velnelix.ouyu.activity.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.call.accept.FragmentAccept;
import cn.velnelix.ouyu.activity.call.ring.FragmentRing;
import cn.velnelix.ouyu.activity.call.video.FragmentVideo;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.call.IncallBroadcastReceiver;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.CallRequestStateBeaan;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.interfaces.IPermissionRequestResult;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.RingtonManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.notifyer.AcceptCallEvent;
import cn.velnelix.ouyu.notifyer.AudioMakeCallAbandonEvent;
import cn.velnelix.ouyu.notifyer.AudioMakeCallEvent;
import cn.velnelix.ouyu.notifyer.CallCountdownEndEvent;
import cn.velnelix.ouyu.notifyer.CallRequestEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.EndCallEvent;
import cn.velnelix.ouyu.notifyer.InviateAudioEvent;
import cn.velnelix.ouyu.notifyer.InviateVideoEvent;
import cn.velnelix.ouyu.notifyer.OutGoningRingEvent;
import cn.velnelix.ouyu.notifyer.ScreenStateChangeEvent;
import cn.velnelix.ouyu.notifyer.VideoRejectEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVideoEvent;
import cn.velnelix.ouyu.notifyer.ViewSwitchToVoiceEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.PermissionUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.ouyu.util.UIUtil;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Version;

public class CallActivity extends OuYuBaseFragmentActivity implements SensorEventListener, ICallView, IPermissionRequestResult, IBusRegister {

    /**
     * Serializable so it can travel as an intent extra. startTime defaults to the moment the
     * object is built and is reset when the call is accepted. sdp holds the contactor JSON passed
     * to the overloads that take one.
     */
    public static class CallParam implements Serializable {
        public CallParam(String number, boolean isIncoming, boolean isVideo, boolean isAccept) {
            this.number = number;
            this.isIncoming = isIncoming;
            this.isVideo = isVideo;
            this.isAccept = isAccept;
        }

        public CallParam(String number, boolean isIncoming, boolean isVideo, boolean isAccept, boolean isExisted) {
            this.number = number;
            this.isIncoming = isIncoming;
            this.isVideo = isVideo;
            this.isAccept = isExisted;
        }

        public CallParam(String number, boolean isIncoming, boolean isVideo, boolean isAccept, boolean isExisted, String contactorJson) {
            this.number = number;
            this.isIncoming = isIncoming;
            this.isVideo = isVideo;
            this.isAccept = isExisted;
            this.sdp = contactorJson;
        }

        /**
         * isAccept defaults to true here and in the overload that takes contactorJson without
         * isAccept.
         */
        public static CallParam from(String number, boolean isIncoming, boolean isVideo) {
            return new CallParam(number, isIncoming, isVideo, true);
        }

        public static CallParam from(String number, boolean isIncoming, boolean isVideo, boolean isAccept) {
            return new CallParam(number, isIncoming, isVideo, isAccept);
        }

        public static CallParam from(String number, boolean isIncoming, boolean isVideo, String contactorJson) {
            CallParam param = new CallParam(number, isIncoming, isVideo, true);
            param.sdp = contactorJson;
            return param;
        }

        public static CallParam from(String number, boolean isIncoming, boolean isVideo, boolean isAccept, boolean isExisted) {
            return new CallParam(number, isIncoming, isVideo, isAccept, isExisted);
        }

        public static CallParam from(String number, boolean isIncoming, boolean isVideo, boolean isAccept, boolean isExisted, String contactorJson) {
            return new CallParam(number, isIncoming, isVideo, isAccept, isExisted, contactorJson);
        }

        public String number;
        public String sdp;
        public boolean isIncoming;
        public boolean isVideo;
        public boolean isAccept;
        public boolean isAutoSwitchVideo = true;
        public long startTime = SystemClock.elapsedRealtime();
        public String versionType;
        public String versionCode;
    }


    /**
     * The param goes under the "data" key, which is the first key onCreate reads.
     */
    public static void start(Activity context, CallActivity.CallParam param) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("data", param);
        IntentUtil.startActivityIntent(context, intent);
    }

    private OuYuBaseFragment curFragment;
    private SensorManager sensorManager;
    /**
     * True between onStop and the next onResume, so it tells whether the call screen is out of the
     * foreground.
     */
    public boolean callInBackstage = false;

    @Override
    protected void onStop() {
        super.onStop();
        callInBackstage = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        EventManager.registEvent(this);
        // Without record-audio permission the request is fired but setup continues. A refusal
        // comes back through onPermissionDenied, which hangs the call up.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            registPermissionRequest(this);
            requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }
        mParam = (CallParam) getIntent().getSerializableExtra("data");
        // An incoming call (CallReceivedState) and its notification put the param as "serializable".
        if (mParam == null) mParam = (CallParam) getIntent().getSerializableExtra("serializable");
        // With no param the activity closes before any receiver, sensor or wake lock is created,
        // so those fields stay null and onDestroy has to check for that.
        if (mParam == null) {
            finish();
            return;
        }
        // Sets the initial speaker state. On a touch phone it follows whether the handset is down.
        // Otherwise it stays true unless, on API 11 or later, the service's Bluetooth manager
        // reports an available headset, in which case it becomes false.
        if (TouchPhoneUtil.isTouchPhone()) {
            boolean isDown = TouchPhoneUtil.getTouchPhoneIsDown();
            SeekerServiceManager.getInstance().speakerControll(isDown);
            speakEnable = SeekerServiceManager.getInstance().speakerEnable();
        } else if (Version.sdkAboveOrEqual(11)) {
            SeekerService service = null;
            try {
                service = SeekerServiceManager.getInstance().getService();
            } catch (InizilaizeException e) {
                e.printStackTrace();
            }
            BluetoothManager bluetoothManager = service != null ? service.bluetoothManager : null;
            if (bluetoothManager != null && bluetoothManager.isBluetoothHeadsetAvailable()) {
                speakEnable = false;
            }
        }
        // The receiver gets the same param and listens for close-system-dialogs broadcasts. It is
        // unregistered in onDestroy.
        incallBroadcastReceiver = new IncallBroadcastReceiver(this, mParam);
        IntentFilter sysFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(incallBroadcastReceiver, sysFilter);
        // Every call begins on the ring fragment, whether incoming or outgoing. Later events
        // replace it in the same container.
        updateFragment(R.id.flContent, FragmentRing.newInstance(mParam.number, mParam.isIncoming), false);
        hasUnRegistEvent = false;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Proximity readings are delivered to onSensorChanged. The lock is a proximity screen-off
        // lock acquired straight away and released in onDestroy.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "IncallActivity" + ":keepScreenOn");
        localWakeLock.acquire();
        mPresenter = new CallPresenter(this);
        // Only outgoing calls start the countdown. If no matching audio_make_call arrives before
        // it runs out, the call_countdown_end event closes the screen.
        if (!mParam.isIncoming) {
            mPresenter.startTimer();
        }
        NotifyManager.HOLDER.cancelCallNotify(mParam.number);
    }

    private boolean speakEnable = true;
    private boolean isspeakEnable = false;

    public boolean getSpeakEnable() {
        return speakEnable;
    }

    /**
     * Stores the choice in both fields. isspeakEnable is the value applied later when the outgoing
     * ring event arrives. The return value is simply the argument.
     */
    public boolean setSpeakEnable(boolean speakEnable) {
        this.isspeakEnable = speakEnable;
        this.speakEnable = speakEnable;
        return speakEnable;
    }


    public Fragment getCurFragment() {
        return getTopFragment();
    }

    public CallParam getCallLog() {
        return mParam;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callInBackstage = false;
        if (mParam != null && !TextUtils.isEmpty(mParam.number))
            NotifyManager.HOLDER.cancelCallNotify(mParam.number);
    }

    /**
     * Runs on a new thread, so the contact lookup stays off the main thread while the toasts and
     * finish are posted back to it. On success the outgoing ring starts. On failure the screen
     * closes only if the contact is known locally and its client type is not IOS in any letter
     * case. It shows the not-online text for state 404 and a generic text otherwise. Any other
     * failure leaves the screen up until the countdown ends.
     */
    @Subscribe(tags = {@Tag("call_resuest_resute")},thread = EventThread.NEW_THREAD)
    public void CallRequestEvent(CallRequestEvent event){
        final CallRequestStateBeaan bean = event.getData();
        if(bean == null){
            return;
        }
        if(bean.isSuceess){
            EventManager.sendOutGoingRingEvent();
        }else{
            Contactor contactor = DaoFactory.getContactorDao().getByUserName(mParam.number);
            if(contactor!=null && !"IOS".equalsIgnoreCase(contactor.getClintType())) {
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if(bean.state==404){
                            ToastUtil.toast(getString(R.string.the_other_party_is_not_online));
                        }else{
                            ToastUtil.toast(getString(R.string.temporarily_unable_to_connect));
                        }
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_call;
    }

    /**
     * Prevents unregistering twice, since both finish and onDestroy call unRegistEvent.
     */
    private boolean hasUnRegistEvent = false;

    private void unRegistEvent() {
        if (!hasUnRegistEvent) {
            EventManager.unRegistEvent(this);
            hasUnRegistEvent = true;
        }

    }

    @Override
    public void finish() {
        super.finish();
        unRegistEvent();
    }

    private CallPresenter mPresenter;
    private PowerManager.WakeLock localWakeLock = null;
    private PowerManager localPowerManager = null;
    private IncallBroadcastReceiver incallBroadcastReceiver;

    @Override
    protected void onDestroy() {
        unRegistEvent();
        // The call notification is cleared again here only when the call had reached the accepted
        // fragment.
        if (getCurFragment() instanceof FragmentAccept && mParam != null && !TextUtils.isEmpty(mParam.number))
            NotifyManager.HOLDER.cancelCallNotify(mParam.number);
        if (mPresenter != null) mPresenter.stopTimer();
        if (incallBroadcastReceiver != null) unregisterReceiver(incallBroadcastReceiver);
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // When the service can be reached, closing the screen ends the core's current call, if
        // there is one, and detaches the video window, whichever fragment was showing.
        if (service != null) {
            LinphoneCore core = service.getCore();
            LinphoneCall currentCall = core.getCurrentCall();
            if (currentCall != null) {
                core.terminateCall(currentCall);
            }
            service.getCore().setVideoWindow(null);
        }
        try {
            // sensorManager is set only on the onCreate path that also creates the wake lock, so a
            // non-null value means there is a lock to release. Any exception from the release or
            // unregister is logged and ignored.
            if (sensorManager != null) {
                localWakeLock.release();
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.call_record_permission_refuse_and_call_has_end));
        // Hangs up only if the core's current call is with this number.
        mPresenter.hungupCall(mParam.number);
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }


    @Subscribe(tags = {@Tag("accept_call")}, thread = EventThread.MAIN_THREAD)
    public void onAcceptCall(AcceptCallEvent event) {
        Log.e("onAcceptCall", "onAcceptCall");
        // Call duration is measured from acceptance, not from when the param was built.
        mParam.startTime = SystemClock.elapsedRealtime();
        updateFragment(R.id.flContent, FragmentAccept.newInstance(mParam), false);
    }

    @Subscribe(tags = {@Tag("CallEnd")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveCallEnd(EndCallEvent endCallEvt) {
        finish();
    }

    @Subscribe(tags = {@Tag("switchaudio_confirm")}, thread = EventThread.MAIN_THREAD)
    public void onSwitchToVoice(ViewSwitchToVoiceEvent viewSwitchToVoiceEvent) {
        // The event data is a Boolean saying whether the call may switch back to video
        // automatically. The accepted fragment is then rebuilt from the updated param.
        mParam.isAutoSwitchVideo = (Boolean) viewSwitchToVoiceEvent.getData();
        updateFragment(R.id.flContent, FragmentAccept.newInstance(mParam), false);
    }

    @Subscribe(tags = {@Tag("switch_to_video")}, thread = EventThread.MAIN_THREAD)
    public void onSwitchToVideo(ViewSwitchToVideoEvent viewSwitchToVideoEvent) {
        // Reached either from a remote switch or from the switch event that dialogConfirm sends.
        updateFragment(R.id.flContent, FragmentVideo.newInstance(mParam), false);
    }

    @Subscribe(tags = {@Tag("reject_video")}, thread = EventThread.MAIN_THREAD)
    public void onVideoReject(VideoRejectEvent videoRejectEvent) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.call_other_side_refuse_your_request));
    }

    @Subscribe(tags = {@Tag("inviate_video")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveInviateToVideo(InviateVideoEvent inviateVideoEvent) {
        // Marks the call as video before asking. The user's answer arrives in dialogConfirm or
        // dialogCancel.
        mParam.isVideo = true;
        showConfirmDialogNew("", true, "", StringUtil.getInstance().getString(R.string.call_other_side_invite_video_chat));
    }

    @Override
    public void dialogConfirm(Object o) {
        // Tells the peer the video invite was accepted, then drives the local switch through the
        // bus so that onSwitchToVideo swaps in the video fragment.
        mPresenter.acceptVideoPhone(mParam.number);
        EventManager.sendViewSwitchToVideoEvent();
    }

    @Override
    public void dialogCancel(Object o) {
        mPresenter.refuseVideoPhone(mParam.number);
    }

    @Subscribe(tags = {@Tag("switch_to_voice")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveInviateToAudio(InviateAudioEvent inviateAudioEvent) {
        // Unlike a video invite, a request to drop to audio is accepted at once with no dialog.
        mPresenter.acceptAudioPhone(mParam.number);
        EventManager.sendViewSwitchToVoice();
    }

    /**
     * Stays zero until the real call is placed. Both confirm handlers act only while it is zero,
     * so a repeated OK or a late busy reply is ignored once dialling has started.
     */
    int count = 0;

    @Subscribe(tags = {@Tag("audio_make_call")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveAudioConfirmResponseOK(AudioMakeCallEvent audioMakeCallEvent) {
        String number = audioMakeCallEvent.getData();
        // Only the first OK carrying this call's number stops the countdown and dials through
        // linphone. OKs for other numbers do nothing.
        if (count == 0 && number.equals(mParam.number)) {
            mPresenter.stopTimer();
            mPresenter.realCall(mParam.number, mParam.isVideo);
            count++;
        }
    }

    @Subscribe(tags = {@Tag("audio_make_call_Abandon")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveAudioConfirmResponseBusy(AudioMakeCallAbandonEvent audioMakeCallAbandonEvent) {
        String number = audioMakeCallAbandonEvent.getData();
        if (count == 0 && number.equals(mParam.number)) {
            ToastUtil.toast(getResources().getString(R.string.module_call_busy), 2000);
            // A busy reply writes a history entry of type 1. It uses the local contact's display
            // name when that contact exists and is valid, otherwise the unfamiliar-number text. It
            // then closes the screen.
            CallHistory callHistory = new CallHistory(mParam.number, 1);
            String name = StringUtil.getInstance().getString(R.string.call_unfamiliar_number);
            Contactor localContactor = DaoFactory.getContactorDao().getContactor(number);
            if (localContactor != null && localContactor.isValidate()) {
                name = localContactor.display_name;
            }
            callHistory.display_name = name;
            EventManager.sendCallHistoryUpdata(callHistory);
            finish();
        }
    }

    @Subscribe(tags = {@Tag("screen_change_state")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveAudioConfirmResponseBusy(ScreenStateChangeEvent screenStateChangeEvent) {
        String action = screenStateChangeEvent.getData();
        // Only screen-off is handled, and it silences the incoming ring. Any other action matches
        // no case and does nothing.
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                RingtonManager.HOLDER.endInComingCallRing();
                break;
        }
    }

    @Override
    public void timeStop() {

    }

    @Subscribe(tags = {@Tag("DeleteContactor")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent deleteContactorEvent) {
        Contactor contactor = deleteContactorEvent.getData();
        // Closes the call when the deleted contact is the party on this call.
        if (contactor.user_name.equals(mParam.number)) {
            finish();
        }
    }

    @Subscribe(tags = {@Tag("out_going_event")}, thread = EventThread.MAIN_THREAD)
    public void onOutuGoingEvent(OutGoningRingEvent event) {
        // Applies the speaker choice stored by setSpeakEnable once the outgoing ring starts. false
        // is passed unless setSpeakEnable was called with true.
        SeekerServiceManager.getInstance().speakerControll(isspeakEnable);
    }

    @Subscribe(tags = {@Tag("call_countdown_end")}, thread = EventThread.MAIN_THREAD)
    public void onCallCountdownEndEvent(CallCountdownEndEvent event) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.call_other_side_maybe_offline));
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        float[] its = se.values;
        if (its != null) {
            // Only proximity events are handled.
            if (se.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                Logger.d("its[0]:" + its[0]);
                Message msg = new Message();
                if (its[0] == 0.0) {// 贴近手机
                    if (localWakeLock.isHeld()) {
                        return;
                    } else {
                        localWakeLock.acquire();// 申请设备电源锁
                    }
                } else {// 远离手机
                    if (localWakeLock.isHeld()) {
                        return;
                    } else {
                        try {
                            localWakeLock.setReferenceCounted(false);
                            localWakeLock.release(); // 释放设备电源锁
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not end the call. The task moves behind other apps and the call keeps running,
        // while onStop marks it as backstage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        // Volume down also silences the ring, then still goes on to the volume handling below.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            RingtonManager.HOLDER.endInComingCallRing();
        }
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        if (service != null) {
            // The service gets the first chance at the key, told whether the call audio stream is
            // running. If it consumes the key, the default handling is skipped.
            if (SeekerService.onKeyVolumeAdjust(service, keyCode, SeekerServiceManager.isCallStreamRunning())) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set once in onCreate and read by every handler; the handlers rely on onCreate having
     * finished early whenever it is missing.
     */
    private CallParam mParam = null;
}
