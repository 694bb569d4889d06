/*
 * Reacts to an incoming one-to-one call by waking the device, starting the ring and opening the
 * call screen with the caller's number. It then sets speaker routing from Bluetooth availability
 * before signalling the ring.
 */
package cn.velnelix.ouyu.call.state;

import android.os.Build;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.activity.call.CallActivity;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneCall;

public class CallReceivedState extends ICallState {
    @Override
    public void call(LinphoneCall call, String number, boolean isGroup) {
        DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(number);
        AppUtil.AcquireWakeLock(OuYuBaseApplication.getBaseApplication());
        AudioManager.HOLDER.startRinging();
        Class<CallActivity> callActivity = CallActivity.class;
        CallActivity.CallParam callParam = CallActivity.CallParam.from(number, true, false, false);
        // The parameter object travels as an intent extra, and the same object feeds the
        // notification below.
        IntentUtil.startActivity(callActivity, new IntentUtil.IntentBuilder()
                .addObjectExtra(callParam));
        // From API 29, where the platform limits starting activities from the background, a
        // notification with the same parameters is posted as well.
        if (Build.VERSION.SDK_INT >= 29) {
            NotifyManager.HOLDER.OldCallNotify(BaseApplication.getBaseApplication(), callParam);

        }
        BluetoothManager bluetoothManager = SeekerServiceManager.getInstance().getBluetoothManager();
        // With a Bluetooth headset available the speaker control is passed false; otherwise it is
        // passed true, and touch phones also get their ring volume changed.
        if (bluetoothManager != null && bluetoothManager.isBluetoothHeadsetAvailable()) {
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(false, false);
        } else {
            SeekerServiceManager.getInstance().setWebRtcSpeakerControll(true, false);
            if (TouchPhoneUtil.isTouchPhone()) {
                AudioManager.HOLDER.changeRingVolume();
            }
        }
        RingReceiver.onReceiveRing(BaseApplication.getBaseApplication());
    }
}
