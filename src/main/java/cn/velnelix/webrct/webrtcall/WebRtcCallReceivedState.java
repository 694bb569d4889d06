/*
 * Handles a newly received incoming call before it is answered. It posts the call-state event and
 * holds a wake lock. On Android 10 and newer it posts a call notification. It then picks the audio
 * route and opens the call screen with the ring playing. A deferred task marks whether the caller
 * is the service number.
 */
package cn.velnelix.webrct.webrtcall;

import android.os.Build;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.WebRtcCallBean;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.linphone.seeker.RingReceiver;

/**
 * 收到未接2路来电,webRtc接收
 */

public class WebRtcCallReceivedState extends IWebRtcCallState {

    @Override
    public void call(IWebRtcCall iWebRtcCall, final String username, boolean isLocalDial) {
        // Posts the raw call state first, so listeners see the incoming call before any audio or
        // UI change.
        EventManager.sendWebRtcCallEvent(iWebRtcCall.getCallState());
        AppUtil.AcquireWakeLock(OuYuBaseApplication.getBaseApplication());
        // From API 29 the call also gets a notification built from the call bean; the bean's
        // accept flag fills two of the parameters.
        if (Build.VERSION.SDK_INT >= 29) {
            WebRtcCallBean bean = iWebRtcCall.getWebRtcCallBean();
            CallActivity.CallParam param = CallActivity.CallParam.from(bean.getUserName(), bean.isAccept(),
                    bean.isVideo(), false, bean.isAccept(), bean.getSdp());
            NotifyManager.HOLDER.WebCallNotify(BaseApplication.getBaseApplication(), param);
        }

        // Audio routing order: a Bluetooth headset turns the speaker off. A touch phone halves the
        // volume unless silent and sets the mode by handset position. Anything else turns the
        // speaker on.
        BluetoothManager bluetoothManager = SeekerServiceManager.getInstance().getBluetoothManager();
        if(bluetoothManager != null && bluetoothManager.isBluetoothHeadsetAvailable()){
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
        } else if (TouchPhoneUtil.isTouchPhone()) {
            if (AudioManager.HOLDER.getAudioManager().getRingerMode() != android.media.AudioManager.RINGER_MODE_SILENT)
                AudioManager.HOLDER.changeCallVolume(0.5);
            AudioManager.HOLDER.getAudioManager().setMode(TouchPhoneUtil.getTouchPhoneIsDown() ? android.media.AudioManager.MODE_NORMAL : android.media.AudioManager.MODE_IN_COMMUNICATION);
        } else {
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(true, false);
        }
        DelayedTaskUtil.delayRunTask(new DelayedTaskUtil.IDelayTaskInterface() {

            @Override
            public void run() {
                // True only when no contact has this username and it equals the service number; a
                // saved contact with that number is not marked.
                boolean isOuYuService = DaoFactory.getContactorDao().getByUserName(username) == null
                        && username.equals(UserInfoManager.getServiceNumber());
                SeekerServiceManager.getInstance().markAsCallingOuYuService(isOuYuService);
            }
        });
        // The screen opens before the ring starts, and the ring starts even if the deferred lookup
        // has not run yet.
        IntentUtil.startActivity(WebRtcCallActivity.class, null);
        RingReceiver.onReceiveRing(BaseApplication.getBaseApplication());
    }
}
