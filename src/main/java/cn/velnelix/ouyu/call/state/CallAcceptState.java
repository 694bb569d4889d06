/*
 * Runs when a one-to-one call connects. For the first call it takes audio focus, switches the
 * audio mode and routes sound to a Bluetooth headset if one is available. It then stops the ring,
 * signals the connection, and records and announces the accepted call.
 */
package cn.velnelix.ouyu.call.state;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.bluetooth.BluetoothManager;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.SpUtil;

import com.linphone.seeker.RingReceiver;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Version;

public class CallAcceptState extends ICallState {
    @Override
    public void call(LinphoneCall call, String number, boolean isGroup) {
        LinphoneCore core = SeekerServiceManager.getInstance().getCore();
        SeekerService seekerService = null;
        try {
            seekerService = SeekerServiceManager.getInstance().getService();
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }
        // Audio setup happens only when the core holds exactly one call and the service is
        // reachable; a failed lookup leaves seekerService null and skips it.
        if (core.getCallsNb() == 1 && seekerService != null) {
            AudioManager.HOLDER.requestAudioFocus(true);
            BluetoothManager manager = seekerService.bluetoothManager;
            // MODE_IN_CALL is used only when the client constant equals "ThreeDefense"; every
            // other build uses MODE_IN_COMMUNICATION.
            AudioManager.HOLDER.getAudioManager().setMode("ThreeDefense".equals(ConstCode.Client_Android) ? android.media.AudioManager.MODE_IN_CALL : android.media.AudioManager.MODE_IN_COMMUNICATION);
            if (Version.sdkAboveOrEqual(11) && manager.isBluetoothHeadsetAvailable()) {
                manager.routeAudioToBluetooth();
            }
        }
        // Ringing is ended before the connected signal on every path, even when audio setup was
        // skipped.
        RingReceiver.onEndRing(BaseApplication.getBaseApplication());
        RingReceiver.onRingConnected(BaseApplication.getBaseApplication());
        saveToDb(number, isGroup);
    }

    public void saveToDb(String number, boolean isGroup) {

        // number must be non-null. A history row with status 2 is queued only when the number
        // matches the stored "from_new_version_call" value or starts with "10001"; the events
        // below fire in every case.
        if (number.equals(SpUtil.readString("from_new_version_call", "")) || number.startsWith("10001")) {
            TaskManager.inDbTask(new CallHistory(number,2).invokeTask());
        }
        EventManager.sendAcceptCallEvent(number);
        EventManager.sendUpdateCallLogBageEvent();
    }

}
