/*
 * Handles an answered call. It turns on audio focus and sets the in-call audio mode, moves audio
 * to a Bluetooth headset when one is available, and stops every ring sound. It then posts success,
 * accept and call-log badge events.
 */
package cn.velnelix.webrct.webrtcall;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.webrct.interfaces.IWebRtcCall;

import com.linphone.seeker.RingReceiver;

import org.linphone.mediastream.Version;

/**
 * 收到接通电话
 */

public class WebRtcCallAcceptState extends IWebRtcCallState {
    @Override
    public void call(IWebRtcCall iWebRtcCall, String username, boolean isLocalDial) {
        // A failed service lookup is only printed; service stays null and the Bluetooth step is
        // skipped.
        SeekerService service = null;
        try {
            service = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        AudioManager.HOLDER.requestAudioFocus(true);
        BluetoothManager bluetoothManager = service != null ? service.bluetoothManager : null;
        // MODE_IN_CALL is used only when the client flag equals "ThreeDefense"; every other build
        // uses MODE_IN_COMMUNICATION.
        AudioManager.HOLDER.getAudioManager().setMode("ThreeDefense".equals(ConstCode.Client_Android)? android.media.AudioManager.MODE_IN_CALL :
                android.media.AudioManager.MODE_IN_COMMUNICATION);
        if(Version.sdkAboveOrEqual(11) ){
            if(bluetoothManager != null && bluetoothManager.isBluetoothHeadsetAvailable()){
                bluetoothManager.routeAudioToBluetooth();
            }
        }
        EventManager.sendWebRtcSuccessEvent();
        // All three ring receivers are stopped before the connected tone, so incoming ringing and
        // outgoing ringback both end.
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
        RingReceiver.onCallEndRing(BaseApplication.getBaseApplication());
        RingReceiver.onRingConnected(BaseApplication.getBaseApplication());
        saveToDb(username, isLocalDial);
    }

    /**
     * Writes nothing itself; it only posts the accept event with the username and a call-log badge
     * refresh.
     */
    public void saveToDb(String username, boolean isLocalDial) {
        EventManager.sendAcceptCallEvent(username);
        EventManager.sendUpdateCallLogBageEvent();
    }
}
